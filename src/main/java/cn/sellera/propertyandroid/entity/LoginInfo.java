/*
 * Phone and password pair with getters and setters, bound by Gson to the keys "phone" and
 * "password".
 */
package cn.sellera.propertyandroid.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so it can be passed to LocalDataStorage.putSerializable like the other entities.
 */
public class LoginInfo implements Serializable {
    /**
     * 手机号
     */
    @SerializedName("phone")

    private String phone;
    /**
     * 密码
     */
    @SerializedName("password")

    private String password;

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
