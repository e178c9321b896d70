/*
 * Returns how many days a month has, using Calendar.
 */
package app.raltedor.util;

import java.util.Calendar;

public class DateUtils {

    /**
     * 某年某月的天数，month 为 1-12
     */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear wipes the current time fields, so only the year, month and day set below count.
        calendar.clear();
        // Calendar months are zero-based, so month is shifted down. For example, month 2 in a leap
        // year yields 29.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
