package cn.sellera.propertyandroid.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Shift details. isViewCard and isWorkCard are strings, not booleans, so checks must compare text.
 * Fields missing from the JSON stay null.
 */
public class ShiftInfo implements Serializable {

    @SerializedName("isViewCard")
    private String isViewCard;
    @SerializedName("shiftType")
    private String shiftType;
    @SerializedName("isWorkCard")
    private String isWorkCard;
    @SerializedName("workTime")
    private String workTime;
    @SerializedName("workId")
    private String workId;
    @SerializedName("workType")
    private String workType;

    public String getIsViewCard() {
        return isViewCard;
    }

    public String getIsWorkCard() {
        return isWorkCard;
    }

    public String getShiftType() {
        return shiftType;
    }

    public String getWorkId() {
        return workId;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getWorkType() {
        return workType;
    }
}
