package com.selbelio.mobileoa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.imlibrary.view.activity.ChatVoiceAndFileJobsTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.TestBackend;

/**
 * The Android host's part of a run, and nothing more: starts the backend stand-in, starts the
 * app's launcher activity with its Application the way Android does, runs the main looper, starts
 * the activities the app asks for and hands their results back (with the permissions it declares
 * granted, as an install with "adb install -g"), and prints each screen shown (activity, visible
 * texts, dialogs and popups). It also does what the phone and its other apps do: a screen of a
 * common phone's size with its display (a surface for each SurfaceView), two cameras, a camera app, the system file chooser, a recorder that writes
 * its file, a media player, and a web page's part (loading, no script functions, bridge calls).
 * Commands on standard input act as a person would: {@code click TEXT|ID}, {@code long TEXT|ID},
 * {@code type ID TEXT}, {@code enter ID}, {@code pull TEXT|ID}, {@code scroll ID N}, {@code js NAME ARGS},
 * {@code pickfile PATH}, {@code back}, {@code wait MS}, {@code quit}; a row of a list is also
 * {@code ID[N]}. Run: {@code bash build/start.sh}.
 */
public final class AppHost {

    private AppHost() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Session.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** A web page without script functions of its own: loading finishes, and what is asked of its script answers null. */
    @Implements(WebView.class)
    public static class Page extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            performSuccessfulPageLoadClientCallbacks();
            super.loadUrl(url, headers);
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue("null"));
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = {ChatVoiceAndFileJobsTest.RecorderWritingItsFile.class, Page.class})
    public static class Session {

        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        /** What a screen started for a result hands back to its caller when it finishes. */
        private final Map<Activity, Runnable> results = new HashMap<>();
        /** The thread a WebView calls the app's bridge objects on. */
        private final ExecutorService javaBridge = Executors.newSingleThreadExecutor(r -> new Thread(r, "JavaBridge"));
        /** The SurfaceViews the display has given their surface. */
        private final Set<SurfaceView> surfaces = new HashSet<>();
        /** The system file chooser while it is open: takes the chosen file's Intent, or null for back. */
        private Consumer<Intent> chooser;
        private String lastToast;

        @BeforeClass
        public static void backend() {
            TestBackend.get();
        }

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName()
                    + ", backend: " + System.getProperty("mobileoa.server"));
            // Installed with its permissions granted, as "adb install -g" does.
            String[] permissions = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (permissions != null) {
                shadowOf(app).grantPermissions(permissions);
            }
            // The phone: a back and a front camera, a camera app, a media player that plays what it is given.
            for (int facing = 0; facing < 2; facing++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                info.facing = facing;
                ShadowCamera.addCameraInfo(facing, info);
            }
            ComponentName camera = new ComponentName("com.android.camera2", "com.android.camera.CaptureActivity");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
            IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            start(launcher);
            settle(3000, false);
            print();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                System.out.println("> " + line);
                if (line.equals("quit")) {
                    break;
                }
                try {
                    act(line);
                } catch (RuntimeException | ReflectiveOperationException e) {
                    System.out.println("  (" + e + ")");
                }
                boolean wait = line.startsWith("wait ");
                settle(wait ? Long.parseLong(line.substring(5).trim()) : 1000, wait);
                print();
            }
        }

        private void act(String line) throws Exception {
            String[] parts = line.split("\\s+", 3);
            String rest = line.substring(parts[0].length()).trim();
            switch (parts[0]) {
                case "click":
                    View view = clickable(found(rest));
                    if (view == null) {
                        // Nothing holding it takes taps: the tap reaches what lies under it, as a touch does.
                        touch(found(rest), 0, 0);
                    } else if (view.getParent() instanceof AdapterView && !view.isClickable()) {
                        AdapterView<?> list = (AdapterView<?>) view.getParent();
                        int position = list.getPositionForView(view);
                        list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    } else {
                        view.performClick();
                    }
                    break;
                case "long":
                    touch(found(rest), 0, 1500);
                    break;
                case "type":
                    View field = found(parts[1]);
                    if (!(field instanceof EditText)) {
                        throw new IllegalArgumentException("no text field " + parts[1]);
                    }
                    ((EditText) field).setText(parts.length > 2 ? parts[2] : "");
                    break;
                case "enter":
                    // The keyboard's action key sends the action the field asks the keyboard for.
                    TextView input = (TextView) found(rest);
                    EditorInfo info = new EditorInfo();
                    input.onCreateInputConnection(info);
                    input.onEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
                    break;
                case "pull":
                    View pulled = found(rest);
                    touch(pulled, 400 * pulled.getResources().getDisplayMetrics().density, 500);
                    break;
                case "scroll":
                    View list = found(parts[1]);
                    if (list instanceof AdapterView) {
                        ((AdapterView<?>) list).setSelection(Integer.parseInt(parts[2]));
                    } else {
                        ((RecyclerView) list).scrollToPosition(Integer.parseInt(parts[2]));
                    }
                    break;
                case "js":
                    js(parts[1], parts.length > 2 ? parts[2] : "null");
                    break;
                case "pickfile":
                    if (chooser == null) {
                        throw new IllegalArgumentException("no file chooser open");
                    }
                    chooser.accept(new Intent().setData(Uri.fromFile(new File(rest))));
                    break;
                case "back":
                    if (chooser != null) {
                        chooser.accept(null);
                        break;
                    }
                    // The back key goes to the focused window: the latest focusable dialog or popup, else the activity.
                    for (View window : windows()) {
                        if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                            break;
                        }
                    }
                    break;
                case "wait":
                    break;
                default:
                    throw new IllegalArgumentException("commands: click TEXT|ID, long TEXT|ID, type ID TEXT, enter ID, "
                            + "pull TEXT|ID, scroll ID N, js NAME ARGS, pickfile PATH, back, wait MS, quit (a row: ID[N])");
            }
        }

        /** The page's script calling the app's bridge, as DSBridge's script does: _dsbridge.call(NAME, {data: ARGS}). */
        private void js(String name, String args) throws Exception {
            View page = find(v -> v instanceof WebView);
            if (page == null) {
                throw new IllegalArgumentException("no web page shown");
            }
            Object bridge = shadowOf((WebView) page).getJavascriptInterface("_dsbridge");
            Future<Object> call = javaBridge.submit(() -> bridge.getClass().getMethod("call", String.class, String.class)
                    .invoke(bridge, name, "{\"data\":" + args + "}"));
            while (!call.isDone()) {
                settle(100, false);
            }
            System.out.println("  --- page got: " + call.get());
        }

        /** A finger on the view's centre: put down, moved dy pixels down in steps over ms (of app and wall time), lifted. */
        private void touch(View view, float dy, long ms) throws Exception {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f;
            float y = at[1] + view.getHeight() / 2f;
            View window = view.getRootView();
            long down = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 10; step++) {
                settle(ms / 10, true);
                window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
            }
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        }

        private ActivityController<? extends Activity> top() {
            return stack.peek();
        }

        private ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> under = stack.peek();
            if (under != null && !under.get().isFinishing()) {
                under.pause().stop();
            }
            stack.push(Robolectric.buildActivity(type, intent).setup());
            return stack.peek();
        }

        /** Runs the main looper (and lets background work finish) for about ms of app time, and of wall time if real. */
        private void settle(long ms, boolean real) throws Exception {
            for (long spent = 0; spent < ms; spent += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(real ? 100 : 20);
                follow();
            }
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            // The display gives each SurfaceView shown its surface (the camera preview draws on one).
            for (View window : windows()) {
                find(window, v -> {
                    if (v instanceof SurfaceView && surfaces.add((SurfaceView) v)) {
                        for (SurfaceHolder.Callback c : shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks()) {
                            c.surfaceCreated(((SurfaceView) v).getHolder());
                        }
                    }
                    return false;
                });
            }
        }

        /** Starts the activities the app asked for (other apps answer the implicit ones), hands results back, and drops the finished ones. */
        private void follow() throws Exception {
            boolean changed = true;
            while (changed) {
                changed = false;
                ActivityController<? extends Activity> top = stack.peek();
                Intent next = top == null ? null : shadowOf(top.get()).getNextStartedActivity();
                if (next != null) {
                    ShadowActivity.IntentForResult asked = shadowOf(top.get()).peekNextStartedActivityForResult();
                    boolean forResult = asked != null && asked.intent == next;
                    if (forResult) {
                        shadowOf(top.get()).getNextStartedActivityForResult();
                    }
                    if (next.getComponent() == null) {
                        otherApp(top, next, forResult);
                    } else {
                        Activity started = start(next).get();
                        if (forResult) {
                            results.put(started, () -> shadowOf(top.get()).receiveResult(next,
                                    shadowOf(started).getResultCode(), shadowOf(started).getResultIntent()));
                        }
                    }
                    changed = true;
                } else if (top != null && top.get().isFinishing()) {
                    stack.pop();
                    top.pause().stop().destroy();
                    Runnable result = results.remove(top.get());
                    ActivityController<? extends Activity> under = stack.peek();
                    if (under != null) {
                        under.restart();
                        if (result != null) {
                            result.run();
                        }
                        under.resume();
                    }
                    changed = true;
                }
            }
        }

        /** The phone's other apps: the camera takes a small photo into the file it is given, the file chooser waits for pickfile. */
        private void otherApp(ActivityController<? extends Activity> caller, Intent request, boolean forResult) throws Exception {
            Intent asked = Intent.ACTION_CHOOSER.equals(request.getAction()) ? request.getParcelableExtra(Intent.EXTRA_INTENT) : request;
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
                caller.pause().stop();
                try (OutputStream out = caller.get().getContentResolver().openOutputStream(asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                    Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                answer(caller, request, forResult, Activity.RESULT_OK, null);
            } else if (Intent.ACTION_GET_CONTENT.equals(asked.getAction())) {
                caller.pause().stop();
                chooser = data -> {
                    chooser = null;
                    answer(caller, request, forResult, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
                };
            } else {
                System.out.println("  --- to another app: " + request.toUri(0));
            }
        }

        /** The caller, back from another app, gets its answer before it resumes. */
        private static void answer(ActivityController<? extends Activity> caller, Intent request, boolean forResult, int code, Intent data) {
            caller.restart();
            if (forResult) {
                shadowOf(caller.get()).receiveResult(request, code, data);
            }
            caller.resume();
        }

        /** The windows a touch can reach, the latest first: the top activity's dialogs and popups (and theirs), then the activity. */
        private List<View> windows() {
            List<View> shown = new ArrayList<>();
            if (top() == null) {
                return shown;
            }
            View screen = top().get().getWindow().getDecorView();
            List<IBinder> owners = new ArrayList<>();
            owners.add(top().get().getActivityToken());
            owners.add(screen.getWindowToken());
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (window != screen && window.getVisibility() == View.VISIBLE
                        && owners.contains(((WindowManager.LayoutParams) window.getLayoutParams()).token)) {
                    shown.add(0, window);
                    owners.add(window.getWindowToken());
                }
            }
            shown.add(screen);
            return shown;
        }

        /** The view showing this text or of this id (a row of a list: ID[N]), or an error. */
        private View found(String key) {
            Matcher row = Pattern.compile("(.+)\\[(\\d+)\\]").matcher(key);
            View list = row.matches() ? shown(row.group(1)) : null;
            if (list instanceof AdapterView) {
                View shown = ((AdapterView<?>) list).getChildAt(Integer.parseInt(row.group(2)) - ((AdapterView<?>) list).getFirstVisiblePosition());
                if (shown == null) {
                    throw new IllegalArgumentException("row not in view (scroll " + row.group(1) + " " + row.group(2) + "): " + key);
                }
                return shown;
            }
            View view = shown(key);
            if (view == null) {
                throw new IllegalArgumentException("nothing shown as " + key);
            }
            return view;
        }

        private View shown(String key) {
            return find(v -> v instanceof TextView && key.equals(String.valueOf(((TextView) v).getText()).trim())
                    || key.equals(idName(v)));
        }

        private View find(Predicate<View> match) {
            for (View root : windows()) {
                View found = find(root, match);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        private View find(View view, Predicate<View> match) {
            if (view.getVisibility() != View.VISIBLE) {
                return null;
            }
            if (match.test(view)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = find(group.getChildAt(i), match);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /** What a tap on the view reaches: the first clickable view holding it, the row of a list holding it, or null. */
        private static View clickable(View view) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable() || v instanceof EditText || v.getParent() instanceof AdapterView) {
                    return v;
                }
            }
            return null;
        }

        private static String idName(View view) {
            if (view.getId() <= 0) {
                return "";
            }
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                return "";
            }
        }

        private void print() {
            ActivityController<? extends Activity> top = top();
            System.out.println("=== screen: " + (top == null ? "(none)" : top.get().getClass().getName()));
            List<View> windows = windows();
            for (int i = windows.size() - 1; i >= 0; i--) {
                if (i < windows.size() - 1) {
                    int type = ((WindowManager.LayoutParams) windows.get(i).getLayoutParams()).type;
                    System.out.println(type == WindowManager.LayoutParams.TYPE_APPLICATION ? "  --- dialog" : "  --- popup");
                }
                printTexts(windows.get(i), i < windows.size() - 1 ? "    " : "  ");
            }
            if (chooser != null) {
                System.out.println("  --- the system file chooser: pickfile PATH (back: none)");
            }
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) {
                System.out.println("  --- toast: " + toast);
            }
            lastToast = toast;
        }

        private void printTexts(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view.getParent() instanceof AdapterView && !idName((View) view.getParent()).isEmpty()) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                System.out.println(indent + "#" + idName(list) + "[" + list.getPositionForView(view) + "]");
            }
            if (view instanceof TextView) {
                CharSequence text = view instanceof EditText && ((EditText) view).getText().length() == 0
                        ? ((EditText) view).getHint() : ((TextView) view).getText();
                String id = idName(view).isEmpty() ? "" : "#" + idName(view) + " ";
                if (text != null && text.toString().trim().length() > 0 || view instanceof EditText) {
                    System.out.println(indent + id + (view instanceof EditText ? "[" + text + "]" : text));
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i), indent);
                }
            }
        }
    }
}
