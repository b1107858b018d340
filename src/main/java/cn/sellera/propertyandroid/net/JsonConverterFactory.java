/*
 * Retrofit converter factory built on one Gson: request objects become UTF-8 JSON bodies, and
 * response bodies are unwrapped from a code/message/data envelope before Gson reads them. Unless
 * the declared type is ApiResponse itself, a JSON object with a "code" other than "200" becomes an
 * ApiException, and otherwise only its "data" member is parsed. Bodies with no "code", or that are
 * not JSON objects, are parsed whole; a String target skips Gson and gets the raw text.
 */
package cn.sellera.propertyandroid.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    public static JsonConverterFactory create() {
        return create(new Gson());
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,Annotation[] parameterAnnotations,Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,Annotation[] annotations,Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter<>(gson, adapter,type);
    }


    /**
     * @param gson for example new Gson(), you can custom specific parse if you need
     */
    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    private JsonConverterFactory(Gson gson) {
        // Fails at creation, so every converter this factory makes has a Gson.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    static final class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private static final Charset UTF_8 = Charset.forName("UTF-8");

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the writer, so the buffer holds every byte before it is read out.
            jsonWriter.close();
            return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
        }
    }

    static final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final TypeAdapter<T> adapter;
        private final Type type;

        ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter,Type type) {
            this.adapter = adapter;
            this.type=type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // Reads the whole body into memory once; every later step works on this string.
            String result = value.string();

            // When the target is ApiResponse itself, the envelope is not unwrapped and Gson reads
            // the full body.
            if (TypeToken.get(type).getRawType()!=ApiResponse.class){
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.has("code")) {
                        ApiResponse<?> response = new ApiResponse<>();
                        response.code = obj.getString("code");
                        response.message = obj.optString("message", null);
                        if (!response.isSuccess()) {
                            // The exception message is the full raw body.
                            throw new ApiException(result, response);
                        }
                        if (obj.has("data")) {
                            // For a nested object, getString returns its JSON text, so
                            // {"code":"200","data":{"id":1}} gives "{\"id\":1}" for the adapter; a
                            // JSON null reads as "null" and becomes a null result.
                            String data = obj.getString("data");
                            if (data == null || data.isEmpty() || "null".equalsIgnoreCase(data)) {
                                return  null;
                            }
                            // A String target gets the data text as it stands, with no requirement
                            // that it be quoted JSON.
                            if (type ==String.class){
                                return (T) data;
                            }else {
                                return adapter.fromJson(data);
                            }
                        }
                        // A success envelope without "data" yields null.
                        return null;
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object, such as an array or plain text, lands here
                    // and falls through to parsing the whole body.
                    e.printStackTrace();
                }

            }
            try {
                // An empty body or the literal text null gives a null result.
                if (result.isEmpty() || "null".equalsIgnoreCase(result)) {
                    return  null;
                }
                if (type ==String.class){
                    return (T) result;
                }else {
                    return adapter.fromJson(result);
                }
            }finally {
                value.close();
            }


        }
    }
}
