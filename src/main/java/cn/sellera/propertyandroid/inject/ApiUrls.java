/*
 * Web route addresses built once, when the class is first used, from the component's ServerConfig.
 * Most join the app base URL with a path; detail routes end in an id parameter so an id can be
 * appended. The last three use the offline base URL instead. ComponentHolder's component must be
 * ready before first use, and later config changes do not reach these values.
 */
package cn.sellera.propertyandroid.inject;

import cn.sellera.propertyandroid.ComponentHolder;

public class ApiUrls {
    /**
     * Static fields are set in textual order, so baseUrl must stay above every field that uses it;
     * a field placed earlier would see null and get the text "null" at its start.
     */
    public static final String baseUrl = ComponentHolder.getComponent().getServerConfig().getAppBaseUrl();

    /**
     * 养护任务详情
     */
    public static final String protectTaskDetailUrl = baseUrl + "/protect/protect-tasks-detail?taskId=";
    public static final String maintenanceTaskDetailUrl = baseUrl + "/maintenance/mainten-tasks-detail?taskId=";

    // Task list routes built here but not exposed as fields
    static {
        String allotListUrl = baseUrl + "/task/task-common-list?type=allot-list";
        String overdueListUrl = baseUrl + "/task/task-common-list?type=overdue-list";
        String evaluationListUrl = baseUrl + "/task/task-common-list?type=evaluation-list";
    }

    /**
     * 解决方案编写
     */
    public static final String reportWriteUrl = baseUrl + "/report/write-report/";

    static {
        String myDepartmentListUrl = baseUrl + "/task/task-common-list?type=my-department-list";
        String myListUrl = baseUrl + "/task/task-common-list?type=my-list";
        String branchTasksListUrl = baseUrl + "/task/branch-tasks-list?type=";
    }

    /**
     * The type parameter is fixed to "01" here.
     */
    public static final String repairListUrl = baseUrl + "/task/repair-list?type=01";
    public static final String taskCalendarDetailUrl = baseUrl + "/task/task-calendar-detail/";
    public static final String viewEquipmentInfoUrl = baseUrl + "/protect/view-equipment-info?eqmId=";
    public static final String myTaskListUrl = baseUrl + "/task/common-list?type=myTask";
    public static final String myAssignTaskListUrl = baseUrl + "/task/common-list?type=myAssignTask";
    public static final String deptTaskListUrl = baseUrl + "/task/common-list?type=deptTask";
    public static final String taskDetailUrl = baseUrl + "/task/task-detail?taskId=";
    public static final String waitGrabListUrl = baseUrl + "/task/wait-grab-list/";
    public static final String backListUrl = baseUrl + "/task/back-list/";
    public static final String againListUrl = baseUrl + "/task/again-list/";
    public static final String messageListUrl = baseUrl + "/messagelist";
    /**
     * 增援任务
     */
    public static final String reinforceTaskDetailUrl = baseUrl + "/reinforce/reinforce-tasks-detail?taskId=";
    /**
     * 数据中心
     */
    public static final String dataCenterUrl = baseUrl + "/data/data-center?type=1";
    public static final String dataCenterOfflineUrl = baseUrl + "/data/data-center?type=0";
    public static final String downloadTaskUrl = ComponentHolder.getComponent().getServerConfig().getOfflineBaseUrl() + "/download-task";
    public static final String uploadTaskUrl = ComponentHolder.getComponent().getServerConfig().getOfflineBaseUrl() + "/upload-task";
    public static final String protectTaskDetailOfflineUrl = ComponentHolder.getComponent().getServerConfig().getOfflineBaseUrl() + "/protect-tasks-detail?taskId=";
}
