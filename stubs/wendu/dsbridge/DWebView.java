// Stand-in for DSBridge's DWebView (wendu.dsbridge), which no registry serves: a WebView that
// carries calls between the page's JavaScript and Java objects registered by namespace.
//
// Page -> Java: the page calls window._dsbridge.call("namespace.method", JSON.stringify({data: arg}))
// and gets back the JSON text {"code": 0, "data": <return value>} ({"code": -1, "data": <why>} when
// the method is missing or throws). The method is a public @JavascriptInterface method of the object
// registered under that namespace (no namespace: ""), taking the argument or nothing. The call
// comes on the WebView's JavaScript bridge thread; the method runs on the main thread, where the
// app's API acts on the screens, and the call waits for its answer.
// Java -> page: the page's handlers are its global functions (window.name); hasJavascriptMethod
// and callHandler reach them through evaluateJavascript on the main thread.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class DWebView extends WebView {
    private final Map<String, Object> javaScriptNamespaceInterfaces = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /**
     * Here the page's alert/confirm/prompt always go to the WebChromeClient and block the page
     * until answered, which is what false asks for; true (answer them at once) is not offered.
     */
    public static void disableJavascriptDialogBlock(boolean disable) {
    }

    /** Makes obj's @JavascriptInterface methods callable from the page as "namespace.method". */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    /** Tells whether the page has a global function of this name. */
    public void hasJavascriptMethod(String handlerName, final OnReturnValue<Boolean> existCallback) {
        evaluate("typeof window[" + JSONObject.quote(handlerName) + "] === 'function'", new OnReturnValue<Object>() {
            @Override
            public void onValue(Object value) {
                existCallback.onValue(Boolean.TRUE.equals(value));
            }
        });
    }

    /**
     * Calls the page's global function of this name; its return value arrives as a Boolean, a
     * String, null, or for numbers, objects and arrays their JSON text.
     */
    @SuppressWarnings("unchecked")
    public <T> void callHandler(String method, final OnReturnValue<T> handler) {
        evaluate("window[" + JSONObject.quote(method) + "]()", new OnReturnValue<Object>() {
            @Override
            public void onValue(Object value) {
                if (handler != null) {
                    handler.onValue((T) value);
                }
            }
        });
    }

    private void evaluate(final String script, final OnReturnValue<Object> callback) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, result -> callback.onValue(fromJson(result)));
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    private static Object fromJson(String result) {
        if (result == null) {
            return null;
        }
        try {
            Object value = new JSONTokener(result).nextValue();
            if (value == JSONObject.NULL) {
                return null;
            }
            return value instanceof Boolean || value instanceof String ? value : result;
        } catch (JSONException e) {
            return result;
        }
    }

    /** The object the page reaches as window._dsbridge. */
    public class Bridge {

        @JavascriptInterface
        public String call(String methodName, String argsJson) {
            JSONObject ret = new JSONObject();
            try {
                int dot = methodName.lastIndexOf('.');
                String namespace = dot < 0 ? "" : methodName.substring(0, dot);
                String name = methodName.substring(dot + 1);
                Object target = javaScriptNamespaceInterfaces.get(namespace);
                Method method = target == null ? null : findMethod(target, name);
                if (method == null) {
                    ret.put("code", -1);
                    ret.put("data", "Java method " + methodName + " is not found");
                    return ret.toString();
                }
                Object arg = null;
                if (argsJson != null && !argsJson.isEmpty()) {
                    arg = new JSONObject(argsJson).opt("data");
                    if (arg == JSONObject.NULL) {
                        arg = null;
                    }
                }
                method.setAccessible(true);
                Object result = onMainThread(method, target, arg);
                ret.put("code", 0);
                ret.put("data", result == null ? JSONObject.NULL : result);
            } catch (InvocationTargetException e) {
                putError(ret, String.valueOf(e.getCause()));
            } catch (Exception e) {
                putError(ret, String.valueOf(e));
            }
            return ret.toString();
        }

        private Object onMainThread(final Method method, final Object target, final Object arg) throws Exception {
            FutureTask<Object> task = new FutureTask<>(() -> method.getParameterCount() == 0 ? method.invoke(target) : method.invoke(target, arg));
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                mainHandler.post(task);
            }
            try {
                return task.get();
            } catch (ExecutionException e) {
                throw (Exception) e.getCause();
            }
        }

        private void putError(JSONObject ret, String message) {
            try {
                ret.put("code", -1);
                ret.put("data", message);
            } catch (JSONException ignored) {
                // both keys are plain strings
            }
        }

        private Method findMethod(Object target, String name) {
            for (Method method : target.getClass().getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() <= 1
                        && method.isAnnotationPresent(JavascriptInterface.class)) {
                    return method;
                }
            }
            return null;
        }
    }
}
