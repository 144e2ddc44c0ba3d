/*
 * Shows a foreground notification for an outgoing or incoming call and keeps a process-wide
 * registry of the current call notifications. The static start and stop methods build an Intent
 * whose action is a CallAction label or the stop action, attach the call data as extras, and start
 * this service. onStartCommand reads the action, builds the notification on a background task, and
 * calls startForeground from onPostExecute on the main thread. Any other action, or a null intent,
 * clears the registry and stops the service. The static map is shared by every static method under
 * class-level synchronization: an outgoing call is stored under a fixed key and an incoming call
 * under its call id, which is how hasIncomingCall and hasOutgoingCall tell them apart.
 */
package com.renlenix.service.IxnoLinMeet;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.messages.CallCredentials;
import app.messages.CallDetails;
import app.messages.UserProfile;

import com.renlenix.data.asynctask.AsyncTaskBase;
import com.renlenix.data.notifications.NotificationHelper;
import com.renlenix.spotbroslib.R;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.utils.AppLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OngoingCallNotificationService extends Service {


    public static final String EXTRA_NAME_RING_DATA = "NAME_RING_NOTIFICATION_DATA";
    public static final String EXTRA_RING_DATA = "RING_NOTIFICATION_DATA";
    public static final String EXTRA_RING_DATA_CALL_ID = "RING_NOTIFICATION_DATA_CALL_ID";
    public static final String EXTRA_RING_DATA_USER = "RING_NOTIFICATION_DATA_USER";
    public static final String EXTRA_RING_DATA_VERSION = "RING_NOTIFICATION_DATA_VERSION";
    public static final String EXTRA_OUT_CALL_NOTIFICATION_ID = "OUT_CALL_NOTIFICATION_ID";
    public static final String ACTION_STOP_FOREGROUND = "STOP_FOREGROUND_SERVICE";


    private static final String TAG = OngoingCallNotificationService.class.getSimpleName();

    /**
     * Holds a CallCredentials under the call id for an incoming call, or a Notification under
     * EXTRA_OUT_CALL_NOTIFICATION_ID for an outgoing one. All reads and writes go through static
     * synchronized methods, so they lock on the class.
     */
    private static final Map<String, Object> notifications = new HashMap<>();

    public enum CallAction{
        MAKINGCALL(OngoingCallNotificationService.TAG + ":MAKINGCALL"),
        RECEIVINGCALL(OngoingCallNotificationService.TAG + ":RECEIVINGCALL"),
		HANGUP(OngoingCallNotificationService.TAG + ":HANGUP");

        private final String label;

        CallAction(String label) {
            this.label = label;
        }

        /**
         * Compares against the full label, which includes the TAG prefix, ignoring case, not
         * against the constant name. For example, "MAKINGCALL" alone matches nothing and returns
         * null.
         */
        public static CallAction fromLabel(String name) {
            for (CallAction value : values()) {
                if (value.label.equalsIgnoreCase(name)) {
                    return value;
                }
            }

            return null;
        }

        public String getName() {
            return this.label;
        }
    }

    public static synchronized void startOutgoingCall(Context ctx, String recipientName){
        AppLog.debug("outgoing");
        Intent intent = new Intent(ctx, OngoingCallNotificationService.class);
        intent.setAction(CallAction.MAKINGCALL.getName());
        intent.putExtra(EXTRA_NAME_RING_DATA, recipientName);

        // From O onward, a service started this way must call startForeground soon after starting.
        // onStartCommand does this once the notification is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ctx.startForegroundService(intent);
        } else {
            ctx.startService(intent);
        }

    }

    public static synchronized void startIncomingCall(Context ctx, UserProfile userProfile, String cid, int invid, CallDetails details){

        AppLog.debug("incoming");
        Intent intent = new Intent(ctx, OngoingCallNotificationService.class);
        intent.setAction(CallAction.RECEIVINGCALL.getName());

		try {
			String dataBuffer = userProfile.serialize(new JsonBuffer());
			intent.putExtra(EXTRA_RING_DATA_VERSION, invid);
			intent.putExtra(EXTRA_RING_DATA_USER, dataBuffer);
			intent.putExtra(EXTRA_RING_DATA_CALL_ID, cid);
			if (details != null) {
				intent.putExtra(EXTRA_RING_DATA, details.serialize(new JsonBuffer()));
			}
		}
		catch( Exception x ){
			x.printStackTrace();
		}

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ctx.startForegroundService(intent);
        } else {
            ctx.startService(intent);
        }

		// Leaves only this call id in the registry. It runs in the caller's process right after
		// the start request, so hasNotification(cid) is true before the notification is actually
		// shown.
		clearNotifications();
		putNotification(new CallCredentials(userProfile, cid, null ) );
    }

    /**
     * Uses plain startService because the stop action posts no notification. The action matches no
     * CallAction and lands in the final else branch of onStartCommand.
     */
    public static synchronized void stopCallService(Context ctx) {
        AppLog.debug("stop");
        Intent intent = new Intent(ctx, OngoingCallNotificationService.class);
        intent.setAction(ACTION_STOP_FOREGROUND);

        ctx.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

		// The intent is null when the system recreates a START_STICKY service. The action is then
		// null and the stop branch runs.
		String action = intent != null ? intent.getAction() : null;
		Bundle extras = intent != null ? intent.getExtras() : null;

        AppLog.debug(action);

        if (action != null && action.equals(CallAction.MAKINGCALL.getName())) {
            final String recipientName = extras.getString(EXTRA_NAME_RING_DATA);

            try {
                new AsyncTaskBase<Void, Void, Notification>(){

                    @Override
                    protected Notification doInBackground(Void ... data) {
                        return NotificationHelper.buildRingingCallNotification(recipientName);
                    }

                    @Override
                    protected void onPostExecute(Notification notification) {
                        // Runs on the main thread after the build finishes. The registry is
                        // cleared before the outgoing notification is stored, so from here
                        // hasOutgoingCall is true and hasIncomingCall is false.
                        resetNotifications();
                        setOutCallNotification(notification);
                        // set foreground
                        startForeground(651651657, notification);
                    }

                }.execute(new Void[]{});
            } catch (Exception e) {
				e.printStackTrace();
            }

        }else if (CallAction.RECEIVINGCALL.getName().equals(action)) {

            // These literal keys are the same strings as EXTRA_RING_DATA_USER,
            // EXTRA_RING_DATA_CALL_ID and EXTRA_RING_DATA_VERSION.
            final String userData = extras.getString("RING_NOTIFICATION_DATA_USER");
            final String callId = extras.getString("RING_NOTIFICATION_DATA_CALL_ID");
            final int invid = extras.getInt("RING_NOTIFICATION_DATA_VERSION");

			// details stays null when the extra is absent or fails to parse, and the notification
			// is then built without it.
			CallDetails details = null;
			String callDetails = extras.getString(EXTRA_RING_DATA);
			if( callDetails != null ){
				try {
					details = new CallDetails(new JsonBuffer(callDetails));
				}
				catch( Exception x ){
					x.printStackTrace();
				}
			}

			final CallDetails finalDetails = details;
            try {
                // If the profile cannot be parsed, control jumps to the catch block, which still
                // has to satisfy the foreground obligation.
                final UserProfile profile = new UserProfile(new JsonBuffer(userData));
                new AsyncTaskBase<Void, Void, Notification>(){

                    @Override
                    protected Notification doInBackground(Void ... data) {
                        return NotificationHelper.buildIncomingCallNotification(profile, callId, invid, finalDetails);
                    }

                    @Override
                    protected void onPostExecute(Notification notification) {
                        // set foreground
                        startForeground(651651655, notification);
                    }

                }.execute(new Void[]{});
            } catch (Exception e) {
				e.printStackTrace();
				// startForegroundService obliges a startForeground call before the service stops.
				String channelId = NotificationHelper.ringingCallChannelId();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					// On O and later a notification can only be posted on an existing channel, so
					// the channel is created first.
					NotificationManagerCompat.from(this).createNotificationChannel(NotificationHelper.createOutgoingCallChannel(this, channelId));
				}
				// Posts a minimal placeholder only to meet the startForeground requirement. It is
				// removed immediately by stopForeground(true), and the service stops.
				startForeground(651651655, new NotificationCompat.Builder(this, channelId).setSmallIcon(R.drawable.ic_call_secure_white_24dp).build());
				stopForeground(true);
				stopSelf();
            }

        }else {
            // Reached for ACTION_STOP_FOREGROUND, a null intent, or any unrecognised action.
            clearNotifications();
            stopForeground(true);
            stopSelf();
        }

        // START_STICKY lets the system recreate the service with a null intent, which then goes
        // through the stop branch.
        return START_STICKY;
    }

    /**
     * Not synchronized itself; the lock is taken inside clearNotifications.
     */
    static void resetNotifications(){
		// cancel the notifications
		clearNotifications();
	}

    private static synchronized void setOutCallNotification(Notification notification) {
        notifications.put(EXTRA_OUT_CALL_NOTIFICATION_ID, notification);
    }

    private static synchronized void putNotification(CallCredentials callCredentials) {

    	AppLog.debug( callCredentials.getCallId() );
        notifications.put(callCredentials.getCallId(), callCredentials);
    }

    private static synchronized void clearNotifications() {

    	AppLog.debug("cancelCurrentNotifications");

        // Removing each entry through the iterator empties the map.
        Iterator<Map.Entry<String, Object>> iterator =  notifications.entrySet().iterator();

        while( iterator.hasNext() ){
			iterator.next();
			iterator.remove();
        }
    }

    /**
     * True when some entry exists but none under the outgoing key. For example, after
     * startIncomingCall with cid "c1" the map is {c1} and this returns true. After an outgoing
     * notification is posted, the map holds only the outgoing key and this returns false.
     */
    public static synchronized boolean hasIncomingCall() {
        return !notifications.isEmpty() && !hasOutgoingCall();
    }

    public static synchronized boolean hasOutgoingCall() {

        return notifications.containsKey(EXTRA_OUT_CALL_NOTIFICATION_ID);
    }

    public static synchronized boolean hasNotification( String callId ) {

		AppLog.debug(callId);
        return notifications.containsKey(callId);
    }

    private static synchronized void removeNotification( String callId) {
        notifications.remove(callId);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported. Returning null means bindService clients get no interface, so
        // the service is only used in started mode.
        return null;
    }

}
