package com.selbelio.mobileoa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import server.TestBackend;

/**
 * The Android host's part of a run, and nothing more: starts the backend stand-in, starts the
 * app's launcher activity with its Application the way Android does, runs the main looper, starts
 * the activities the app asks for (with the permissions it declares granted, as an install with
 * "adb install -g"), and prints each screen shown (activity and visible texts).
 * Commands on standard input act as a person would: {@code click TEXT|ID}, {@code type ID TEXT},
 * {@code back}, {@code wait MS}, {@code quit}. Run: {@code bash build/start.sh}.
 */
public final class AppHost {

    private AppHost() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Session.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {

        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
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
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            start(launcher);
            settle(3000);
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
                } catch (RuntimeException e) {
                    System.out.println("  (" + e + ")");
                }
                settle(line.startsWith("wait ") ? Long.parseLong(line.substring(5).trim()) : 1000);
                print();
            }
        }

        private void act(String line) {
            String[] parts = line.split("\\s+", 3);
            switch (parts[0]) {
                case "click":
                    View view = find(line.substring(6).trim());
                    if (view == null) {
                        throw new IllegalArgumentException("nothing to click: " + line.substring(6).trim());
                    }
                    view.performClick();
                    break;
                case "type":
                    View field = find(parts[1]);
                    if (!(field instanceof EditText)) {
                        throw new IllegalArgumentException("no text field " + parts[1]);
                    }
                    ((EditText) field).setText(parts.length > 2 ? parts[2] : "");
                    break;
                case "back":
                    top().get().onBackPressed();
                    break;
                case "wait":
                    break;
                default:
                    throw new IllegalArgumentException("commands: click TEXT|ID, type ID TEXT, back, wait MS, quit");
            }
        }

        private ActivityController<? extends Activity> top() {
            return stack.peek();
        }

        private void start(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> under = stack.peek();
            if (under != null && !under.get().isFinishing()) {
                under.pause().stop();
            }
            stack.push(Robolectric.buildActivity(type, intent).setup());
        }

        /** Runs the main looper (and lets background work finish) for about ms of app time. */
        private void settle(long ms) throws Exception {
            for (long spent = 0; spent < ms; spent += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
                follow();
            }
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        }

        /** Starts the activities the app asked for, and drops the finished ones. */
        private void follow() throws Exception {
            boolean changed = true;
            while (changed) {
                changed = false;
                for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                    Intent next = shadowOf(c.get()).getNextStartedActivity();
                    if (next != null && next.getComponent() != null) {
                        start(next);
                        changed = true;
                        break;
                    }
                }
                ActivityController<? extends Activity> top = stack.peek();
                if (top != null && top.get().isFinishing()) {
                    stack.pop();
                    top.pause().stop().destroy();
                    ActivityController<? extends Activity> under = stack.peek();
                    if (under != null) {
                        under.restart().resume();
                    }
                    changed = true;
                }
            }
        }

        private View find(String key) {
            List<View> roots = new ArrayList<>();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
            if (top() != null) {
                roots.add(top().get().getWindow().getDecorView());
            }
            for (View root : roots) {
                View found = find(root, key);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        private View find(View view, String key) {
            if (view.getVisibility() != View.VISIBLE) {
                return null;
            }
            if (view instanceof TextView && key.equals(String.valueOf(((TextView) view).getText()).trim())
                    || key.equals(idName(view))) {
                return clickable(view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = find(group.getChildAt(i), key);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        private static View clickable(View view) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable() || v instanceof EditText) {
                    return v;
                }
            }
            return view;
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
            if (top != null) {
                printTexts(top.get().getWindow().getDecorView(), "  ");
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  --- dialog " + dialog.getClass().getName());
                printTexts(dialog.getWindow().getDecorView(), "    ");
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
