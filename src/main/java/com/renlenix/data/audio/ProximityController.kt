/*
 * Turns the screen off while audio plays and something is held close to the proximity sensor, and
 * turns it back on once the object moves away or playback stops. A proximity-screen-off wake lock
 * does the blanking. The sensor listener decides near or far for each reading and reports the
 * change through ProximityListener. Call setMediaPlayer before readings can have any effect, and
 * set an AudioManager so that wired headsets are detected. startMonitoring must come before any
 * events arrive, and stopMonitoring unregisters the listener and releases the lock.
 */
package com.renlenix.data.audio

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.PowerManager
import com.renlenix.application.RenleNixApplication
import java.io.IOException

class ProximityController(private val listener: ProximityListener) {
    private var wakeLock: PowerManager.WakeLock? = null
    private var proximitySensor: Sensor? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Records that this controller took the lock, so that repeated near readings do not acquire it
     * again or call onProximityNear again.
     */
    private var wakeLockHeld = false
    private var audioManager: AudioManager? = null

    private val sensorManager = RenleNixApplication.getAppContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val powerManager = RenleNixApplication.getAppContext().getSystemService(Context.POWER_SERVICE) as PowerManager

    private val sensorListener: SensorEventListener = object : SensorEventListener {
        // True when wired headphones or a wired headset are among the output devices
        private fun isWiredHeadsetConnected(): Boolean {
            // If setAudioManager was never called, the check reports no headset, so near readings
            // can still turn the screen off.
            val am = audioManager ?: return false
            val adi = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            for (device in adi) {
                if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                    return true
                }
            }
            return false
        }

        override fun onSensorChanged(event: SensorEvent) {
            try {
                if (proximitySensor == null || wakeLock == null) return
                if (event.sensor.type == Sensor.TYPE_PROXIMITY) {
                    // A reading at or above the sensor's maximum range counts as far; for example,
                    // with a maximum of 5.0, a reading of 0.0 is near and 5.0 is far.
                    val isToFar = event.values[0] >= proximitySensor!!.maximumRange
                    val player = mediaPlayer ?: return

                    if (!isToFar && player.isPlaying) {
                        // The screen goes off only if the lock is not already held and no wired
                        // output is connected, since the phone is then not at the ear.
                        if (!wakeLockHeld && !wakeLock!!.isHeld && !isWiredHeadsetConnected()) {
                            wakeLockHeld = true
                            // The timeout lets the lock lapse by itself after ten minutes if no
                            // far reading ever releases it.
                            wakeLock!!.acquire(10 * 60 * 1000L /*10 minutes*/)
                            listener.onProximityNear()
                        }
                    } else {
                        // This branch runs for far readings and also for near readings while
                        // playback is stopped; onProximityFar fires only when a held lock is
                        // actually released.
                        wakeLockHeld = false
                        if (wakeLock!!.isHeld) {
                            wakeLock!!.release()
                            listener.onProximityFar()
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown by the listener callbacks, including the declared IOException,
                // end here and do not reach the sensor framework.
                e.printStackTrace()
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            // Not used
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    fun startMonitoring() {
        // This lock type blanks the screen while the sensor reports near and does not keep the CPU
        // awake.
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "proximity")
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        proximitySensor = sensor
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_FASTEST)
    }

    fun setAudioManager(audioManager: AudioManager) {
        this.audioManager = audioManager
    }

    fun setMediaPlayer(audioMediaPlayer: MediaPlayer) {
        this.mediaPlayer = audioMediaPlayer
    }

    fun stopMonitoring() {
        // Unregisters and releases a wake lock that is still held.
        sensorManager.unregisterListener(sensorListener)
        wakeLockHeld = false
        // Clearing the flag first means that a later startMonitoring can acquire the lock again.
        wakeLock?.let { if (it.isHeld) it.release() }
    }

    interface ProximityListener {
        @Throws(IOException::class)
        fun onProximityNear()
        fun onProximityFar()
    }
}
