/*
 * Source of the key-value parameters added to each outgoing request.
 */
package cn.sellera.propertyandroid.http;

import java.util.Map;

public interface ParamsProvider
{
    Map<String, String> getParams();
}
