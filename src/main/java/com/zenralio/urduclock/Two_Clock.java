package com.zenralio.urduclock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text of the second clock style: the current time, weekday and month, in Urdu.
 */
public class Two_Clock {

    /**
     * Weekday and month names come out in Urdu.
     */
    static final Locale URDU = new Locale("ur");

    /**
     * Each call builds a new SimpleDateFormat in the JVM's default time zone, which
     * ClockSettingsTest moves.
     */
    public static String time(String pattern) {
        return new SimpleDateFormat(pattern, URDU).format(new Date());
    }

    public static String day() {
        return time("EEEE");
    }

    public static String month() {
        return time("MMMM");
    }
}
