/*
 * Connects a chat audio row's MediaPlayer to the device proximity sensor. Building an instance
 * sets up the shared system services once and registers a fresh sensor listener. Each sensor event
 * then takes or releases the proximity wake lock and calls the callback. pauseIfPlaying and
 * resetPlaybackView switch the row's play and pause buttons back. setPlayer and setHolder repoint
 * the same instance at another player or row, and the listener reads those fields when each event
 * arrives. Once a near-ear event sets earPhonePlaying, it stays true until clearEarPhonePlaying is
 * called.
 */
package com.renlenix.data.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.view.View;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.ui.adapters.chatAdapter.viewHolders.ChatMessageAdapterOwnMessageV2;
import com.renlenix.ui.adapters.chatAdapter.viewHolders.ChatMessageAdapterReceivedMessageV2;
import com.renlenix.utils.Logger2;

/**
 * Links one chat audio row to the proximity sensor. While audio plays through the earpiece, it
 * turns the screen off with a wake lock and reports through the callback. The sensor, the system
 * services and the wake lock are static, so all instances share them. Each constructed instance
 * registers its own listener, replacing the one registered before it.
 */
public class ProximitySensorController {

    private static Sensor proximitySensor;
    private static SensorEventListener sensorListener;
    private static SensorManager sensorManager;
    private static PowerManager powerManager;
    /**
     * Created once, on the same call that first fetches the PowerManager, so every instance shares
     * one wake lock.
     */
    private static PowerManager.WakeLock proximityWakeLock;
    private static AudioManager audioManager;

    /**
     * Expected to be an own-message or a received-message view holder; resetPlaybackView casts
     * anything that isn't an own-message holder to the received-message type.
     */
    private Object holder;
    private int playbackPosition;
    private MediaPlayer player;
    private ProximityCallback callback;
    /**
     * Becomes true on the first near-ear event and keeps the listener working after the player
     * stops playing. Without it, a paused player would stop the far-from-ear release.
     */
    private boolean earPhonePlaying = false;


    /**
     * The listener is registered as soon as the instance is built, so the callback must be ready
     * to receive events right away.
     */
    public ProximitySensorController(MediaPlayer player, Object holder, ProximityCallback callback) {
        this.player = player;
        this.holder = holder;
        this.callback = callback;
        registerProximitySensor();
    }

    @SuppressLint("InvalidWakeLockTag")
    private void registerProximitySensor() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) RenleNixApplication.getAppContext().
                    getSystemService(Context.SENSOR_SERVICE);
        }
        if (audioManager == null) {
            audioManager = (AudioManager) RenleNixApplication.getAppContext().
                    getSystemService(Context.AUDIO_SERVICE);
        }
        if (powerManager == null) {
            powerManager = (PowerManager) RenleNixApplication.getAppContext().
                    getSystemService(Context.POWER_SERVICE);
            proximityWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "proximity");
        }

        // If either service is missing, no listener is registered and the previous one stays
        // active.
        if (sensorManager != null && audioManager != null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            // Removing the previous listener means only the newest instance gets sensor events;
            // older instances stop getting callbacks.
            if (sensorListener != null) {
                sensorManager.unregisterListener(sensorListener);
            }
            sensorListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    // Returns without acting when no player is attached. The check only applies
                    // while ear mode is on, the reading is near, the lock is free and no wired
                    // headset is plugged in.
                    if (earPhonePlaying && event.sensor.getType() == Sensor.TYPE_PROXIMITY && player == null &&
                            event.values[0] < proximitySensor.getMaximumRange() && proximityWakeLock != null && !proximityWakeLock.isHeld() &&
                            !audioManager.isWiredHeadsetOn()) {
                        return;
                    }
                    // Acts only with an attached player that is playing or already in ear mode,
                    // and never while a wired headset is plugged in.
                    if (event.sensor.getType() == Sensor.TYPE_PROXIMITY && player != null && (
                            player.isPlaying() || earPhonePlaying) &&
                            audioManager != null && !audioManager.isWiredHeadsetOn()) {
                        // A reading below the sensor's maximum range counts as near. With a
                        // maximum of 5.0, a reading of 0.0 is near and 5.0 is far.
                        boolean isBeingHeldInHand = event.values[0] < proximitySensor.getMaximumRange();
                        if (isBeingHeldInHand && proximityWakeLock != null && !proximityWakeLock.isHeld()) {
                            Logger2.debug("TE LO PONES EN LA OREJA acquire screen, proximityWakeLock != null? = " +
                                    (proximityWakeLock != null) +
                                    ", proximityWakeLock is held? = " + (proximityWakeLock.isHeld()) +
                                    ", isEarPhonePlaying? = " + (earPhonePlaying) +
                                    ", isLoading? = " + "" +
                                    ", isPaused? = " + ""
                            );
                            // The flag is set before the callback and the acquire, so the callback
                            // already sees ear mode as on.
                            earPhonePlaying = true;
                            ProximitySensorController.this.callback.onNearEar();
                            // Acquired without a timeout; it stays held until the far branch or
                            // releaseWakeLock releases it.
                            proximityWakeLock.acquire();
                            Logger2.debug("acquire screen, proximityWakeLock != null? = " +
                                    (proximityWakeLock != null) +
                                    ", proximityWakeLock is held? = " + (proximityWakeLock.isHeld()) +
                                    ", isEarPhonePlaying? = " + (earPhonePlaying) +
                                    ", isLoading? = " + "" +
                                    ", isPaused? = " + ""
                            );
                        } else if (!isBeingHeldInHand && proximityWakeLock != null &&
                                proximityWakeLock.isHeld()) {
                            // Far branch: it runs only while the lock is held, so a far reading
                            // with the lock free does nothing.
                            Logger2.debug("release screen, proximityWakeLock != null? = " +
                                    (proximityWakeLock != null) +
                                    ", proximityWakeLock is held? = " + (proximityWakeLock.isHeld()) +
                                    ", isEarPhonePlaying? = " + (earPhonePlaying) +
                                    ", isLoading? = " + "" +
                                    ", isPaused? = " + ""
                            );
                            // The lock is released before onFarFromEar runs, and earPhonePlaying
                            // stays true afterwards.
                            proximityWakeLock.release();
                            ProximitySensorController.this.callback.onFarFromEar();
                            Logger2.debug("release screen, proximityWakeLock != null? = " +
                                    (proximityWakeLock != null) +
                                    ", proximityWakeLock is held? = " + (proximityWakeLock.isHeld()) +
                                    ", isEarPhonePlaying? = " + (earPhonePlaying) +
                                    ", isLoading? = " + "" +
                                    ", isPaused? = " + ""
                            );
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };
            // SENSOR_DELAY_FASTEST asks for events at the highest rate the sensor offers.
            sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }


    /**
     * Does nothing when no player is attached or it is not playing; otherwise it pauses and
     * restores the play button.
     */
    public void pauseIfPlaying() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            resetPlaybackView();
        }
    }

    /**
     * Shows the play button and hides pause on the bound row, then records where playback stopped.
     */
    public void resetPlaybackView() {
        if (holder instanceof ChatMessageAdapterOwnMessageV2) {
            ((ChatMessageAdapterOwnMessageV2) holder).getAudioBinding().play.setVisibility(View.VISIBLE);
            ((ChatMessageAdapterOwnMessageV2) holder).getAudioBinding().pause.setVisibility(View.GONE);

        } else {
            ((ChatMessageAdapterReceivedMessageV2) holder).getAudioBinding().play.setVisibility(View.VISIBLE);
            ((ChatMessageAdapterReceivedMessageV2) holder).getAudioBinding().pause.setVisibility(View.GONE);

        }
        // Stores the current position and seeks back to it, so a later start resumes from the same
        // point.
        playbackPosition = player.getCurrentPosition();
        player.seekTo(playbackPosition);
    }

    public void releaseWakeLock() {
        // Unlike the listener, this does not check isHeld, so callers must know the lock is
        // currently held.
        proximityWakeLock.release();
    }

    public void clearEarPhonePlaying() {
        // After this, events while the player is not playing are ignored, and a held lock is no
        // longer released by the listener.
        earPhonePlaying = false;
    }

    public void setHolder(Object holder) {
        this.holder = holder;
    }

    /**
     * The listener reads this field at event time, so swapping the player takes effect on the next
     * sensor event.
     */
    public void setPlayer(MediaPlayer player) {
        this.player = player;
    }

    /**
     * onNearEar fires just before the wake lock is taken; onFarFromEar fires just after it is
     * released.
     */
    public interface ProximityCallback {
        void onFarFromEar();

        void onNearEar();
    }

}
