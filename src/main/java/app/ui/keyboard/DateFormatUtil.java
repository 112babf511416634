/*
 * Formats epoch-millisecond timestamps into short date-time, full date-time and time-of-day
 * strings in the device's default time zone. It also tests whether a timestamp falls on today's
 * calendar day or in the current year. Each method builds its own Calendar, so no state is shared
 * between calls.
 */
package app.ui.keyboard;

import java.util.Calendar;

public class DateFormatUtil {

    /**
     * Produces month-day hour:minute with zero padding and no year, e.g. month 3, day 5, 9:07
     * gives "03-05 09:07".
     */
    public static String formatShortDateTime(long milis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milis);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so January is 0 and needs 1 added for display.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        return String.format("%02d-%02d %02d:%02d", month, day, hour, minute);
    }

    public static String formatFullDateTime(long milis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Year is unpadded and a dash plus space sits between the date and the time, e.g. year
        // 2020, month 3, day 5, 9:07 gives "2020-03-05- 09:07".
        return String.format("%d-%02d-%02d- %02d:%02d", year, month, day, hour, minute);
    }

    /**
     * Only hour, minute and second reach the output, as 24-hour "HH:mm:ss"; for 14:05:09 it
     * returns "14:05:09".
     */
    public static String formatTime(long milis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * Moves both the given time and the current time to the start of their calendar days, then
     * compares the day difference; 0 means the same day, and a negative count means the timestamp
     * is on a later day.
     */
    public static boolean isSameDay(long milis){
        Calendar curTime = Calendar.getInstance();
        curTime.setTimeInMillis(milis);
        Calendar now = Calendar.getInstance();
        Calendar openDate = Calendar.getInstance();
        openDate.set(curTime.get(Calendar.YEAR),
                curTime.get(Calendar.MONTH),
                curTime.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        Calendar today = Calendar.getInstance();
        today.set(now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // Rounded to whole days, so a day made 23 or 25 hours long by a daylight-saving change
        // still counts as one day.
        int days = (int) Math.round((today.getTimeInMillis() - openDate
                .getTimeInMillis()) / (1000.0 * 60 * 60 * 24));
        return days == 0;
    }

    /**
     * Compares only the year field, so any two instants within one calendar year match regardless
     * of month or day.
     */
    public static boolean isSameYear(long milis){
        Calendar curTime = Calendar.getInstance();
        curTime.setTimeInMillis(milis);
        Calendar now = Calendar.getInstance();
        return curTime.get(Calendar.YEAR) == now.get(Calendar.YEAR);
    }
}
