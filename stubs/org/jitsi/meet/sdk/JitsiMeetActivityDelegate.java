// Stand-in for org.jitsi.meet.sdk.JitsiMeetActivityDelegate (Jitsi Meet SDK, not served by any
// registry): the host activity's lifecycle and permission results, forwarded to the SDK. The
// stand-in keeps the current host and the pending permission listener; with no React Native
// instance there is nothing else to forward.
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.modules.core.PermissionListener;

import java.lang.ref.WeakReference;

public class JitsiMeetActivityDelegate {

    private static WeakReference<Activity> host = new WeakReference<>(null);
    private static boolean hostResumed;
    private static PermissionListener permissionListener;

    public static synchronized void onHostResume(Activity activity) {
        host = new WeakReference<>(activity);
        hostResumed = true;
    }

    public static synchronized void onHostPause(Activity activity) {
        if (host.get() == activity) {
            hostResumed = false;
        }
    }

    public static synchronized void onHostDestroy(Activity activity) {
        if (host.get() == activity) {
            host = new WeakReference<>(null);
            hostResumed = false;
        }
    }

    /** The SDK starts no activities for a result in the stand-in, so no result is its own. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static synchronized void requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionListener listener) {
        permissionListener = listener;
        activity.requestPermissions(permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionListener listener;
        synchronized (JitsiMeetActivityDelegate.class) {
            listener = permissionListener;
        }
        if (listener != null && listener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            synchronized (JitsiMeetActivityDelegate.class) {
                if (permissionListener == listener) {
                    permissionListener = null;
                }
            }
        }
    }

}
