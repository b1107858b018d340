/*
 * Write-only bundle of device and session identifiers, filled through setters and bound to JSON
 * keys by @SerializedName.
 */
package cn.sellera.propertyandroid.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * With no getters, the fields can only be read reflectively, as Gson does when serializing. A
 * field that is never set stays null, and Gson by default leaves it out of the output.
 */
public class DevPublicInfo implements Serializable {

    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("cardId")
    private String cardId;
    @SerializedName("channelId")
    private String channelId;
    @SerializedName("deviceNo")
    private String deviceNo;
    @SerializedName("osType")
    private String osType;
    @SerializedName("osVersion")
    private String osVersion;
    /**
     * projectId, cardId, userId and sessionId use the same key names as UserInfo and its Card.
     */
    @SerializedName("projectId")
    private String projectId;
    @SerializedName("sessionId")
    private String sessionId;
    @SerializedName("userId")
    private String userId;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
