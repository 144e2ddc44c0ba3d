package com.renlenix.desktop.comms.protocol;

/**
 * Result listener interface.
 */
public interface ResultListener {

    /**
     * Receives a result.
     *
     * @param result Result value.
     */
    void onResult(int result);

}
