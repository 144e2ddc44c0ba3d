// Stand-in for org.jitsi.meet.sdk.BroadcastReceiver (Jitsi Meet SDK, not served by any registry).
// The app subclasses it and registers it itself on its LocalBroadcastManager for the
// BroadcastEvent.Type actions; constructing one registers nothing.
package org.jitsi.meet.sdk;

import android.content.Context;
import android.content.Intent;

public class BroadcastReceiver extends android.content.BroadcastReceiver {

    public BroadcastReceiver(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
