package cn.sellera.propertyandroid.util;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/** UiUtils.getWeekdayOf, which names the day of the shift on the work bench. */
public class UiUtilsTest {

    @Test
    public void weekdayOfEachDayAndTodayWhenUnparseable() {
        String[] names = {"周天", "周一", "周二", "周三", "周四", "周五", "周六"};
        for (int day = 0; day < 7; day++) {
            assertEquals(names[day], UiUtils.getWeekdayOf("2024-06-0" + (2 + day))); // 2024-06-02 was a Sunday
        }
        assertEquals("周" + "天一二三四五六".charAt(Integer.parseInt(new SimpleDateFormat("u").format(new Date())) % 7),
                UiUtils.getWeekdayOf("not a date"));
    }
}
