/*
 * OkHttp interceptor that turns every call into a signed form POST. It merges common params from
 * ParamsProvider, then the body params (form or JSON), then the URL query params, moves the last
 * path segment into a "method" param and adds a "sign" computed over the merged map. On equal keys
 * a later source wins: common, then body, then query, then method.
 */
package cn.sellera.propertyandroid.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import cn.sellera.propertyandroid.crypto.SignUtil;
import cn.sellera.propertyandroid.http.HttpLogger;
import cn.sellera.propertyandroid.http.ParamsProvider;

public class ParamSignInterceptor implements Interceptor {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    /**
     * Taken from an empty FormBody so it equals exactly the type FormBody bodies carry.
     */
    private static final MediaType FORM_MEDIA_TYPE = new FormBody.Builder().build().contentType();
    ParamsProvider apiParams;

    public ParamSignInterceptor(ParamsProvider apiParams) {
        this.apiParams = apiParams;
    }

    /**
     * Pairs without "=" are dropped and keys and values are URL-decoded, so "a=1&b=&c" gives
     * {a:"1", b:""}.
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> result = new android.support.v4.util.ArrayMap<>();
        String[] array = query.split("&");
        for (String s : array) {
            if (s.contains("=")) {
                int i = s.indexOf("=");
                String key = URLDecoder.decode(s.substring(0, i));
                String value = s.substring(i + 1, s.length());
                String decode = i == s.length() - 1 ? "" : URLDecoder.decode(value);
                result.put(key, decode);
            }
        }
        return result;
    }

    public static String sign(Map<String, String> paramMap) {
        return SignUtil.sign(paramMap, "SIGN_SECRET_PLACEHOLDER");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Gson gson = new Gson();
        Request request = chain.request();
        RequestBody body = request.body();
        Map<String, String> params = getCommonParams();
        if (body != null) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            String oldParamsJson = buffer.readUtf8();
            if (!oldParamsJson.isEmpty()) {
                MediaType contentType = body.contentType();
                // Matching is exact, charset parameter included; any other body type throws.
                if (contentType.equals(FORM_MEDIA_TYPE)) {
                    params.putAll(parseQuery(oldParamsJson));
                } else if (contentType.equals(JSON_MEDIA_TYPE)) {
                    // The JSON body must be a flat object whose values Gson can read as strings.
                    Map<String, String> oldParams = gson.fromJson(oldParamsJson, new TypeToken<Map<String, String>>() {
                    }.getType());
                    params.putAll(oldParams);
                } else {
                    throw new IllegalArgumentException("not support contentType " + contentType.toString());
                }
            }
        }
        // A query (as a GET call has) joins the params, so the URL that is split holds none.
        if (request.url().encodedQuery() != null) {
            params.putAll(parseQuery(request.url().encodedQuery()));
        }
        String urlFull = request.url().newBuilder().query(null).build().toString();
        int i = urlFull.lastIndexOf("/");
        String method = urlFull.substring(i + 1);
        String urlStr = urlFull.substring(0, i);
        params.put("method", method);
        String paramsStr = buildQuery(params);
        // The call's HTTP method is replaced by POST whatever it was.
        return chain.proceed(request.newBuilder().url(urlStr).post(RequestBody.create(FORM_MEDIA_TYPE, paramsStr)).build());
    }

    public Map<String, String> getCommonParams() {
        android.support.v4.util.ArrayMap<String, String> params = new android.support.v4.util.ArrayMap<>();
        if (apiParams != null) {
            params.putAll(apiParams.getParams());
        }
        return params;
    }

    public static String buildQuery(Map<String, String> params) {
        android.support.v4.util.ArrayMap<String, String> pmap = new android.support.v4.util.ArrayMap<>();
        pmap.putAll(params);
        // The signature covers every param except "sign" itself, which is added afterwards.
        pmap.put("sign", sign(params));
        // Logs the full map, signature included.
        new HttpLogger().log("params:" + pmap.toString());
        String paramsStr = "";
        for (Map.Entry<String, String> entry : pmap.entrySet()) {
            // Each pair ends with "&", so {a:"x y"} gives "a=x+y&sign=...&" with a trailing "&";
            // order follows ArrayMap iteration, not insertion.
            paramsStr += URLEncoder.encode(entry.getKey()) + "=" + URLEncoder.encode(entry.getValue()) + "&";
        }
        return paramsStr;
    }

}
