/*
 * Uses the platform's date and time picker dialogs, unlike the real library's own scrolling picker
 * dialog. The date is limited to the range from start to end, and YMD mode keeps start's hour and
 * minute. deliver clamps the choice into that range before formatting it.
 */
package org.feezu.liuli.timeselector;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Replacement for the timeselector library (not served by any registry): picks a date, and in
 * YMDHM mode a time too, between a start and an end given as "yyyy-MM-dd HH:mm", and hands the
 * choice back in the same format.
 */
public class TimeSelector {

    public enum MODE {
        YMD, YMDHM
    }

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private final Context context;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
    private MODE mode = MODE.YMDHM;

    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
        try {
            start.setTime(format.parse(startDate));
            end.setTime(format.parse(endDate));
        } catch (ParseException e) {
            throw new IllegalArgumentException("dates must be " + FORMAT, e);
        }
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                final Calendar chosen = (Calendar) start.clone();
                chosen.set(year, month, day);
                if (mode == MODE.YMD) {
                    deliver(chosen);
                    return;
                }
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        chosen.set(Calendar.HOUR_OF_DAY, hour);
                        chosen.set(Calendar.MINUTE, minute);
                        deliver(chosen);
                    }
                }, chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), true).show();
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        dialog.show();
    }

    private void deliver(Calendar chosen) {
        if (chosen.before(start)) {
            chosen = start;
        } else if (chosen.after(end)) {
            chosen = end;
        }
        handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(chosen.getTime()));
    }
}
