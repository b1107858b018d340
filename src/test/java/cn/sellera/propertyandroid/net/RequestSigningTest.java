/*
 * Tests the signed request path of the API client: the real service against the test server, a
 * ParamSignInterceptor placed in front of a capturing interceptor that returns a canned response,
 * the response-body converter of HttpHelper's Retrofit, and SignUtil's digest. The interceptor
 * test sends three kinds of request through one client, turns each captured body back into a map
 * with form, and recomputes the sign over the remaining fields to check it. The converter cases
 * each build a new Retrofit through convert, so they share no state.
 */
package cn.sellera.propertyandroid.net;

import cn.sellera.propertyandroid.ComponentHolder;
import cn.sellera.propertyandroid.api.ApiService;
import cn.sellera.propertyandroid.crypto.DesUtil;
import cn.sellera.propertyandroid.crypto.Md5Util;
import cn.sellera.propertyandroid.crypto.SignUtil;
import cn.sellera.propertyandroid.entity.CheckVersion;
import cn.sellera.propertyandroid.entity.UserInfo;
import cn.sellera.propertyandroid.http.HttpHelper;

import io.reactivex.observers.TestObserver;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {

    /**
     * Requests to this base never reach a network because the capturing interceptor answers them;
     * the sent URL loses its trailing slash.
     */
    private static final String BASE = "https://api.company.example/router/";

    @Test
    public void serverAcceptsTheSignAndEnvelopesUnwrapOrFail() {
        ApiService api = ComponentHolder.getComponent().getApiClient().getApiService();
        // checkVersion and login go to the test server that the component holder is set up for; a
        // login with a wrong password, hashed and then encrypted, must fail with an ApiException
        // carrying the server's code and message.
        CheckVersion version = api.checkVersion().blockingFirst();
        assertEquals("0", version.getIsUpdate());
        TestObserver<UserInfo> login = api.login("13800000001", DesUtil.encrypt(Md5Util.md5("wrong-pass")), "1.1").test();
        // TestObserver records the error instead of throwing it, so the first recorded error is
        // cast and inspected.
        ApiException e = (ApiException) login.errors().get(0);
        assertEquals("400", e.getResponse().code);
        assertEquals("手机号或密码错误", e.getResponse().message);
    }

    @Test
    public void interceptorMovesMethodMergesParamsAndSigns() throws IOException {
        // The lambda passes a new map built from these values on each call, so changes the
        // interceptor makes never reach common.
        Map<String, String> common = new HashMap<>();
        common.put("appKey", "K");
        common.put("v", "1.0");
        // A one-element array lets the lambda hand back the last request that left the signing
        // interceptor.
        Request[] sent = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ParamSignInterceptor(() -> new HashMap<>(common)))
                .addInterceptor(chain -> {
                    // Records the request after signing and answers with a 200 envelope whose data
                    // is null, so no network is used.
                    sent[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(null, "{\"code\":\"200\",\"data\":null}")).build();
                }).build();
        // The password holds a space, an ampersand and an equals sign, to check that form encoding
        // round-trips them.
        HttpHelper.createRetrofit(BASE, client).create(ApiService.class).login("13800000001", "a b&c=d", "1.1").test();
        Map<String, String> form = form(sent[0]);
        // The method name moves from the path into a method field, so the URL loses its last
        // segment and its trailing slash.
        assertEquals("https://api.company.example/router", sent[0].url().toString());
        assertEquals("POST", sent[0].method());
        assertEquals("user.login", form.get("method"));
        assertEquals("a b&c=d", form.get("pwd"));
        assertEquals("1.1", form.get("v")); // a call's field wins over the common one
        assertEquals("K", form.get("appKey"));
        // The sign is computed over all other fields, so it is removed before recomputing; the two
        // values must match exactly.
        String sign = form.remove("sign");
        assertEquals(ParamSignInterceptor.sign(form), sign);

        // a JSON body is merged too, and the path segment replaces a "method" field
        client.newCall(new Request.Builder().url(BASE + "tk.x").post(RequestBody.create(
                MediaType.parse("application/json; charset=UTF-8"), "{\"a\":\"1\",\"method\":\"m\"}")).build()).execute();
        form = form(sent[0]);
        assertEquals("1", form.get("a"));
        assertEquals("tk.x", form.get("method"));
        sign = form.remove("sign");
        assertEquals(ParamSignInterceptor.sign(form), sign);
        // a GET's query joins the params, and the call goes out as a POST
        client.newCall(new Request.Builder().url(BASE + "tk.y?a=2").build()).execute();
        form = form(sent[0]);
        assertEquals("POST", sent[0].method());
        assertEquals("tk.y", form.get("method"));
        assertEquals("2", form.get("a"));
        // A body that is neither a form nor JSON is refused with IllegalArgumentException; fail
        // catches the case where it goes through.
        try {
            client.newCall(new Request.Builder().url(BASE + "tk.x").post(RequestBody.create(MediaType.parse("text/plain"), "x")).build()).execute();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Parses the body as a URL query so that HttpUrl undoes the percent-encoding; for a repeated
     * name, queryParameter returns the first value.
     */
    private static Map<String, String> form(Request request) throws IOException {
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        HttpUrl query = HttpUrl.parse("http://x/?" + buffer.readUtf8().replaceAll("&$", "")); // it ends in "&"
        Map<String, String> map = new HashMap<>();
        for (String name : query.queryParameterNames()) {
            map.put(name, query.queryParameter(name));
        }
        return map;
    }

    @Test
    public void converterUnwrapsDataAndThrowsForOtherCodes() throws IOException {
        // A 200 envelope yields its data converted to the requested type; data that is null or
        // missing yields null.
        assertEquals("u1", this.<UserInfo>convert(UserInfo.class, "{\"code\":\"200\",\"data\":{\"userId\":\"u1\"}}").getUserId());
        assertEquals("改好了", convert(String.class, "{\"code\":\"200\",\"data\":\"改好了\"}"));
        assertNull(convert(UserInfo.class, "{\"code\":\"200\",\"data\":null}"));
        assertNull(convert(UserInfo.class, "{\"code\":\"200\"}"));
        // no envelope: the whole body; the envelope type itself: no unwrapping, no exception
        assertEquals("u2", this.<UserInfo>convert(UserInfo.class, "{\"userId\":\"u2\"}").getUserId());
        assertEquals("500", this.<ApiResponse<?>>convert(ApiResponse.class, "{\"code\":\"500\",\"message\":\"m\"}").code);
        // Each of these non-200 codes becomes an ApiException holding the parsed code and message,
        // with the whole body as the exception's message text.
        for (String code : new String[]{"400", "301", "1000"}) {
            String body = "{\"code\":\"" + code + "\",\"message\":\"m" + code + "\",\"data\":null}";
            try {
                convert(UserInfo.class, body);
                fail(code);
            } catch (ApiException e) {
                assertEquals(code, e.getResponse().code);
                assertEquals("m" + code, e.getResponse().message);
                assertEquals(body, e.getMessage());
            }
        }
    }

    /**
     * Builds a Retrofit for BASE with a plain client and runs its body converter for the given
     * type on the raw string; no request is made.
     */
    private <T> T convert(Type type, String body) throws IOException {
        Retrofit retrofit = HttpHelper.createRetrofit(BASE, new OkHttpClient());
        return retrofit.<T>responseBodyConverter(type, new Annotation[0]).convert(ResponseBody.create(null, body));
    }

    @Test
    public void signIsUpperHexSha1OfSortedPairsBetweenSecrets() {
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        // The pairs are sorted, so the map's insertion order does not matter; the expected value
        // is a fixed upper-case hex digest for key K.
        assertEquals("ECBD991D0B1B6A5597085E1BC43A07ACB5E30927", SignUtil.sign(params, "K"));
        params.put("sign", "x");
        // Keys in the exclusion list, here sign, are left out, so adding sign together with its
        // exclusion gives the same digest.
        assertEquals("ECBD991D0B1B6A5597085E1BC43A07ACB5E30927", SignUtil.sign(params, Collections.singletonList("sign"), "K"));
    }
}
