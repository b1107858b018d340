/*
 * Gson-mapped update-check result: a description, a forced-update flag, a package URL and an
 * update flag, all kept as raw strings.
 */
package cn.sellera.propertyandroid.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckVersion implements Serializable {

    @SerializedName("updateDesc")
    private String updateDesc;
    /**
     * The flags are strings, so callers must compare text values; a key missing from the JSON
     * leaves the field null.
     */
    @SerializedName("forceUpdate")
    private String forceUpdate;
    @SerializedName("apkUrl")
    private String apkUrl;
    @SerializedName("isUpdate")
    private String isUpdate;

    public String getApkUrl() {
        return apkUrl;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }
}
