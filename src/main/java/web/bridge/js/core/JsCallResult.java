/*
 * Result a bridge handler returns: a code and a data string, which toJson turns into the object
 * the page gets. The Factory makes three codes: 200 for success, 500 for an error with its message
 * as data, and 202 for pending. BridgeWebView does not send a pending result, so the handler can
 * answer later.
 */
package web.bridge.js.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outcome of a page's call: a code ("200" for success) and the data, as the page receives it.
 */
public class JsCallResult {
    private static final String CODE_PENDING = "202";

    private String code;
    private String data;

    public JsCallResult(String code, String data) {
        this.code = code;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    /**
     * A pending result is answered later through JsCallback.sendResult.
     */
    public boolean isPending() {
        return CODE_PENDING.equals(code);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static class Factory {
        public static JsCallResult success(String data) {
            return new JsCallResult("200", data);
        }

        public static JsCallResult pending() {
            return new JsCallResult(CODE_PENDING, null);
        }

        public static JsCallResult error(String message) {
            return new JsCallResult("500", message);
        }
    }
}
