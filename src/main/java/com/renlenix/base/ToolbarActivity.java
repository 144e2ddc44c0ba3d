package com.renlenix.base;

import android.widget.Toast;

import lib.core.net.NetworkState;

import java.util.List;

/**
 * Base of the older screens that show the app bar. On top of BaseActivity it gives them the hook
 * through which a request's state reaches the screen with the ids it concerns (each screen
 * overrides it; by default it is ignored), and a toast whose length the caller picks.
 */
public abstract class ToolbarActivity extends BaseActivity {

    public void onListUpdated(NetworkState.TaskCallbackItem state, int eventType, List<String> ids) {
    }

    /**
     * A toast, long when longDuration; the older screens use it for messages that must outlive
     * a finish().
     */
    public void showMessage(String message, boolean longDuration) {
        Toast.makeText(this, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
