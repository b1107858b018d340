/*
 * Forwards each OkHttp logging line to the debug log under the HTTP tag.
 */
package cn.sellera.propertyandroid.http;

import cn.sellera.propertyandroid.log.LogUtils;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger
{
    @Override
    public void log(String message)
    {
        LogUtils.debugWithTag("HTTP", message);
    }
}
