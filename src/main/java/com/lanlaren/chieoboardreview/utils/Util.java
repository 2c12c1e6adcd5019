package com.lanlaren.chieoboardreview.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanlaren.chieoboardreview.MainApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Util {

    public static int Dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest before the cast truncates. For example, 3dp at density
        // 2.625 is 7.875 and becomes 8 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * True when the device reports a connected network. The server itself is not checked.
     */
    public static boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MainApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null with no active network, such as in airplane mode, and the check handles
        // that.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Dates are stored and sent as yyyyMMdd, for example "20240131".
     */
    public static String getDate(Date date) {
        // A new formatter on every call, because SimpleDateFormat is not thread-safe. The default
        // time zone decides which local day is returned.
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

    public static String getCurrentDate() {
        return getDate(new Date());
    }

    public static String getCurrentDate(String pattern) {
        // An invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * The seven days ending today, oldest first, so today is the last entry.
     */
    public static ArrayList<Date> getLastWeekDays() {
        ArrayList<Date> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Start six days back and step forward seven times, so with today the 31st the list runs
        // from the 25th to the 31st. Each Date keeps the current time of day.
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        for (int i = 0; i < 7; i++) {
            dates.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /**
     * The first of the seven days from getLastWeekDays, that is six days before today.
     */
    public static String getLastWeekDay() {
        return getDate(getLastWeekDays().get(0));
    }

    public static String getFirstDateOfLasstMonth() {
        Calendar calendar = Calendar.getInstance();
        // Moving to day 1 before going back a month avoids clamping. On any day of March this
        // gives the 1st of February, and January rolls back into December of the prior year.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -1);
        return getDate(calendar.getTime());
    }

    public static String getLastDateOfLasstMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -1);
        // getActualMaximum follows the month's real length, so on any day of March this is
        // February's 28th or 29th.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return getDate(calendar.getTime());
    }
}
