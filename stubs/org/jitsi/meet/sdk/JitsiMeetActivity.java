// Stand-in for org.jitsi.meet.sdk.JitsiMeetActivity (Jitsi Meet SDK, not served by any registry):
// an activity that shows a JitsiMeetView (see JitsiMeetView for what the stand-in conference does)
// and turns the SDK's local broadcasts into calls of its onConference.../onParticipant... hooks.
package org.jitsi.meet.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.modules.core.PermissionListener;

import java.util.HashMap;

public class JitsiMeetActivity extends AppCompatActivity implements JitsiMeetActivityInterface {

    private JitsiMeetView jitsiView;

    private final android.content.BroadcastReceiver broadcastReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcastReceived(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jitsiView = createJitsiView();
        setContentView(jitsiView);
        IntentFilter filter = new IntentFilter();
        for (BroadcastEvent.Type type : BroadcastEvent.Type.values()) {
            filter.addAction(type.getAction());
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);
        // The stand-in has no default conference: a subclass that does not join in
        // extraInitialize() joins later through join(options).
        extraInitialize();
    }

    protected JitsiMeetView createJitsiView() {
        return new JitsiMeetView(this);
    }

    protected JitsiMeetView getJitsiView() {
        return jitsiView;
    }

    /** Returns true when the subclass has done its own initialisation. */
    protected boolean extraInitialize() {
        return false;
    }

    public void join(JitsiMeetConferenceOptions options) {
        if (jitsiView != null) {
            jitsiView.join(options);
        }
    }

    public void leave() {
        if (jitsiView != null) {
            jitsiView.leave();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JitsiMeetActivityDelegate.onHostResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JitsiMeetActivityDelegate.onHostPause(this);
    }

    @Override
    protected void onDestroy() {
        leave();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        JitsiMeetActivityDelegate.onHostDestroy(this);
        super.onDestroy();
    }

    private void onBroadcastReceived(Intent intent) {
        BroadcastEvent event = new BroadcastEvent(intent);
        if (event.getType() == null) {
            return;
        }
        switch (event.getType()) {
            case CONFERENCE_JOINED:
                onConferenceJoined(event.getData());
                break;
            case CONFERENCE_WILL_JOIN:
                onConferenceWillJoin(event.getData());
                break;
            case CONFERENCE_TERMINATED:
                onConferenceTerminated(event.getData());
                break;
            case PARTICIPANT_JOINED:
                onParticipantJoined(event.getData());
                break;
            case PARTICIPANT_LEFT:
                onParticipantLeft(event.getData());
                break;
            case READY_TO_CLOSE:
                onReadyToClose();
                break;
            default:
                break;
        }
    }

    protected void onConferenceJoined(HashMap<String, Object> extraData) {
    }

    protected void onConferenceWillJoin(HashMap<String, Object> extraData) {
    }

    protected void onConferenceTerminated(HashMap<String, Object> extraData) {
        finish();
    }

    protected void onParticipantJoined(HashMap<String, Object> extraData) {
    }

    protected void onParticipantLeft(HashMap<String, Object> extraData) {
    }

    protected void onReadyToClose() {
        finish();
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        JitsiMeetActivityDelegate.requestPermissions(this, permissions, requestCode, listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JitsiMeetActivityDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
