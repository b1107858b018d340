/*
 * Gson-mapped task list: counts for several task states as strings, plus a pagination object whose
 * list holds TaskItem rows. TaskItem carries each task's identity, type, status and dates, and
 * classifies itself by taskType. isTypeFour and isStandardType test the type code, and
 * getDisplayTarget uses that test to choose between the location path and the view date. Setters
 * on TaskItem let rows be built or edited after parsing.
 */
package cn.sellera.propertyandroid.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Count fields keep the raw strings received; a key missing from the JSON leaves its field null.
 */
public class MyTaskList implements Serializable {

    @SerializedName("assignNum")
    private String assignNum;
    @SerializedName("grabTaskNum")
    private String grabTaskNum;
    @SerializedName("needInStorageNum")
    private String needInStorageNum;
    @SerializedName("notEndNum")
    private String notEndNum;
    @SerializedName("notPayNum")
    private String notPayNum;
    /**
     * Reaching the rows goes through getPagination().getList(), and either step returns null if
     * the JSON lacked that key.
     */
    @SerializedName("pagination")
    private Pagination pagination;

    public String getAssignNum() {
        return assignNum;
    }

    public String getGrabTaskNum() {
        return grabTaskNum;
    }

    public String getNeedInStorageNum() {
        return needInStorageNum;
    }

    public String getNotEndNum() {
        return notEndNum;
    }

    public String getNotPayNum() {
        return notPayNum;
    }

    public Pagination getPagination() {
        return pagination;
    }

    /**
     * Only the "list" entry of the pagination object is mapped; Gson ignores any other keys inside
     * it.
     */
    public static class Pagination implements Serializable {
        @SerializedName("list")
        private ArrayList<TaskItem> list;

        public ArrayList<TaskItem> getList() {
            return list;
        }

        /**
         * All fields are strings, and taskType drives the classification methods below, so the
         * codes compared there must match the JSON values exactly.
         */
        public static class TaskItem implements Serializable {
            @SerializedName("viewWorkDayType")
            private String viewWorkDayType;
            @SerializedName("viewWorkDay")
            private String viewWorkDay;
            @SerializedName("taskTypeName")
            private String taskTypeName;
            @SerializedName("taskStatus")
            private String taskStatus;
            @SerializedName("locationPath")
            private String locationPath;
            @SerializedName("taskId")
            private String taskId;
            @SerializedName("taskNo")
            private String taskNo;
            @SerializedName("taskType")
            private String taskType;
            private String taskCreateDate;
            @SerializedName("subTargetName")
            private String subTargetName;
            @SerializedName("taskName")
            private String taskName;
            @SerializedName("taskStatusName")
            private String taskStatusName;
            @SerializedName("isDelay")
            private String isDelay;
            @SerializedName("viewDate")
            private String viewDate;
            @SerializedName("viewDateName")
            private String viewDateName;
            @SerializedName("isNeedInStorage")
            private String isNeedInStorage;

            public String getLocationPath() {
                return locationPath;
            }

            /**
             * The setters write straight to the fields with no checks, so a row can be filled or
             * altered after parsing.
             */
            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public String getTaskId() {
                return taskId;
            }

            public String getTaskName() {
                return taskName;
            }

            public String getTaskStatus() {
                return taskStatus;
            }

            public String getTaskStatusName() {
                return taskStatusName;
            }

            public String getTaskType() {
                return taskType;
            }

            public String getTaskTypeName() {
                return taskTypeName;
            }

            public void setViewDateName(String viewDateName) {
                this.viewDateName = viewDateName;
            }

            public void setViewWorkDay(String viewWorkDay) {
                this.viewWorkDay = viewWorkDay;
            }

            public String getViewWorkDay() {
                return viewWorkDay;
            }

            public String getViewWorkDayType() {
                return viewWorkDayType;
            }

            /**
             * 是否是typeFour
             */
            public boolean isTypeFour() {
                // Putting the constant first makes the check null-safe: a null taskType gives
                // false rather than throwing.
                if ("4".equals(getTaskType())) {
                    return true;
                } else {
                    return false;
                }
            }

            /**
             * 是否是标准模型
             */
            public boolean isStandardType() {
                // Four codes count as standard: "1", "2", "3" and "7". For example, "7" gives
                // true, while "4" or null give false, so a type-four task is never standard.
                if ("1".equals(getTaskType()) || "2".equals(getTaskType()) || "7".equals(getTaskType()) || "3".equals(getTaskType())) {
                    return true;
                } else {
                    return false;
                }
            }

            /**
             * Picks one of two fields by task type. taskType "4" returns locationPath; any other
             * value, including null, returns viewDate. Either result may be null if its key was
             * absent.
             */
            public String getDisplayTarget() {
                if (isTypeFour()) {
                    return getLocationPath();
                } else {
                    return getViewDate();
                }
            }

            public void setTaskCreateDate(String taskCreateDate) {
                this.taskCreateDate = taskCreateDate;
            }

            public String getTaskCreateDate() {
                return taskCreateDate;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public void setTaskStatus(String taskStatus) {
                this.taskStatus = taskStatus;
            }

            public void setTaskStatusName(String taskStatusName) {
                this.taskStatusName = taskStatusName;
            }

            public void setTaskType(String taskType) {
                this.taskType = taskType;
            }

            public void setTaskTypeName(String taskTypeName) {
                this.taskTypeName = taskTypeName;
            }

            public void setViewDate(String viewDate) {
                this.viewDate = viewDate;
            }

            public String getViewDate() {
                return viewDate;
            }

            public String getViewDateName() {
                return viewDateName;
            }

            public void setViewWorkDayType(String viewWorkDayType) {
                this.viewWorkDayType = viewWorkDayType;
            }
        }


    }
}
