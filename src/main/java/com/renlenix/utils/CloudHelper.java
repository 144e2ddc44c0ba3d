package com.renlenix.utils;

import android.content.Context;

import com.renlenix.base.AppContainer;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;

/**
 * Tells a screen whether the user's drive can take requests now: the account is linked and the
 * server session is open. refresh reads it again.
 */
public class CloudHelper {

    private boolean ready;

    public CloudHelper(Context context) {
        refresh();
    }

    public void refresh() {
        ready = AppContainer.getInstance().isLoggedIn() && LegacyApiBridge.isLoggedIn();
    }

    public boolean isReady() {
        return ready;
    }
}
