/*
 * An IOException that carries the envelope whose code was not a success, so a caller can read its
 * code and message.
 */
package cn.sellera.propertyandroid.net;

import java.io.IOException;

public class ApiException extends IOException {
    ApiResponse<?> response;

    public ApiException(String message, ApiResponse<?> response) {
        super(message);
        this.response = response;
    }

    public ApiResponse<?> getResponse() {
        return response;
    }
}
