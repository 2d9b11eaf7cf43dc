package app.stats

import java.util.Calendar
import java.util.GregorianCalendar

class CalendarTime {
    /**
     * Captured at construction, so every result is relative to that instant, not to the call.
     */
    val calendar: Calendar = Calendar.getInstance()

    // Milliseconds elapsed since the start of the current day
    fun getTimeOfDayMillis(): Long {
        var accumulator = 0L
        accumulator += calendar[Calendar.HOUR_OF_DAY] * 3600000
        accumulator += calendar[Calendar.MINUTE] * 60000
        accumulator += calendar[Calendar.SECOND] * 1000
        accumulator += calendar[Calendar.MILLISECOND]
        return accumulator
    }

    /**
     * Example: day 3 at 01:00 gives 2 * 86400000 + 3600000 = 176400000.
     */
    fun getMonthStartMillis(): Long = getTimeOfDayMillis() + (calendar[Calendar.DAY_OF_MONTH] - 1) * 86400000L

    fun getWeekStartMillis(): Long {
        // DAY_OF_WEEK and firstDayOfWeek both range 1..7; days since the week began are 0..6, and
        // on its first day only the time of day counts.
        val dayOfWeek = (calendar[Calendar.DAY_OF_WEEK] - calendar.firstDayOfWeek + 7) % 7

        var millis = getTimeOfDayMillis()
        if (dayOfWeek > 0) {
            millis += dayOfWeek * 86400000L
        }
        return millis
    }

    fun getMillisSinceRecentMonths(): Long {
        // Starts from the time since this month began, then adds three whole earlier months.
        var accumulator = getMonthStartMillis()
        val thisMonth = calendar[Calendar.MONTH]
        val thisYear = calendar[Calendar.YEAR]
        var pastMonth = thisMonth
        for (i in 0..2) {
            pastMonth--
            if (pastMonth < 0) {
                pastMonth = 11
            }
            val cal = GregorianCalendar(thisYear, pastMonth, 1)
            // getActualMaximum gives 28 to 31, so month lengths follow the calendar.
            accumulator += cal.getActualMaximum(Calendar.DAY_OF_MONTH) * 86400000L
        }
        return accumulator
    }

    fun getYearStartMillis(): Long {
        var accumulator = getMonthStartMillis()
        val thisMonth = calendar[Calendar.MONTH]
        val thisYear = calendar[Calendar.YEAR]
        // Adds every whole month before this one, January (month 0) included.
        for (i in thisMonth - 1 downTo 0) {
            val cal = GregorianCalendar(thisYear, i, 1)
            accumulator += cal.getActualMaximum(Calendar.DAY_OF_MONTH) * 86400000L
        }
        return accumulator
    }
}
