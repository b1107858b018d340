/*
 * Department statistics as three Gson-mapped int counts. Keys absent from the JSON leave 0, and no
 * accessors are defined.
 */
package cn.sellera.propertyandroid.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 部门统计统计结果实体类
 */

public class MyDeptCount implements Serializable {

    @SerializedName("timelinessNum")
    private int timelinessNum;
    @SerializedName("allocateNum")
    private int allocateNum;
    @SerializedName("evalNum")
    private int evalNum;

}
