package com.velvemex.shiyong.utilss;

import com.velvemex.shiyong.bean.RecyTimeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeDateUtils {

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String getNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // The countdown label: milliseconds left as minutes and seconds, e.g. 300000 -> "05:00".
    public static String timeParse(long millis) {
        long seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    // Epoch seconds as "yyyy-MM-dd HH:mm:ss".
    public static String times(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(seconds) * 1000));
    }

    // The bookable days: today first, then the next six, each with its weekday ("今天" for today).
    public static List<RecyTimeBean> getdate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        List<RecyTimeBean> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            RecyTimeBean bean = new RecyTimeBean();
            bean.setDates(format.format(calendar.getTime()));
            bean.setWeeks(i == 0 ? "今天" : WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
            list.add(bean);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    // A "yyyy-MM-dd" date as the milliseconds of its start, in text.
    public static String dateToStamp(String date) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime());
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

}
