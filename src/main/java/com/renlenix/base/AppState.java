package com.renlenix.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * What the screens tell the container about the app's state: the activity in front, whether a
 * screen is active and visible, and whether the stored client is too old for the server (an
 * update is required).
 */
public class AppState {

    /** True when the server refused this client version; the screens then open the store. */
    public boolean updateRequired;

    private boolean active;
    private boolean visible;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = Boolean.TRUE.equals(visible);
    }

    /** The activity in front, or null once it is gone. */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        active = true;
    }

    public void setForegroundActivity(Activity activity) {
        setCurrentActivity(activity);
        visible = true;
    }
}
