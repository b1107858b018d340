package cn.sellera.propertyandroid.data;

import cn.sellera.propertyandroid.TestApp;
import cn.sellera.propertyandroid.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

/** The signed-in user's card reads: the current card is the one at the stored position; the bloc check looks at every card. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void groupUserCardsFollowStoredPosition() {
        TestApp.login("13800000002", "manager123");
        // no stored position: the first card, the group one
        assertEquals("C2000", UserSession.getCardId());
        assertEquals("102", UserSession.getLevel());
        assertEquals("阳光物业集团", UserSession.getTenantryName());
        assertTrue(UserSession.hasSpecialLevel());
        assertEquals(3, UserSession.getCards().size());

        PreferenceUtil.putPreference(RuntimeEnvironment.getApplication(), "userInfo_position", 2);
        assertEquals("C2002", UserSession.getCardId());
        assertEquals("104", UserSession.getLevel());
        assertEquals("P02", UserSession.getProjectId());
        assertEquals("滨江大厦", UserSession.getProjectName());
        assertEquals("客服主管", UserSession.getJobName());
        assertEquals("u2001", UserSession.getUserId());
        // the group card still makes this a bloc user
        assertTrue(UserSession.hasSpecialLevel());
    }

    @Test
    public void singleProjectCardUserIsNoBlocUser() {
        TestApp.login("13800000001", "worker123");
        assertEquals("C1001", UserSession.getCardId());
        assertEquals("104", UserSession.getLevel());
        assertFalse(UserSession.hasSpecialLevel());
    }
}
