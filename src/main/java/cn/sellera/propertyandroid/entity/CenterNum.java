/*
 * Gson-mapped holder of four task counts, each kept as the String found under the same JSON key
 * and read-only through getters.
 */
package cn.sellera.propertyandroid.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CenterNum implements Serializable{

    /**
     * There are no setters; these fields are filled only by Gson's reflective parsing, and an
     * absent key leaves null.
     */
    @SerializedName("assignTaskNum")
    private String assignTaskNum;
    @SerializedName("deptTaskNum")
    private String deptTaskNum;
    @SerializedName("grabTaskNum")
    private String grabTaskNum;
    @SerializedName("myTaskNum")
    private String myTaskNum;

    public String getAssignTaskNum() {
        return assignTaskNum;
    }

    public String getDeptTaskNum() {
        return deptTaskNum;
    }

    public String getGrabTaskNum() {
        return grabTaskNum;
    }

    public String getMyTaskNum() {
        return myTaskNum;
    }
}
