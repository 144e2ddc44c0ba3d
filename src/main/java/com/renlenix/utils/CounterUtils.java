package com.renlenix.utils;

/**
 * The message-id counter of ChatDataStore.getNextTimestampId.
 */
public final class CounterUtils {

    /**
     * Where the counter starts when nothing was received yet. It lies past every date in
     * milliseconds, so a received date counts on from itself.
     */
    public static final long INITIAL_COUNTER = 10_000_000_000_000L;

    private CounterUtils() {
    }
}
