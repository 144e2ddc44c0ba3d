/*
 * Schedules and cancels the service's timed wake-ups, one per AlarmType. Reconnect runs on an
 * in-process Handler after a short delay. The other types go through AlarmManager with a
 * PendingIntent built for the type's intent action. A separately locked set records which of
 * Reconnect, BackgroundDisconnection and EventResponseTimeout are pending; startAlarm and
 * stopAlarm keep it in step, and rescheduleAlarm stops before starting so a flagged type can be
 * armed again. The static scheduleAlarm is a standalone helper that picks exact or inexact timing
 * from the platform's exact-alarm permission.
 */
package com.renlenix.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.utils.Logger2;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class AlarmScheduler {
    private static final long START_DELAY_MS = 10*1000;
    /**
     * 60 seconds before the EventResponseTimeout alarm fires.
     */
    private static final long RESPONSE_TIMEOUT_MS = 60*1000;
    /**
     * 30 minutes, used both as the first delay and as the repeat interval of InexactReConnection.
     */
    private static final long RECONNECT_INTERVAL_MS = 1000*60*30;
    /**
     * 5 minutes before the BackgroundDisconnection alarm fires.
     */
    private static final long BACKGROUND_DISCONNECT_DELAY_MS = 1000*60*5;
    /**
     * 250 ms wait before the Handler-posted reconnect.
     */
    private static final long RECONNECT_DELAY_MS = 1 * 250;

    private Context context;
    /**
     * Types whose start is pending. It is guarded by its own monitor in isAlarmActive and
     * setAlarmActive, separate from the scheduler's monitor held by startAlarm and stopAlarm.
     */
    private final Set<AlarmType> activeAlarms = new HashSet<>();
    /**
     * Runs the Reconnect callback; stopAlarm(Reconnect) clears every callback and message queued
     * on it.
     */
    private Handler handler;

    public AlarmScheduler(Context context){
        this.context = context;
        try {
            // Bound to the main looper so posted reconnects run on the main thread, whatever
            // thread builds the scheduler.
            handler = new Handler(Looper.getMainLooper());
        }catch(Exception e){
            e.printStackTrace();//java.lang.RuntimeException: Can't create handler inside thread that has not called Looper.prepare()
            // Fallback prepares a looper on the calling thread and binds the Handler to it;
            // reconnect callbacks then run only while that thread's looper is looping.
            Looper.prepare();
            handler = new Handler();
        }
    }

    /**
     * Each constant carries the intent action used for its PendingIntent; none is what fromAction
     * returns for unknown actions, and startAlarm only logs an error for it.
     */
    public enum AlarmType{
        Start("com.renleNix.service.alarm.ACTION_START"),
        Reconnect("com.renleNix.service.alarm.RECONNECT"),
        EventResponseTimeout("com.renleNix.service.alarm.EVENT_RESPONSE_TIMEOUT"),
        BackgroundDisconnection("com.renleNix.service.alarm.ACTION_BACKGROUND_DISCONNECTION"),
        ObserverConnected("com.renleNix.service.alarm.ACTION_OBSERVER_CONNECTED"),
        InexactReConnection("com.renleNix.service.alarm.ACTION_INEXACT_RECONNECT"),
        DatabaseClean("com.renleNix.service.alarm.ACTION_DATABASE_CLEAN"),
        none("none");

        private String intentAction;
        AlarmType(String intentAction0){
            intentAction=intentAction0;
        }

        /**
         * Compares the action with each constant's toString, which returns its intent action. Null
         * or unmatched strings give none; for example, the Reconnect action string maps to
         * Reconnect.
         */
        public static AlarmType fromAction(String action){
            if(AlarmType.Start.toString().equals(action)){
                return AlarmType.Start;
            }
            else if(AlarmType.Reconnect.toString().equals(action)){
                return AlarmType.Reconnect;
            }
            else if(AlarmType.EventResponseTimeout.toString().equals(action)){
                return AlarmType.EventResponseTimeout;
            }else if(AlarmType.BackgroundDisconnection.toString().equals(action)){
                return AlarmType.BackgroundDisconnection;
            }else if(AlarmType.ObserverConnected.toString().equals(action)) {
                return AlarmType.ObserverConnected;
            }else if(AlarmType.InexactReConnection.toString().equals(action)) {
                return AlarmType.InexactReConnection;
            }else if(AlarmType.DatabaseClean.toString().equals(action)) {
                return AlarmType.DatabaseClean;
            }
            return none;
        }
        public String getIntentAction(){
            return intentAction;
        }
        @Override
        public String toString(){
            return getIntentAction();
        }

    }

    /**
     * Arms one alarm for the given type. Only Reconnect and EventResponseTimeout refuse to start
     * while flagged active; the other AlarmManager types are set again on every call. It returns
     * silently when no PendingIntent can be built.
     */
    synchronized public void startAlarm(AlarmType alarmType) {
        Logger2.debug("alarm: "+alarmType.toString());
        long delay = 0;

        // Only logs; each case decides for itself whether to return.
        if (isAlarmActive(alarmType)) {
            Logger2.debug( "This alarm is already started!??");
        }
        switch(alarmType){
            case Reconnect:{
                if (isAlarmActive(alarmType)) {
                    Logger2.warn( "WARNING Reconnect alarm already started ");
                    return;
                }
                delay = RECONNECT_DELAY_MS;
                // The flag stays set after the callback runs and is cleared only by stopAlarm, so
                // until then further Reconnect starts return early.
                setAlarmActive(alarmType, true);
                Logger2.debug( "Starting Reconnect alarm, interval: "+delay);
                // Posted on the Handler rather than through AlarmManager, so it is lost if the
                // process dies and its delay does not advance while the device sleeps.
                handler.postDelayed(() -> reconnect(), delay);
            }break;
            case BackgroundDisconnection:{
                PendingIntent operation = RenleNixApplication.createServicePendingIntentDefault(context, alarmType.getIntentAction());
                if(operation==null) return;

                AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                delay = BACKGROUND_DISCONNECT_DELAY_MS;
                Logger2.debug( "Starting BackgroundDisconnection alarm, interval: "+delay);
                // ELAPSED_REALTIME_WAKEUP counts time since boot including sleep and wakes the
                // device when due; the trigger is now plus 5 minutes.
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, operation);
                // The flag is set only after the alarm is set, so a null PendingIntent leaves it
                // cleared.
                setAlarmActive(alarmType, true);
            }break;
            case Start:{
                PendingIntent operation = RenleNixApplication.createServicePendingIntentDefault(context, alarmType.getIntentAction());
                if(operation==null) return;

                AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                // Fixed 5-second delay; this case records no active flag.
                delay = 5000;
                Logger2.debug( "Starting Start");
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, operation);
            }break;
            case InexactReConnection:
            {

                PendingIntent operation = RenleNixApplication.createServicePendingIntentDefault(context, alarmType.getIntentAction());
                if(operation==null) return;

                AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                delay = RECONNECT_INTERVAL_MS;

                Logger2.debug("Starting INEXACT ReConnection alarm, interval: "+"15 min aprox");

                // Repeats every 30 minutes, starting 30 minutes from now. The platform may batch
                // inexact alarms, so actual times drift; it stays armed until stopAlarm cancels
                // its PendingIntent.
                alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + RECONNECT_INTERVAL_MS, RECONNECT_INTERVAL_MS, operation);
            }break;
            case ObserverConnected:
            {
                 PendingIntent operation = RenleNixApplication.createServicePendingIntentDefault(context, alarmType.getIntentAction());
                if(operation==null) return;
                AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                // A trigger time 1 ms in the past makes AlarmManager fire the alarm right away.
                delay =-1;
                Logger2.debug( "Starting ObserverConnected alarm, interval: "+delay);
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, operation);

            }break;
            case EventResponseTimeout:{

                if (isAlarmActive(alarmType)) {
                    Logger2.warn( "WARNING EventResponseTimeout alarm already started ");
                    return;
                }
                // The flag is set before building the PendingIntent and cleared again if none can
                // be built, so a failed start does not block later ones.
                setAlarmActive(alarmType, true);

                PendingIntent operation = RenleNixApplication.createServicePendingIntentDefault(context, alarmType.getIntentAction());
                if(operation==null) { setAlarmActive(alarmType, false); return; }

                AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                delay = RESPONSE_TIMEOUT_MS;

                Logger2.debug( "Starting EventResponseTimeout alarm, interval: "+delay);
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, operation);
            }break;
            case DatabaseClean:{
                // Cancels any earlier database-clean alarm so only the newly computed one remains.
                stopAlarm(alarmType);
                PendingIntent operation = RenleNixApplication.createServicePendingIntentDefault(context, alarmType.getIntentAction());
                if(operation==null) return;

                AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                int currentDayHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // At 14:00 the shift is 24 - 14 + 2 = 12 hours, firing at 02:00 the next day; at
                // 23:00 it is 3 hours.
                int shift = 24 - currentDayHour + 2;//start at 2am
                // At hour 8 or earlier the delay stays 0 and the clean runs at once. Only whole
                // hours count, so a call at 14:40 still waits 12 hours and fires at 02:40.
                if(currentDayHour > 8) {
                    delay = shift * 60 * 60 * 1000;
                }

                Logger2.debug( "Starting Database alarm, interval: "+delay);
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, operation);
            }break;
            default:Logger2.error( "Unhandled AlarmType!"+alarmType.toString()+", "+AlarmManager.ELAPSED_REALTIME_WAKEUP);
        }

    }
    /**
     * Clears the flag first, so it resets even when no PendingIntent can be built. It then cancels
     * both the AlarmManager entry and the PendingIntent for the type's action.
     */
    synchronized public void stopAlarm(AlarmType alarmType) {
        Logger2.verbose( "alarm: "+alarmType.toString());
        setAlarmActive(alarmType, false);
        if(alarmType == AlarmType.Reconnect) {
            // A null token removes every pending callback and message on this Handler, which here
            // is the queued reconnect.
            handler.removeCallbacksAndMessages(null);
        }
        PendingIntent operation = RenleNixApplication.createServicePendingIntentDefault(context, alarmType.getIntentAction());
        if(operation==null) return;

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        if(alarmManager!=null) {
            alarmManager.cancel(operation);
        }
        // Cancelling the PendingIntent itself also stops anyone holding it from sending it later.
        operation.cancel();
    }

    public boolean isAlarmActive(AlarmType alarmType) {
        // Locks the set itself; Java monitors are reentrant, so setAlarmActive can call this while
        // already holding the same lock.
        synchronized (activeAlarms) {
            return activeAlarms.contains(alarmType);
        }
    }

    public void setAlarmActive(AlarmType alarmType, boolean active) {
        synchronized (activeAlarms) {
            if(active) {
                if(!isAlarmActive(alarmType)){
                    activeAlarms.add(alarmType);
                }
            } else {
                activeAlarms.remove(alarmType);
            }
        }
    }
    /**
     * Stops the pending reconnect and the response timeout, clearing both flags so each can be
     * started again.
     */
    public void cancelRetries(){
        Logger2.debug( "");
        stopAlarm(AlarmType.Reconnect);
        stopAlarm(AlarmType.EventResponseTimeout);
    }
    /**
     * Without the stop, Reconnect and EventResponseTimeout would return early while flagged. The
     * two calls lock separately, so another thread can act between them.
     */
    public void rescheduleAlarm(AlarmType alarmType) {
        stopAlarm(alarmType);
        startAlarm(alarmType);
    }
    private void reconnect(){
        // Starts the app service with the Reconnect action; what reconnecting does is decided
        // there.
        RenleNixApplication.startAppService(context, AlarmType.Reconnect.getIntentAction());

    }
    /**
     * Sets a one-shot alarm delay ms from now that may fire even in idle mode. It is exact when
     * the app may schedule exact alarms and inexact otherwise.
     */
    public static void scheduleAlarm(Context context, long delay, PendingIntent operation) {

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        if(alarmManager==null) return;
        boolean allowExactAlarms=true;
        // canScheduleExactAlarms is checked only above API 31; on older versions exact timing is
        // assumed allowed.
        if (Build.VERSION.SDK_INT>31) {
            try {
                allowExactAlarms = alarmManager.canScheduleExactAlarms();
            }catch(Exception e){
                // Any failure of the check counts as no permission, so the inexact call is used
                // instead of the exact one, which throws SecurityException without permission.
                allowExactAlarms = false;
                e.printStackTrace();
            }
        }
        if(!allowExactAlarms) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, operation);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, operation);
        }
    }


}
