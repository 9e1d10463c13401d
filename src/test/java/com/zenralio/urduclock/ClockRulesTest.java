/*
 * Checks the Urdu formatting helpers against today's date, and checks that the stored 24-hour flag
 * picks the time pattern.
 */
package com.zenralio.urduclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * The rules both screens rest on: the date dialog's formats, in its order, with Urdu names, and
 * the 12/24-hour time pattern.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockRulesTest {

    @Test
    public void dateFormatsFollowTheDialogOrderWithUrduNames() {
        Calendar now = Calendar.getInstance();
        String y = String.format("%04d", now.get(Calendar.YEAR));
        // Calendar months count from 0, hence the +1.
        String m = String.format("%02d", now.get(Calendar.MONTH) + 1);
        String d = String.format("%02d", now.get(Calendar.DAY_OF_MONTH));
        // Any run of one or more Arabic-block letters, standing for the Urdu weekday and month
        // names.
        String urdu = "\\p{InArabic}+";
        // One regex per DATE_FORMATS row, in the same order; for example, row 3, dd/MM/yyyy, must
        // read as d/m/y built from the values above.
        String[] expected = {y + "/" + m + "/" + d + " " + urdu, y + "/" + m + "/" + d,
                m + "/" + d + "/" + y, d + "/" + m + "/" + y, urdu + "/" + urdu + " " + d + "/" + y,
                urdu + "/" + d + " " + urdu + " " + y, y + " " + urdu + " " + d + "/" + urdu};
        for (int i = 0; i < expected.length; i++) {
            assertTrue(i + ": " + One_Clock.date(i), One_Clock.date(i).matches(expected[i]));
        }
        assertTrue(Two_Clock.day().matches(urdu));
        assertTrue(Two_Clock.month().matches(urdu));
    }

    @Test
    public void timePatternFollowsThe24HourFlag() {
        Context context = RuntimeEnvironment.getApplication();
        // Expects nothing stored under the key yet, which reads as 0 and gives the 12-hour
        // pattern.
        assertEquals("hh:mm", c.clock_format("Two_clock_24", context));
        c.putPref("Two_clock_24", 1, context);
        assertEquals("HH:mm", c.clock_format("Two_clock_24", context));
    }
}
