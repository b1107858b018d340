/*
 * Gson-mapped signed-in user: identity fields plus a list of Card entries. Each card ties the user
 * to a position, department, level, optional project and tenant, and a permission list.
 * UserSession stores and reloads this object under "userInfo" and picks one card by a saved index.
 * Every nested class is Serializable too, as Java serialization would require of each object
 * reachable from the user.
 */
package cn.sellera.propertyandroid.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfo implements Serializable {

    @SerializedName("sessionId")
    private String sessionId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("phone")
    private String phone;
    @SerializedName("account")
    private String account;
    @SerializedName("realName")
    private String realName;
    /**
     * The JSON key is "cardVoList" but the accessor is getCards. A missing key leaves null, and
     * UserSession's card getters need this list to be non-null.
     */
    @SerializedName("cardVoList")
    private ArrayList<Card> cardVoList;

    /**
     * Returns the field itself, so changes a caller makes to the list alter this object.
     */
    public ArrayList<Card> getCards() {
        return cardVoList;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealName() {
        return realName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * One entry per card. projectVo and tenantryVo can be null, and UserSession checks for that
     * before reading them. UserSession.hasSpecialLevel compares level against "102" and "103".
     */
    public static class Card implements Serializable {
        @SerializedName("projectVo")
        private Project projectVo;
        @SerializedName("positionId")
        private String positionId;
        @SerializedName("tenantryVo")
        private TenantryVo tenantryVo;
        @SerializedName("jobName")
        private String jobName;
        @SerializedName("deptCode")
        private String deptCode;
        @SerializedName("deptName")
        private String deptName;
        @SerializedName("jobId")
        private String jobId;
        @SerializedName("cardId")
        private String cardId;
        @SerializedName("positionName")
        private String positionName;
        @SerializedName("roleName")
        private String roleName;
        @SerializedName("cardShortNo")
        private String cardShortNo;
        @SerializedName("deptId")
        private String deptId;
        @SerializedName("level")
        private String level;
        @SerializedName("levelName")
        private String levelName;
        @SerializedName("permissionVoList")
        private ArrayList<Permission> permissionVoList;
        @SerializedName("cardNo")
        private String cardNo;

        public String getCardId() {
            return cardId;
        }

        public String getCardShortNo() {
            return cardShortNo;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getJobName() {
            return jobName;
        }

        public String getLevel() {
            return level;
        }

        /**
         * Returns the list held by the card, which is null when the key is absent.
         */
        public ArrayList<Permission> getPermissionVoList() {
            return permissionVoList;
        }

        public String getPositionName() {
            return positionName;
        }

        public Project getProjectVo() {
            return projectVo;
        }

        public String getRoleName() {
            return roleName;
        }

        public TenantryVo getTenantryVo() {
            return tenantryVo;
        }

        /**
         * Mapped from a card's "projectVo" object; UserSession reads its id and name.
         */
        public static class Project implements Serializable {
            @SerializedName("projectId")
            private String projectId;
            @SerializedName("projectName")
            private String projectName;
            @SerializedName("projectCode")
            private String projectCode;
            @SerializedName("projectShortName")
            private String projectShortName;

            public String getProjectId() {
                return projectId;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getProjectShortName() {
                return projectShortName;
            }
        }

        /**
         * Mapped from "tenantryVo"; UserSession reads only its name and returns "" when the object
         * itself is null.
         */
        public static class TenantryVo implements Serializable {
            @SerializedName("tenantryName")
            private String tenantryName;
            @SerializedName("tenantryCode")
            private String tenantryCode;

            public String getTenantryCode() {
                return tenantryCode;
            }

            public String getTenantryName() {
                return tenantryName;
            }
        }

        /**
         * Only permissionName is readable through a getter; Gson fills the other fields, but they
         * are reachable only by reflection.
         */
        public static class Permission implements Serializable {
            @SerializedName("id")
            private String id;
            @SerializedName("permissionName")
            private String permissionName;
            @SerializedName("permissionNickname")
            private String permissionNickname;
            @SerializedName("permissionGroup")
            private String permissionGroup;
            @SerializedName("permissionDesc")
            private String permissionDesc;

            public String getPermissionName() {
                return permissionName;
            }
        }
    }
}
