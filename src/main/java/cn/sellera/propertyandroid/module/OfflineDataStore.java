/*
 * Stores task records offline as JSON strings in one private SharedPreferences file and reads them
 * back. Every entry in the file is treated as a task. getTaskList parses each stored value into a
 * TaskItem and sorts the result, while getIds pulls out just the id field. Only task JSON should
 * therefore be saved, whatever key is used.
 */
package cn.sellera.propertyandroid.module;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sellera.propertyandroid.BaseApplication;
import cn.sellera.propertyandroid.entity.MyTaskList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineDataStore {

    /**
     * Opened once when the class loads and shared by every method, so all of them read and write
     * the same "offline_data" file.
     */
    static SharedPreferences prefs = BaseApplication.getAppContext().getSharedPreferences("offline_data", Context.MODE_PRIVATE);

    public static void clearAll(){
        // commit writes synchronously, unlike the apply calls in saveValue and removeValue.
        prefs.edit().clear().commit();
    }

    public static String getValue(String key) {
        return prefs.getString(key, "");
    }

    public static List<MyTaskList.Pagination.TaskItem> getTaskList(){
        Map<String, ?> items = prefs.getAll();
        List<MyTaskList.Pagination.TaskItem> ret = new ArrayList<>();
        for (String key : items.keySet()) {
            try {
                MyTaskList.Pagination.TaskItem item = new MyTaskList.Pagination.TaskItem();
                // An entry that is not valid JSON is logged and skipped, and the rest of the list
                // is still returned.
                JSONObject json = new JSONObject((String) items.get(key));
                item.setTaskId(json.optString("id"));
                item.setTaskCreateDate(json.optString("taskCreateDate"));
                item.setTaskStatus(json.optString("taskStatus"));
                item.setTaskType(json.optString("taskType"));
                item.setViewWorkDayType(json.optString("viewWorkDayType"));
                item.setViewWorkDay(json.optString("viewWorkDay"));
                item.setTaskTypeName(json.optString("taskTypeName"));
                item.setTaskStatusName(json.optString("taskStatusName"));
                item.setTaskName(json.optString("taskName"));
                item.setViewDate(json.optString("taskEndDate"));
                item.setViewDateName("任务截止时间");
                ret.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //依次按viewDateName、taskId、taskName排序
        Collections.sort(ret, (o1, o2) -> {
            int diff = o1.getViewDateName().compareTo(o2.getViewDateName());
            if(diff == 0){
                diff = o1.getTaskId().compareTo(o2.getTaskId());
            }
            if(diff == 0){
                diff = o1.getTaskName().compareTo(o2.getTaskName());
            }
            return diff;
        });

        return ret;
    }

    public static void saveValue(String key, String content){
        prefs.edit().putString(key, content).apply();
    }

    public static List<String> getIds(){
        Map<String, ?> items = prefs.getAll();
        List<String> ret = new ArrayList<>();
        for (String key : items.keySet()) {
            try {
                JSONObject json = new JSONObject((String) items.get(key));
                // Unlike the optString calls in getTaskList, getString throws when id is missing.
                // Such an entry is therefore left out here but included there.
                ret.add(json.getString("id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static void removeValue(String key){
        prefs.edit().remove(key).apply();
    }
}
