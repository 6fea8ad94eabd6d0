package com.velvemex.shiyong.utilss;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.velvemex.shiyong.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog with year, month, day, hour and minute wheels, kept between a start and an end time.
 * OK hands the chosen time to the ResultHandler as "yyyy-MM-dd HH:mm".
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    /** The lowest value of each wheel, and the highest of those with a fixed one (the day's varies). */
    private static final int[] LOWEST = {0, 1, 1, 0, 0};
    private static final int[] HIGHEST = {0, 12, 0, 23, 59};

    private final Dialog dialog;
    private final NumberPicker[] pickers;
    private final Calendar start;
    private final Calendar end;
    private boolean loop;

    /** Start and end are "yyyy-MM-dd HH:mm", seconds after that are ignored. */
    public CustomDatePicker(Context context, final ResultHandler resultHandler, String startTime, String endTime) {
        start = parse(startTime);
        end = parse(endTime);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_date_picker);
        pickers = new NumberPicker[]{
                (NumberPicker) dialog.findViewById(R.id.date_picker_year),
                (NumberPicker) dialog.findViewById(R.id.date_picker_month),
                (NumberPicker) dialog.findViewById(R.id.date_picker_day),
                (NumberPicker) dialog.findViewById(R.id.date_picker_hour),
                (NumberPicker) dialog.findViewById(R.id.date_picker_minute)};
        for (NumberPicker picker : pickers) {
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    limit(null);
                }
            });
        }
        dialog.findViewById(R.id.date_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.date_picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                resultHandler.handle(String.format(Locale.CHINA, "%d-%02d-%02d %02d:%02d", pickers[0].getValue(),
                        pickers[1].getValue(), pickers[2].getValue(), pickers[3].getValue(), pickers[4].getValue()));
            }
        });
        limit(start);
    }

    private static Calendar parse(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time));
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
        return calendar;
    }

    /** A field of the calendar as its wheel shows it (months count from 1). */
    private static int value(Calendar calendar, int i) {
        return calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    /**
     * Gives each wheel the range the wheels before it leave inside start..end, then turns it to
     * the target's value if one is given (a time in range). A wheel past its new range moves to its
     * nearest end.
     */
    private void limit(Calendar target) {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < pickers.length; i++) {
            int highest = HIGHEST[i];
            if (i == 2) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
                highest = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            int min = atStart ? value(start, i) : LOWEST[i];
            int max = atEnd ? value(end, i) : highest;
            NumberPicker picker = pickers[i];
            if (min > picker.getMaxValue()) {
                picker.setMaxValue(max);
                picker.setMinValue(min);
            } else {
                picker.setMinValue(min);
                picker.setMaxValue(max);
            }
            picker.setWrapSelectorWheel(loop);
            if (target != null) {
                picker.setValue(value(target, i));
            }
            atStart = atStart && picker.getValue() == min;
            atEnd = atEnd && picker.getValue() == max;
        }
    }

    /** Opens the dialog at the given time, "yyyy-MM-dd HH:mm", or at the nearer end of the range. */
    public void show(String time) {
        Calendar target = parse(time);
        limit(target.before(start) ? start : target.after(end) ? end : target);
        dialog.show();
    }

    /** Whether the hour and minute wheels are shown. */
    public void showSpecificTime(boolean show) {
        dialog.findViewById(R.id.date_picker_time).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Whether the wheels run round from their last value to their first. */
    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
        for (NumberPicker picker : pickers) {
            picker.setWrapSelectorWheel(isLoop);
        }
    }
}
