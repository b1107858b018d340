/*
 * Declares the server endpoints as a Retrofit interface, which ApiClient turns into a live proxy.
 * Each call POSTs to the named path relative to that Retrofit's base URL and emits the converted
 * response body through an RxJava Observable. Methods marked FormUrlEncoded send each @Field
 * argument as a form field named by the annotation, not by the Java parameter.
 */
package cn.sellera.propertyandroid.api;

import cn.sellera.propertyandroid.entity.CenterNum;
import cn.sellera.propertyandroid.entity.CheckVersion;
import cn.sellera.propertyandroid.entity.LeaveListInfo;
import cn.sellera.propertyandroid.entity.Message;
import cn.sellera.propertyandroid.entity.MyTaskList;
import cn.sellera.propertyandroid.entity.ShiftInfo;
import cn.sellera.propertyandroid.entity.UserInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {


  /**
   * Has no fields, so the request carries no form parameters.
   */
  @POST("user.checkVersion")
  public Observable<CheckVersion> checkVersion();

  @FormUrlEncoded
  @POST("shift.workdetail")
  public Observable<ShiftInfo> getWorkDetail(@Field("projectId") String projectId, @Field("cardId") String cardId);

  /**
   * The int parameters page and pagesize go out as decimal text under the field names pageNo and
   * pageSize.
   */
  @FormUrlEncoded
  @POST("tk.getMyTaskListVo")
  public Observable<MyTaskList> getMyTaskList(@Field("projectId") String projectId, @Field("cardId") String cardId, @Field("pageNo") int page, @Field("requestType") String requestType, @Field("pageSize") int pagesize);

  @FormUrlEncoded
  @POST("user.bindPush")
  public Observable<CenterNum> bindPush(@Field("userId") String userId, @Field("cardId") String cardId, @Field("pushId") String pushId);

  @FormUrlEncoded
  @POST("shift.work")
  public Observable<ShiftInfo> doWork(@Field("projectId") String projectId, @Field("cardId") String cardId, @Field("workId") String workId, @Field("workType") String workType);

  @FormUrlEncoded
  @POST("user.messages")
  public Observable<Message> getMessages(@Field("projectId") String projectId, @Field("cardId") String cardId);

  /**
   * The new password travels under the field name pwd, the same name login uses for its password.
   */
  @FormUrlEncoded
  @POST("user.pwd")
  public Observable<String> changePassword(@Field("oldPwd") String oldPwd, @Field("pwd") String newPwd, @Field("cardId") String cardId);

  @FormUrlEncoded
  @POST("shift.leavelist")
  public Observable<LeaveListInfo> getLeaveList(@Field("projectId") String projectId, @Field("cardId") String cardId);

  @FormUrlEncoded
  @POST("user.login")
  public Observable<UserInfo> login(@Field("phone") String phone, @Field("pwd") String pwd, @Field("v") String version);

  /**
   * Arguments come in the order cardId then userId, the reverse of bindPush, so callers must match
   * this position order.
   */
  @FormUrlEncoded
  @POST("user.unBindPush")
  public Observable<CenterNum> unbindPush(@Field("cardId") String cardId, @Field("userId") String userId);

  @FormUrlEncoded
  @POST("shift.leave")
  public Observable<LeaveListInfo> requestLeave(@Field("projectId") String projectId, @Field("cardId") String cardId, @Field("workTime") String workTime);

  @FormUrlEncoded
  @POST("tk.getTaskCenterVo")
  public Observable<CenterNum> getTaskCenter(@Field("projectId") String projectId, @Field("cardId") String cardId);

	@FormUrlEncoded
	@POST("tk.grabTaskByCardId")
	public Observable<CenterNum> grabTask(@Field("taskId") String taskId, @Field("cardId") String cardId);
}
