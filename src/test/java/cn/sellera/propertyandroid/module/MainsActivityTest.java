/*
 * Drives the main screen after a real login through TestApp. A user whose current card is a
 * project card gets the bottom tabs with the work bench selected. A user with a group card gets
 * bloc mode, and the drawer's project list switches the current card. Views and fragments are read
 * straight from MainsActivity's fields, and the main looper is idled after each click so fragment
 * changes are applied before visibility is checked.
 */
package cn.sellera.propertyandroid.module;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.TestApp;
import cn.sellera.propertyandroid.data.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: bottom tabs for a project (level 104) user, bloc mode for a group user, the drawer's card switch. */
@RunWith(RobolectricTestRunner.class)
public class MainsActivityTest {

    /**
     * Logs in first so the cached user and its cards exist before main is created and reads them.
     */
    static MainsActivity openMain(String phone, String password) {
        TestApp.login(phone, password);
        return Robolectric.buildActivity(MainsActivity.class).setup().get();
    }

    static void waitForHeader(MainsActivity main, String projectName) {
        // The header text is filled asynchronously, so this polls until it matches instead of
        // checking once.
        TestApp.waitFor(() -> projectName.equals(((TextView) main.workBenchFragment.getView()
                .findViewById(R.id.tv_project_name)).getText().toString()));
    }

    @Test
    public void projectUserGetsTabsOnWorkBench() {
        MainsActivity main = openMain("13800000001", "worker123");
        assertEquals(View.VISIBLE, main.rl_bottom_tab.getVisibility());
        assertEquals(View.GONE, main.ll_bloc_user.getVisibility());
        assertTrue(main.sRecommendMains.isSelected());
        assertNull(main.blocFragment);
        waitForHeader(main, "阳光花园");

        main.sCityfinderMains.performClick();
        assertTrue(main.sCityfinderMains.isSelected());
        assertFalse(main.sRecommendMains.isSelected());
        // Fragment hide and show take effect only once the main looper runs, so isHidden and
        // isVisible would not yet reflect the click without this.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.workBenchFragment.isHidden());
        assertTrue(main.taskFragment.isVisible());
    }

    @Test
    public void groupUserGetsBlocModeAndDrawerSwitchesCard() {
        MainsActivity main = openMain("13800000002", "manager123");
        assertEquals(View.GONE, main.rl_bottom_tab.getVisibility());
        assertEquals(View.VISIBLE, main.ll_bloc_user.getVisibility());
        assertNotNull(main.blocFragment);
        // In bloc mode no work bench exists until a project card is picked; it is hidden, not
        // null, after switching back below.
        assertNull(main.workBenchFragment);

        main.openDrawer();
        main.ll_project_user.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the level-102 card has no project row; picking the second project (card C2002) makes it current
        assertEquals(View.GONE, main.recyclerView.getChildAt(0).getVisibility());
        // Row 2 is the second project because row 0 belongs to the group card and is hidden.
        main.recyclerView.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("C2002", UserSession.getCardId());
        assertEquals(View.VISIBLE, main.rl_bottom_tab.getVisibility());
        assertEquals(View.VISIBLE, main.recyclerView.getChildAt(2).findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.INVISIBLE, main.recyclerView.getChildAt(1).findViewById(R.id.iv_selected).getVisibility());
        waitForHeader(main, "滨江大厦");

        // Returning to bloc mode makes the group card current again, shown by level 102, and hides
        // rather than drops the work bench.
        main.ll_bloc_user.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("102", UserSession.getLevel());
        assertEquals(View.GONE, main.rl_bottom_tab.getVisibility());
        assertTrue(main.blocFragment.isVisible());
        assertTrue(main.workBenchFragment.isHidden());
    }
}
