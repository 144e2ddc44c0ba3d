/*
 * Switches the screen off while the proximity sensor reports something close, by holding a
 * proximity screen-off wake lock, and releases it when the object moves away. Sensor events drive
 * updateWakeLock, which can be vetoed or observed through an optional WakeLockCallback. stop()
 * releases the lock and unregisters the sensor listener, so it should be called when the feature
 * is no longer needed.
 */
package com.renlenix.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

public class ProximityWakeLock implements SensorEventListener {

    private final Context                   context;
    private final PowerManager.WakeLock     wakeLock;
    private WakeLockCallback callback;

    public ProximityWakeLock(Context context)
    {
        PowerManager.WakeLock   wakeLock = null;
        try
        {
            PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            final SensorManager sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
            final Sensor sensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) : null;

            // Without a proximity sensor no events arrive, so the lock is never acquired.
            if (sensor != null)
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);

            // The wake lock may stay null; updateWakeLock then does nothing.
            wakeLock = pm != null ? pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, ProximityWakeLock.class.getName()) : null;
        }
        catch (Throwable ignored) { ignored.printStackTrace();   stop(); }

        this.context = context;
        this.wakeLock = wakeLock;
    }


    private void updateWakeLock(boolean acquire)
    {
        try
        {
            if (wakeLock == null)
                return;

            if (acquire)
            {
                // Acquiring only when not held, and releasing only when held, keeps onAcquired and
                // onReleased paired one-to-one.
                if (!wakeLock.isHeld())
                {
                    if ((callback == null) ||
                         callback.canAcquire())
                    {
                        // The 60 × 60 × 1000 = 3600000 ms timeout releases the lock by itself
                        // after an hour even if no far reading arrives.
                        wakeLock.acquire(60 * 60 * 1000);

                        if (callback != null)
                            callback.onAcquired();
                    }
                }
            }
            else
            {
                if (wakeLock.isHeld())
                {
                    // A callback that returns false from canRelease keeps the lock held until a
                    // later far reading is allowed through.
                    if ((callback == null) ||
                            callback.canRelease())
                    {
                        wakeLock.release();

                        if (callback != null)
                            callback.onReleased();
                    }
                }
            }
        }
        catch (Throwable ignored) {ignored.printStackTrace();}
    }


    public void stop()
    {
        try
        {
            // Releases first, then unregisters, so no new near reading can re-acquire the lock
            // after the release.
            updateWakeLock(false);
            final SensorManager sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);

            if (sensorManager != null)
                sensorManager.unregisterListener(this);
        }
        catch (Throwable ignored) {ignored.printStackTrace();}
    }


    @Override
    public void onSensorChanged(SensorEvent event)
    {
        try
        {
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY)
            {
                // A reading below the sensor's maximum range counts as near and one at or above it
                // as far; a reading matching the current lock state does nothing.
                if ((event.values[0] < event.sensor.getMaximumRange()) && !wakeLock.isHeld())
                    updateWakeLock(true);
                else if ((event.values[0] >= event.sensor.getMaximumRange()) && wakeLock.isHeld())
                    updateWakeLock(false);
            }
        }
        catch (Throwable ignored) {ignored.printStackTrace();}
    }


    public void setCallback(WakeLockCallback wakeLockCallback) {
        this.callback = wakeLockCallback;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int value) {}


    /**
     * canAcquire and canRelease are asked before each change and can block it; onAcquired and
     * onReleased run only after the change succeeds.
     */
    public interface WakeLockCallback
    {
        boolean canAcquire();
        boolean canRelease();
        void    onAcquired();
        void    onReleased();
    }

}
