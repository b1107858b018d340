/*
 * Static accessors for the signed-in user's details, read from the injected LocalDataStorage under
 * the key "userInfo". Most getters first call loadCurrentUser, which refreshes the cached user and
 * the selected card index, and then read the card at that index. getCards and hasSpecialLevel read
 * storage directly and leave the cache alone. The card-based getters need a stored user whose card
 * list has an entry at the saved index.
 */
package cn.sellera.propertyandroid.data;

import cn.sellera.propertyandroid.BaseApplication;
import cn.sellera.propertyandroid.ComponentHolder;
import cn.sellera.propertyandroid.entity.UserInfo;
import cn.sellera.propertyandroid.log.LogUtils;
import cn.sellera.propertyandroid.util.PreferenceUtil;

import java.util.ArrayList;

public class UserSession {
    /**
     * Overwritten on every load, so it is meaningful only right after loadCurrentUser.
     */
    private static UserInfo currentUser;
    /**
     * Index into the user's card list, read from the "userInfo_position" preference; it is 0 when
     * unset.
     */
    private static int position;

    public static String getCardShortNo() {
        loadCurrentUser();
        return currentUser.getCards().get(position).getCardShortNo();
    }
    public static String getJobName() {
        loadCurrentUser();
        return currentUser.getCards().get(position).getJobName();
    }
    public static String getLevel() {
        loadCurrentUser();
        return currentUser.getCards().get(position).getLevel();
    }
    public static String getCardId() {
        loadCurrentUser();
        return currentUser.getCards().get(position).getCardId();
    }

    public static String getPhone() {
        loadCurrentUser();
        return currentUser.getPhone();
    }

    public static String getPositionName() {
        loadCurrentUser();
        return currentUser.getCards().get(position).getPositionName();
    }

    public static String getProjectId() {
        loadCurrentUser();
        // The project and tenant getters check for a card without that nested object and return ""
        // in that case instead of dereferencing it.
        if (currentUser.getCards().get(position).getProjectVo() != null) {
            return currentUser.getCards().get(position).getProjectVo().getProjectId();
        } else {
            return "";
        }

    }

    public static ArrayList<UserInfo.Card> getCards() {
        LocalDataStorage localDataStorage = ComponentHolder.getComponent().getLocalDataStorage();
        // Reads storage afresh without touching currentUser or position, and returns the card list
        // of the freshly read user.
        return ((UserInfo) localDataStorage.getSerializable("userInfo")).getCards();
    }

    public static String getProjectName() {
        loadCurrentUser();
        // Writes the whole user's toString at error level under the tag "userInfo" on every call.
        LogUtils.errorWithTag("userInfo", currentUser.toString());
        if (currentUser.getCards().get(position).getProjectVo() != null) {
            return currentUser.getCards().get(position).getProjectVo().getProjectName();
        } else {
            return "";
        }

    }

    public static String getRealName() {
        loadCurrentUser();
        return currentUser.getRealName();
    }

    public static String getRoleName() {
        loadCurrentUser();
        return currentUser.getCards().get(position).getRoleName();
    }

    public static String getTenantryName() {
        loadCurrentUser();
        if (currentUser.getCards().get(position).getTenantryVo() != null) {
            return currentUser.getCards().get(position).getTenantryVo().getTenantryName();
        } else {
            return "";
        }

    }

    public static String getUserId() {
        loadCurrentUser();
        return currentUser.getUserId();
    }

    // Reloads the stored user and the index of the selected card
    private static void loadCurrentUser() {
        LocalDataStorage localDataStorage = ComponentHolder.getComponent().getLocalDataStorage();
        currentUser = localDataStorage.getSerializable("userInfo");
        // Both values are re-read on every call, so a change to the stored user or to the saved
        // index shows up in the next getter without any invalidation step.
        position = (int) PreferenceUtil.getPreference(BaseApplication.getAppContext(), "userInfo_position", 0);
    }

    public static boolean hasSpecialLevel() {
        LocalDataStorage localDataStorage = ComponentHolder.getComponent().getLocalDataStorage();
        UserInfo userInfo = localDataStorage.getSerializable("userInfo");
        boolean hasSpecial = false;
        // Scans every card with no early exit; the result is true if any card's level equals "102"
        // or "103". For example, levels ["101", "103"] give true. A null level compares false.
        for (int i = 0; i < userInfo.getCards().size(); i++) {
            if ("102".equals(userInfo.getCards().get(i).getLevel()) || "103".equals(userInfo.getCards().get(i).getLevel())) {
                hasSpecial = true;
            }
        }
        return hasSpecial;
    }
}
