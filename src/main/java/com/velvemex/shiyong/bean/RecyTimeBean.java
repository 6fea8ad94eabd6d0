/*
 * Serializable pair of week and date strings with pass-through accessors; toString quotes both, so
 * an empty bean prints RecyTimeBean{weeks='null', dates='null'}.
 */
package com.velvemex.shiyong.bean;

import java.io.Serializable;

public class RecyTimeBean implements Serializable {
    private String weeks;
    private String dates;

    @Override
    public String toString() {
        return "RecyTimeBean{" +
                "weeks='" + weeks + '\'' +
                ", dates='" + dates + '\'' +
                '}';
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }
}
