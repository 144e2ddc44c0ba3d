// Stand-in for org.jitsi.meet.sdk.JitsiMeetActivityInterface (Jitsi Meet SDK, not served by any
// registry): what a host of the SDK offers for its permission requests.
package org.jitsi.meet.sdk;

import com.facebook.react.modules.core.PermissionListener;

public interface JitsiMeetActivityInterface {

    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    boolean shouldShowRequestPermissionRationale(String permission);
}
