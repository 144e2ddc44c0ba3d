package com.renlenix.utils;

/** Dates the message history is read against. */
public final class DateUtils {
    private DateUtils() {
    }

    /** The oldest date a backward history read goes to: the start of the history (time 0). */
    public static long getHistoryStartDate() {
        return 0L;
    }
}
