package cn.sellera.propertyandroid.error;

import cn.sellera.propertyandroid.net.ApiException;

/**
 * Text shown for an error: the server's message for an ApiException, else the error's own message.
 */
public class ErrorMessages {
    public static String messageOf(Throwable e) {
        if (e instanceof ApiException) {
            return ((ApiException) e).getResponse().message;
        }
        return e.getMessage();
    }
}
