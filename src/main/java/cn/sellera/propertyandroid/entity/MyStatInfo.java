/*
 * Gson-mapped statistics: two totals as strings plus a list of per-task-type items, each holding a
 * type, name, order and count. No accessors are defined, so the fields are reachable only by
 * reflection.
 */
package cn.sellera.propertyandroid.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MyStatInfo implements Serializable {

    @SerializedName("totalTaskNum")
    private String totalTaskNum;
    @SerializedName("totalNum")
    private String totalNum;
    @SerializedName("list")
    private ArrayList<MyStatItem> list;

    public static class MyStatItem implements Serializable {
        @SerializedName("taskTypeName")
        private String taskTypeName;
        @SerializedName("taskOrderSeq")
        private String taskOrderSeq;
        @SerializedName("taskNum")
        private String taskNum;
        @SerializedName("taskType")
        private String taskType;

    }

}
