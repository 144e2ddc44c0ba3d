/*
 * Static entry points whose bodies do nothing; handle only forwards its id to submit with a null
 * text.
 */
package com.renlenix.utils;

public class StubHelper {

    public static void handle(String stubId) {
        submit(stubId, null);
    }

    public static void submit(String target, String text) {
        // no-op
    }

    public static void saveBytes(String id, String descriptor, byte[] payload) {
        // no-op
    }

    public static void clear() {
        // no-op
    }
}
