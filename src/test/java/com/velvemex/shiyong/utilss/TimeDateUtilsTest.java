/*
 * Checks TimeDateUtils: the countdown text from milliseconds, the seven-day strip that starts
 * today, and date strings turned into start-of-day millisecond stamps.
 */
package com.velvemex.shiyong.utilss;

import static org.junit.Assert.assertEquals;

import com.velvemex.shiyong.bean.RecyTimeBean;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class TimeDateUtilsTest {

    @Test
    public void countdownShowsMinutesAndSecondsLeft() {
        assertEquals("15:00", TimeDateUtils.timeParse(15 * 60 * 1000));
        assertEquals("05:00", TimeDateUtils.timeParse(300000));
        // 59999 ms is 59.999 s; the fraction is dropped, giving 00:59 rather than 01:00.
        assertEquals("00:59", TimeDateUtils.timeParse(59999));
    }

    @Test
    public void dateStripStartsTodayAndComparesByDayStart() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        List<RecyTimeBean> dates = TimeDateUtils.getdate();
        assertEquals(7, dates.size());
        assertEquals("今天", dates.get(0).getWeeks());
        for (RecyTimeBean date : dates) {
            // Each entry's date must be the next calendar day, starting from today.
            assertEquals(format.format(day.getTime()), date.getDates());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The stamp is the local start of the day in milliseconds, as a string, matching
        // SimpleDateFormat's parse of the same date.
        assertEquals(String.valueOf(format.parse(dates.get(0).getDates()).getTime()), TimeDateUtils.dateToStamp(dates.get(0).getDates()));
        // Two consecutive days differ by 24 × 3600 × 1000 = 86400000 ms.
        assertEquals(24 * 3600 * 1000L, Long.parseLong(TimeDateUtils.dateToStamp("2024-03-06")) - Long.parseLong(TimeDateUtils.dateToStamp("2024-03-05")));
    }

}
