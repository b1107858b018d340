/*
 * Gson-mapped unread count, held as the String received under "notReadNum".
 */
package cn.sellera.propertyandroid.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Message implements Serializable {

    @SerializedName("notReadNum")
    private String notReadNum;

    public String getNotReadNum() {
        return notReadNum;
    }
}
