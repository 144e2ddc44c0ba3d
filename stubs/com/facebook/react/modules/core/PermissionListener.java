// Stand-in for com.facebook.react.modules.core.PermissionListener (React Native, shipped with the
// Jitsi Meet SDK; not served by any registry).
package com.facebook.react.modules.core;

public interface PermissionListener {

    /** Returns true when the listener is done and can be dropped. */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
