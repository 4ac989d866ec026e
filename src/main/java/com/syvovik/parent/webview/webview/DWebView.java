package com.syvovik.parent.webview.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.syvovik.parent.webview.callback.CompletionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView with a JS bridge: the page calls window._dsbridge.call(method, argsJson), and the call
 * goes to a method annotated @JavascriptInterface on the object registered for the namespace.
 * argsJson is {"data": <arg>, "_dscbstub": "<callback name>"}; the method gets the parsed arg
 * (a JSONObject for an object). Async methods (Object arg, CompletionHandler handler) answer
 * through window[callback name]; sync methods (Object arg) return their value.
 */
public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    private static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argsJson) {
                return DWebView.this.call(methodName, argsJson);
            }
        }, BRIDGE_NAME);
    }

    /**
     * Registers object for calls "namespace.method"; a null namespace means plain "method".
     */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    /**
     * Runs one call from the page, as the bridge does. Returns {"code":0,"data":<sync result>}
     * (no data for an async method, whose answer comes later through the callback), or
     * {"code":-1,"data":"<reason>"} when the method is missing or fails.
     */
    public String call(String methodName, String argsJson) {
        String namespace = "";
        String name = methodName;
        int dot = methodName.lastIndexOf('.');
        if (dot >= 0) {
            namespace = methodName.substring(0, dot);
            name = methodName.substring(dot + 1);
        }
        Object target = javaScriptNamespaceInterfaces.get(namespace);
        if (target == null) {
            return result(-1, "no object for namespace \"" + namespace + "\"");
        }

        Object arg;
        String callbackName;
        try {
            JSONObject args = new JSONObject(argsJson == null || argsJson.isEmpty() ? "{}" : argsJson);
            arg = args.opt("data");
            if (arg == JSONObject.NULL) {
                arg = null;
            }
            callbackName = args.optString("_dscbstub", null);
        } catch (JSONException e) {
            return result(-1, "bad arguments: " + argsJson);
        }

        try {
            Method async = findMethod(target.getClass(), name, Object.class, CompletionHandler.class);
            if (async != null) {
                async.invoke(target, arg, new CallbackHandler(callbackName));
                return result(0, null);
            }
            Method sync = findMethod(target.getClass(), name, Object.class);
            if (sync != null) {
                return result(0, sync.invoke(target, arg));
            }
            return result(-1, "no method " + methodName);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "call " + methodName + " failed", e.getCause());
            return result(-1, "call " + methodName + " failed: " + e.getCause());
        } catch (IllegalAccessException e) {
            return result(-1, "call " + methodName + " failed: " + e);
        }
    }

    /**
     * Only public methods annotated @JavascriptInterface can be called from the page.
     */
    private static Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            Method method = cls.getMethod(name, parameterTypes);
            if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                return null;
            }
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static String result(int code, Object data) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", code);
            if (data != null) {
                Object wrapped = JSONObject.wrap(data);
                ret.put("data", wrapped != null ? wrapped : String.valueOf(data));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * Answers an async call: window[callbackName](data) on the main thread. complete removes the
     * page's callback; setProgressData keeps it for more answers.
     */
    private class CallbackHandler implements CompletionHandler<Object> {
        private final String callbackName;

        CallbackHandler(String callbackName) {
            this.callbackName = callbackName;
        }

        @Override
        public void complete(Object value) {
            send(value, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean done) {
            if (callbackName == null) {
                return;
            }
            final String script = "if(window." + callbackName + "){window." + callbackName + "("
                    + result(0, value) + ".data);" + (done ? "delete window." + callbackName + ";" : "") + "}";
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }
}
