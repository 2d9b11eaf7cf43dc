/*
 * Computes how many milliseconds have passed since the start of the current day, week, month and
 * year, and since the start of the month three months back. Every method builds on
 * getTimeOfDayMillis and adds whole days or whole months' lengths. All fields are read from one
 * Calendar, so repeated calls on the same object return the same values.
 */
package app.stats

import android.text.format.DateUtils
import java.util.Calendar
import java.util.GregorianCalendar

class CalendarTime {
    /**
     * Captured once, at construction, in the default time zone and locale. Nothing here updates
     * it, so every result refers to that instant.
     */
    val calendar: Calendar = Calendar.getInstance()

    // Milliseconds elapsed since the start of the current day
    fun getTimeOfDayMillis(): Long {
        var accumulator = 0L
        accumulator += calendar[Calendar.HOUR_OF_DAY] * DateUtils.HOUR_IN_MILLIS
        accumulator += calendar[Calendar.MINUTE] * DateUtils.MINUTE_IN_MILLIS
        accumulator += calendar[Calendar.SECOND] * DateUtils.SECOND_IN_MILLIS
        accumulator += calendar[Calendar.MILLISECOND]
        return accumulator
    }

    /**
     * Example: at 01:00 on the 3rd, this gives 2 days plus 1 hour.
     */
    fun getMonthStartMillis(): Long = getTimeOfDayMillis() + (calendar[Calendar.DAY_OF_MONTH] - 1) * DateUtils.DAY_IN_MILLIS

    fun getWeekStartMillis(): Long {
        // DAY_OF_WEEK and firstDayOfWeek both range 1..7; days since the week began are 0..6, and
        // on its first day only the time of day counts.
        val dayOfWeek = (calendar[Calendar.DAY_OF_WEEK] - calendar.firstDayOfWeek + 7) % 7

        var millis = getTimeOfDayMillis()
        if (dayOfWeek > 0) {
            millis += dayOfWeek * DateUtils.DAY_IN_MILLIS
        }
        return millis
    }

    fun getMillisSinceRecentMonths(): Long {
        var accumulator = getMonthStartMillis()
        val thisMonth = calendar[Calendar.MONTH]
        val thisYear = calendar[Calendar.YEAR]
        var pastMonth = thisMonth
        for (i in 0..2) {
            // Steps back through the three previous months, wrapping from January to December.
            // Example: in February it adds January, December and November, 31 + 31 + 30 = 92 days,
            // on top of the month start.
            pastMonth--
            if (pastMonth < 0) {
                pastMonth = Calendar.DECEMBER
            }
            // Wrapped months keep thisYear, which does not change their lengths because February
            // is never among them.
            val cal = GregorianCalendar(thisYear, pastMonth, 1)
            accumulator += cal.getActualMaximum(Calendar.DAY_OF_MONTH) * DateUtils.DAY_IN_MILLIS
        }
        return accumulator
    }

    fun getYearStartMillis(): Long {
        // In January the loop below runs zero times, so only the month-start value counts. In
        // March it adds February and January of this year, so February counts 29 days in a leap
        // year.
        var accumulator = getMonthStartMillis()
        val thisMonth = calendar[Calendar.MONTH]
        val thisYear = calendar[Calendar.YEAR]
        // Adds every whole month before this one, January included.
        for (month in thisMonth - 1 downTo Calendar.JANUARY) {
            val cal = GregorianCalendar(thisYear, month, 1)
            accumulator += cal.getActualMaximum(Calendar.DAY_OF_MONTH) * DateUtils.DAY_IN_MILLIS
        }
        return accumulator
    }
}
