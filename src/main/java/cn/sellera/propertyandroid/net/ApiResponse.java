/*
 * Response envelope: success means the code string equals exactly "200".
 */
package cn.sellera.propertyandroid.net;

public class ApiResponse<T> {
    public String code;
    public String message;
    public boolean isSuccess(){
        return "200".equals(code);
    }
}
