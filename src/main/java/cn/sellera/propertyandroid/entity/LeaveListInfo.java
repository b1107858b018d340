/*
 * Gson-mapped pair of leave flags and dates, one "this" and one "next", all kept as raw strings.
 */
package cn.sellera.propertyandroid.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike the sibling entities it is not Serializable, so it cannot be passed to
 * LocalDataStorage.putSerializable.
 */
public class LeaveListInfo {

    @SerializedName("isNextLeave")
    private String isNextLeave;
    @SerializedName("cardId")
    private String cardId;
    @SerializedName("isThisLeave")
    private String isThisLeave;
    @SerializedName("thisDate")
    private String thisDate;
    @SerializedName("nextDate")
    private String nextDate;

    public String getIsNextLeave() {
        return isNextLeave;
    }

    public String getIsThisLeave() {
        return isThisLeave;
    }

    public String getNextDate() {
        return nextDate;
    }

    public String getThisDate() {
        return thisDate;
    }
}
