package web.bridge.js.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.sellera.base.web.jscalljava.JsCallHandler;
import cn.sellera.base.web.jscalljava.JsCallMethodAnnotation;
import cn.sellera.base.web.jscalljava.JsCallback;

import web.bridge.js.core.JsCallResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Web view whose page calls the app's handlers: window.JsCallJava.call(name, jsonArgs, callbackName).
 * The handler runs on the main thread, and its result goes to the page through
 * JSBridge.invokeJsCallback(callbackName, result), unless it is pending (answered later through
 * the JsCallback) or the handler already answered.
 */
@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
public class BridgeWebView extends WebView {
    public static final String JS_INTERFACE_NAME = "JsCallJava";
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private Map<String, JsCallHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(this, JS_INTERFACE_NAME);
    }

    public void addHandler(JsCallHandler handler) {
        handlers.put(handler.getName(), handler);
    }

    /**
     * Registers each static method of these classes marked with JsCallMethodAnnotation, under its
     * methodName.
     */
    public void addHandlers(Class<?>... classes) {
        for (Class<?> clazz : classes) {
            for (Method method : clazz.getMethods()) {
                JsCallMethodAnnotation annotation = method.getAnnotation(JsCallMethodAnnotation.class);
                if (annotation == null || !Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                addHandler(new JsCallHandler() {
                    @Override
                    public String getName() {
                        return annotation.methodName();
                    }

                    @Override
                    public JsCallResult invoke(WebView view, String data, JsCallback callback) throws Throwable {
                        try {
                            return (JsCallResult) method.invoke(null, view, data, callback);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
            }
        }
    }

    /**
     * The page's one entry: runs the handler registered under name with its JSON argument.
     */
    @JavascriptInterface
    public void call(String name, String data, String callbackName) {
        mainHandler.post(() -> dispatch(name, data, callbackName));
    }

    private void dispatch(String name, String data, String callbackName) {
        JsCallback callback = new JsCallback(this, callbackName);
        JsCallHandler handler = handlers.get(name);
        JsCallResult result;
        if (handler == null) {
            result = JsCallResult.Factory.error("no handler: " + name);
        } else {
            try {
                result = handler.invoke(this, data, callback);
            } catch (Throwable e) {
                e.printStackTrace();
                result = JsCallResult.Factory.error(String.valueOf(e));
            }
        }
        if (!result.isPending() && !callback.isInvoked()) {
            callback.sendResult(result);
        }
    }
}
