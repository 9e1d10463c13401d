package com.zenralio.urduclock;

/**
 * Text of the first clock style's date line.
 */
public class One_Clock {

    /**
     * Patterns in the order of Clock_One_Setting's date dialog, whose row index is stored.
     */
    static final String[] DATE_FORMATS = {"yyyy/MM/dd EEEE", "yyyy/MM/dd", "MM/dd/yyyy",
            "dd/MM/yyyy", "EEE/MMM dd/yyyy", "EEE/dd MMM yyyy", "yyyy MMM dd/EEE"};

    /**
     * index must be 0..6; any other stored value throws ArrayIndexOutOfBoundsException.
     */
    public static String date(int index) {
        return Two_Clock.time(DATE_FORMATS[index]);
    }
}
