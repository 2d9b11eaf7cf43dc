/*
 * Checks CalendarTime's elapsed milliseconds since the start of the day, week, month, recent
 * months and year, and the read-once behaviour of PrefsString. Every date is built at
 * 10:20:30.400, so each expected value is TIME plus whole days back to the start of the period.
 * The week cases vary the first day of the week, and the January cases show the recent-months
 * period reaching into the previous year.
 */
package app.stats;

import static java.util.Calendar.*;
import static org.junit.Assert.*;

import app.misc.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CalendarAndStoresTest {
    private static final long DAY = 86_400_000L;
    private static final long TIME = 10 * 3_600_000L + 20 * 60_000L + 30_000L + 400L; // 10:20:30.400

    private static CalendarTime at(int year, int month, int day, int firstDayOfWeek) {
        var time = new CalendarTime();
        // clear resets every field so nothing from the current time leaks into the fixed date.
        time.getCalendar().clear();
        // The week offset depends on this, so the same date gives different results with MONDAY
        // and SUNDAY.
        time.getCalendar().setFirstDayOfWeek(firstDayOfWeek);
        time.getCalendar().set(year, month, day, 10, 20, 30);
        time.getCalendar().set(MILLISECOND, 400);
        return time;
    }

    @Test
    public void elapsedTimeSinceTheStartOfEachPeriodAndItsEdges() {
        var time = at(2024, MARCH, 13, MONDAY); // a Wednesday
        assertEquals(TIME, time.getTimeOfDayMillis());
        // Wednesday 13 March with weeks starting Monday: Monday 11 is 2 days back.
        assertEquals(TIME + 2 * DAY, time.getWeekStartMillis());
        // 13 March is 12 days after 1 March.
        assertEquals(TIME + 12 * DAY, time.getMonthStartMillis());
        // 2024 is a leap year, so February counts 29 days and the period reaches back to 1
        // December 2023.
        assertEquals(TIME + (12 + 29 + 31 + 31) * DAY, time.getMillisSinceRecentMonths()); // Feb, Jan, Dec
        assertEquals(TIME + (12 + 31 + 29) * DAY, time.getYearStartMillis()); // Jan and Feb
        assertEquals(TIME, at(2024, MARCH, 10, SUNDAY).getWeekStartMillis()); // the week's first day
        assertEquals(TIME + 6 * DAY, at(2024, MARCH, 16, SUNDAY).getWeekStartMillis()); // Saturday
        assertEquals(TIME + 6 * DAY, at(2024, MARCH, 10, MONDAY).getWeekStartMillis()); // Sunday
        var january = at(2023, JANUARY, 5, MONDAY);
        // 5 January 2023 is 4 days after 1 January, the start of the year.
        assertEquals(TIME + 4 * DAY, january.getYearStartMillis());
        assertEquals(TIME + (4 + 31 + 30 + 31) * DAY, january.getMillisSinceRecentMonths()); // Dec, Nov, Oct
    }

    @Test
    public void prefsStringReadsOnceAndWritesThrough() {
        // Mode 0 is MODE_PRIVATE.
        var prefs = RuntimeEnvironment.getApplication().getSharedPreferences("store", 0);
        var holder = new PrefsHolder(prefs);
        var value = new PrefsString(holder, "token");
        // Nothing is stored under token yet, so the value is null.
        assertNull(value.getValue());
        value.setValue("abc");
        assertEquals("abc", prefs.getString("token", null));
        assertEquals("abc", value.getValue());
        prefs.edit().putString("token", "other").commit();
        assertEquals("abc", value.getValue()); // the loaded copy is kept
        // A new PrefsString over the same holder loads the current stored value, so each instance
        // keeps its own loaded copy.
        assertEquals("other", new PrefsString(holder, "token").getValue());
        // An empty key is rejected when the PrefsString is built.
        assertThrows(IllegalArgumentException.class, () -> new PrefsString(holder, ""));
    }
}
