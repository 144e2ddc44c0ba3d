/*
 * Plays one audio URI in a MediaPlayer and keeps its bound views in step with it: play, pause,
 * speed, seek or waveform bar, time text, spinner and download view. A constructor binds either a
 * layout by view ids or a chat message binding or view holder. init2() then creates the
 * MediaPlayer and Handler. The permission callbacks call playAudio(), which pauses and stops every
 * player in the shared activePlayers set and then picks a fresh, resume-from-position or
 * reset-and-prepare path. Every preparing path ends in startPlayback() or startPlaybackAt(), which
 * seek, apply the speed, start the player and post 100 ms Runnables that move the bars and time
 * text; a static proximity listener moves the most recently set up player between the loudspeaker
 * and the earpiece.
 */
package com.renlenix.ui.activities.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.masoudss.lib.WaveformSeekBar;
import com.renlenix.application.PermissionUtils;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.BaseDialogs;
import com.renlenix.data.audio.AudioManager2;
import com.renlenix.data.filesystem.AppStorage;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.databinding.ItemMessageReceivedV2Binding;
import com.renlenix.ui.activities.CollectionDriveActivity;
import com.renlenix.ui.activities.SearchAnyThingActivity;
import com.renlenix.spotbroslib.databinding.AttachmentAudioBinding;
import com.renlenix.ui.adapters.chatAdapter.viewHolders.ChatMessageAdapterOwnMessageV2;
import com.renlenix.ui.adapters.chatAdapter.viewHolders.ChatMessageAdapterReceivedMessageV2;
import com.renlenix.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the completion listener for its own player; startPlayback() and startPlaybackAt()
 * register it right after start().
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String TAG = AudioPlayer.class.getSimpleName();
    private static final String PLAY_VIEW_NULL_MESSAGE = "Play view cannot be null";
    private static final String NEGATIVE_TIME_MESSAGE = "Current playback time cannot be negative";
    /**
     * Players that have been given their audio source; stopAll() pauses and stops each one.
     * Entries go in and out through the self field rather than this, and are removed on
     * completion, reset, release, or when a start finds the player paused.
     */
    private static final Set<AudioPlayer> activePlayers = new ArraySet<>();
    /**
     * Process-wide string map behind getCachedValue(), putCachedValue() and removeCachedValue();
     * nothing in this class evicts entries.
     */
    private static final Map<String, String> cache = new HashMap<>();
    /**
     * Sensor, power and audio services are fetched lazily and shared by every player. The wake
     * lock turns the screen off while the phone is held to the ear.
     */
    private static SensorManager sensorManager = null;
    private static Sensor proximitySensor = null;
    private static PowerManager.WakeLock proximityWakeLock = null;
    private static PowerManager powerManager = null;
    private static SensorEventListener proximityListener = null;
    private static boolean sensorSupported = false;
    private static AudioManager audioManager;
    /**
     * Starting time in seconds. It is shown in the time view, and when the player reports no
     * duration it is multiplied by 1000 to give the bar maximum.
     */
    private final float startTime;
    private final Activity activity;
    private String source = null;
    /**
     * Playback position in milliseconds, saved on pause, seek and restart. When playback starts, a
     * value from 1 to 100 is read as a percentage.
     */
    private int position;
    /**
     * Zero until a speed is chosen; updateSpeedLabel() shows 0 as 1x.
     */
    private float speed;
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private WaveformSeekBar waveformSeekBar;
    private ProgressBar progressBar;
    private TextView timeView;
    private Button speedButton;
    private FrameLayout speedLayout;
    private Handler handler;
    private View playView;
    private View pauseView;
    private View playClickView;
    private Uri uri;
    private Context context;
    private boolean usingDefaultUi;
    private boolean earphonePlaying = false;
    /**
     * This is the instance added to and removed from activePlayers; setOwner() can replace it with
     * another player.
     */
    private AudioPlayer self = this;
    private boolean preparing = false;
    private PlaybackListener listener;
    private boolean skipCompletion = false;
    /**
     * Set by pause() and pauseSilently(). If it is set while a prepare is running, the start
     * methods reset the player instead of starting it. If it is set afterwards, play() and
     * playPrepared() resume at position.
     */
    private boolean paused = false;
    /**
     * True from the start of a prepare until startPlayback() or startPlaybackAt(); the pause
     * methods also act while it is set.
     */
    private boolean loading = false;
    private boolean hidden = false;
    private boolean live = false;
    private final List<Float> proximityReadings = new ArrayList<>();
    private boolean startSoundPlayed = false;
    private boolean endSoundPlayed = false;
    private AudioPlayer parentPlayer = null;
    private float storedSpeed = 1f;
    /**
     * The binding or view holder this player is attached to; onCompletion() reads the row index
     * from it.
     */
    private Object item = null;
    boolean suppressed = false;
    boolean fromCache = false;
    final Object lock = new Object();
    boolean finished = false;
    /**
     * Row index from setIndex(); it is reported on completion only when item is an
     * ItemMessageReceivedV2Binding.
     */
    private int index = -1;
    FloatingActionButton fab = null;
    /**
     * Makes playAudio() set up the proximity sensor and use the blocking prepare paths.
     */
    private boolean earphoneMode = false;
    private static final int MAX_PERCENT = 100;
    private View imageView;
    private View extraView;

    /**
     * Binds the layout by view ids, then creates the player. Because the host is not a
     * CollectionDriveActivity, setPlayClickListener() attaches no click handler to the play view
     * on this path.
     */
    public AudioPlayer(@NonNull SearchAnyThingActivity anyThingActivity,
                       @NonNull Uri uri,
                       @NonNull View view) {
        this.activity = anyThingActivity;
        this.uri = uri;
        this.startTime = 0;
        this.bindView(view);
        this.init2();

    }

    /**
     * No plain SeekBar is bound on this path, so setupSeekBars() sets up only the waveform bar.
     */
    private void bindViewState(@NonNull ItemMessageReceivedV2Binding holder) {
        // playClickView keeps the play view for setPlayClickable().
        playClickView = holder.boxPreviewAttachment.playAudio;
        this.setPlayView(playClickView);
        this.setSpeedControls(holder.boxPreviewAttachment.speedAudio, holder.boxPreviewAttachment.txtSpeedAudio);
        this.setPauseView(holder.boxPreviewAttachment.pauseAudio);
        this.setWaveformSeekBar(holder.boxPreviewAttachment.seekBarAudio);
        progressBar = holder.boxPreviewAttachment.progressBarAudio;
        this.setTimeView(holder.boxPreviewAttachment.txtDurationAudio);
        this.usingDefaultUi = true;
        this.setImageView(holder.boxPreviewAttachment.downloadAudio);


    }

    /**
     * Both holder types expose the same audio attachment binding, so they bind the same way.
     */
    private void bindOutgoingHolder(@NonNull ChatMessageAdapterOwnMessageV2 holder) {
        bindAudioViews(holder.getAudioBinding());
    }

    private void bindIncomingHolder(@NonNull ChatMessageAdapterReceivedMessageV2 holder) {
        bindAudioViews(holder.getAudioBinding());
    }

    /**
     * The audio box of a chat message row: it is shown, and its play, pause, speed, waveform,
     * progress, time and download views become this player's.
     */
    private void bindAudioViews(@NonNull AttachmentAudioBinding audio) {
        audio.getRoot().setVisibility(View.VISIBLE);

        playClickView = audio.play;
        this.setPlayView(playClickView);
        this.setSpeedControls(audio.speed, audio.txtSpeed);
        this.setPauseView(audio.pause);
        this.setWaveformSeekBar(audio.seekBar);

        this.progressBar = audio.progressBar;
        this.setTimeView(audio.txtDuration);
        // This is set after the view setters above, because each of them returns early once the
        // flag is true.
        this.usingDefaultUi = true;

        this.setImageView(audio.download);
    }

    /**
     * Each registered player is paused, which also calls its listener's onPaused(), and then its
     * MediaPlayer is stopped. Players stay in the set, and a stopped MediaPlayer must be reset or
     * prepared again before it can start.
     */
    public static void stopAll() {

        if (activePlayers.size() > 0) {
            Iterator<AudioPlayer> iterator = activePlayers.iterator();

            while (iterator.hasNext()) {
                AudioPlayer audio = iterator.next();
                audio.pause();
                if (audio.mediaPlayer != null) {
                    audio.mediaPlayer.stop();
                } else {
                    Logger2.info("AUDIO:: audio.mMediaPlayer es NULL");
                }
            }
        }
    }

    /**
     * Puts the controls in the playing state and writes 1x on the speed button. The start paths
     * call updateSpeedLabel() right after this to show the real speed again.
     */
    private void resetUi() {
        if (playView != null) {
            playView.setVisibility(View.GONE);
        }
        if (pauseView != null) {
            pauseView.setVisibility(View.VISIBLE);
        }
        if (speedButton != null) {

            speedButton.setText("1x");
        }
    }

    /**
     * Ignored with a warning once a layout is bound (usingDefaultUi), so the first binding keeps
     * its views. Otherwise the view is stored and its click is wired to pause().
     */
    private void setPauseView(View pauseView) {
        Objects.requireNonNull(pauseView, "PauseView cannot be null");
        if (usingDefaultUi) {
            Log.w(TAG, "Already using default UI. Setting pause view will have no effect");
            return;
        }
        this.pauseView = pauseView;


        setPauseClickListener();
    }

    /**
     * Reads the speed back from the button label rather than from the field: "1.5x" splits to
     * "1.5", so speed becomes 1.5. It needs a bound speed button whose text starts with a number;
     * a failing setPlaybackParams() is only logged.
     */
    private void applyPlaybackSpeed() {
        String[] speedParts = speedButton.getText().toString().split("x");
        speed = Float.parseFloat(speedParts[0]);


        try {
            PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
            playbackParams.setSpeed(speed);
            mediaPlayer.setPlaybackParams(playbackParams);
        } catch (Exception e) {
            Log.e(TAG, "setPlaySpeed: ", e);
        }
    }


    /**
     * Prepared callbacks for the asynchronous paths. The MediaPlayer argument is the player this
     * instance holds, since the listener is set on it.
     */
    private void onPreparedStart(MediaPlayer mediaPlayer) {
        this.startPlayback();
    }

    private void onPreparedRestart(MediaPlayer mediaPlayer) {
        this.startPlayback();
    }

    private void onPreparedRestartAt(boolean atPosition, MediaPlayer mediaPlayer) {
        this.startPlaybackAt(atPosition);
    }

    /**
     * Only 1.5 keeps its fraction; any other speed is cut to a whole number, so 2.0 shows 2x and
     * 1.25 shows 1x. applyPlaybackSpeed() then parses this label, so a speed of 1.25 plays at 1x.
     */
    private void updateSpeedLabel(float speed) {
        if (speed == 0) {
            speedButton.setText("1x");
        } else {
            if (speed == 1.5) {
                speedButton.setText(speed + "x");
            } else {
                speedButton.setText((int) speed + "x");
            }
        }

    }

    /**
     * Follows the same first-binding rule as setPauseView(). A view that is kept gets its click
     * handler from setPlayClickListener().
     */
    private void setPlayView(View playView) {
        Objects.requireNonNull(playView, "PlayView cannot be null");
        if (usingDefaultUi) {
            Log.w(TAG, "Already using default UI. Setting play view will have no effect");
            return;
        }
        this.playView = playView;
        this.setPlayClickListener();
    }

    /**
     * Without either bar this returns at once. Both bars
     * use milliseconds.
     */
    private void setupSeekBars() {

        if (seekBar == null && waveformSeekBar == null) {
            return;
        }
        long durationLong = mediaPlayer.getDuration();
        // getDuration() returns -1 when the length is unknown. The bar then spans startTime
        // seconds; the cast comes before the multiplication, so 12.5 gives 12000 ms.
        if (durationLong == -1) {
            durationLong = (long) startTime * 1000;
        }
        if (seekBar != null) {
            seekBar.setMax((int) durationLong);
            seekBar.setProgress(position);
        }


        if (waveformSeekBar != null) {

            waveformSeekBar.setMaxProgress(durationLong);
            waveformSeekBar.setProgress(position);
            // Only changes flagged as coming from the user move the player; see
            // onWaveformProgressChanged().
            waveformSeekBar.setOnProgressChanged((seekBar, v, b) -> AudioPlayer.this.onWaveformProgressChanged(seekBar, v, b));
        }
        if (seekBar == null) {
            return;
        }
        // The plain bar seeks the player only when the finger lifts; while dragging, only the time
        // text changes.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int currentSec = seekBar.getProgress() / 1000;
                final int sec = seekBar.getProgress() / 1000;

                updateTimeText(sec);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (AudioPlayer.this.mediaPlayer == null) {
                    return;
                }

                position = seekBar.getProgress();
                Logger2.info("SEEKBAR: " + AudioPlayer.this.position);
                AudioPlayer.this.mediaPlayer.seekTo(AudioPlayer.this.position);
                Logger2.info("SEEKBAR PLAY CURRENT POSITION: " + AudioPlayer.this.mediaPlayer.getCurrentPosition());
                int currentSec = seekBar.getProgress() / 1000;
                final int sec = seekBar.getProgress() / 1000;
                updateTimeText(sec);

            }
        });
    }

    /**
     * Negative input shows 00:00. Minutes are not wrapped into hours and fractions are cut off, so
     * 3725.9 s shows 62:05.
     */
    private void updateTimeText(float seconds) {
        if (timeView == null) {
            return;
        }


        float playbackTimeSafe = (seconds < 0) ? 0 : seconds;
        timeView.setText(new StringBuilder()
                .append(String.format(
                        "%02d:%02d",
                        TimeUnit.SECONDS.toMinutes((long) playbackTimeSafe),
                        TimeUnit.SECONDS.toSeconds((long) playbackTimeSafe) % 60)));
    }


    private void setPauseClickListener() {
        Objects.requireNonNull(pauseView, "Pause view cannot be null");
        pauseView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pause();
            }
        });
    }


    /**
     * Shows startTime straight away. It is ignored once a layout is bound.
     */
    private void setTimeView(TextView timeView) {
        if (usingDefaultUi) {
            Log.w(TAG, "Already using default UI. Setting play time will have no effect");
            return;
        }
        AudioPlayer.this.timeView = timeView;

        updateTimeText(startTime);
    }

    /**
     * Only a CollectionDriveActivity host gets a click handler here; clicking asks for permission
     * before anything plays.
     */
    private void setPlayClickListener() {
        Objects.requireNonNull(playView, "Play view cannot be null");
        if (activity instanceof CollectionDriveActivity) {
            playView.setOnClickListener(view -> requestAudioPermission(view));
        }
    }

    /**
     * Throws unless both the speed button and its frame are given. The frame takes the clicks, not
     * the button.
     */
    private void setSpeedClickListener() {
        if (speedButton == null || speedLayout == null) {
            throw new NullPointerException("Speed view cannot be null");
        }

        speedLayout.setOnClickListener(view -> cycleSpeed(view));
    }


    /**
     * Ignored once a layout is bound, like the other view setters; the same holds for
     * setWaveformSeekBar().
     */
    private void setSeekBar(SeekBar seekBar) {
        if (usingDefaultUi) {
            Log.w(TAG, "Already using default UI. Setting seek bar will have no effect");
            return;
        }
        this.seekBar = seekBar;
    }


    /**
     * A new MediaPlayer starts idle and ready for setDataSource(). The controls are shown in the
     * stopped state.
     */
    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        this.showControls();

    }

    private void setWaveformSeekBar(WaveformSeekBar seekBar) {
        if (usingDefaultUi) {
            Log.w(TAG, "Already using default UI. Setting seek bar will have no effect");
            return;
        }
        waveformSeekBar = seekBar;
    }

    /**
     * Fetches the shared services once, creating the wake lock together with the PowerManager,
     * then registers a fresh listener bound to this player. A reading below the sensor's maximum
     * range counts as near.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void setupProximitySensor() {


        if (sensorManager == null) {
            sensorManager = (SensorManager) RenleNixApplication.getAppContext().getSystemService(Context.SENSOR_SERVICE);
        }
        if (audioManager == null) {
            audioManager = (AudioManager) RenleNixApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (powerManager == null) {
            powerManager = (PowerManager) RenleNixApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
            proximityWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "proximity");
        }
        if (sensorManager != null && audioManager != null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            // Each call unregisters the previous listener before it builds and registers a new
            // one, which stopProximitySensor() unregisters.
            if (proximityListener != null) {
                sensorManager.unregisterListener(proximityListener);
            }
            proximityListener = new SensorEventListener() {

                @Override
                public void onSensorChanged(SensorEvent sensorEvent) {

                    proximityReadings.add(sensorEvent.values[0]);

                    if (preparing) {
                        return;
                    }
                    // A near reading in earpiece mode with no player has nothing to switch, so the
                    // event is ignored.
                    if (earphonePlaying && sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY && mediaPlayer == null && sensorEvent
                            .values[0] < proximitySensor.getMaximumRange() && proximityWakeLock != null
                            && !proximityWakeLock.isHeld() && !audioManager.isWiredHeadsetOn()) {
                        return;
                    }
                    // Switching happens only for a player that is playing, loading or already in
                    // earpiece mode, and never while a wired headset is plugged in.
                    if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY && mediaPlayer != null && (mediaPlayer.isPlaying() || loading || earphonePlaying) && audioManager != null && !audioManager.isWiredHeadsetOn()) {

                        // Near the ear: switch to the earpiece and turn the screen off
                        if (sensorEvent.values[0] < proximitySensor.getMaximumRange() && proximityWakeLock != null && !proximityWakeLock.isHeld()) {

                            Logger2.debug("TE LO PONES EN LA OREJA acquire screen, proximityWakeLock != null? = " + (proximityWakeLock != null) + ", proximityWakeLock is held? = " + proximityWakeLock.isHeld() + ", isEarPhonePlaying? = " + earphonePlaying + ", isLoading? = " + loading + ", isPaused? = " + paused);
                            earphonePlaying = true;


                            // The player is paused so its position is saved. restart(false) then
                            // prepares it again on the voice-call stream with the speaker off and
                            // resumes from that position.
                            pauseInternal();
                            restart(false);
                            proximityWakeLock.acquire();
                            Logger2.debug(
                                    "acquire screen, proximityWakeLock != null? = " + (proximityWakeLock != null) + ", proximityWakeLock is held? = " + proximityWakeLock
                                            .isHeld() + ", isEarPhonePlaying? = " + earphonePlaying + ", isLoading? = " + loading + ", isPaused? = " + paused);
                        } else if (sensorEvent.values[0] >= proximitySensor.getMaximumRange() && proximityWakeLock != null && proximityWakeLock.isHeld()) {
                            // Moving away releases the screen. Earpiece playback is paused here
                            // rather than moved back to the loudspeaker.
                            Logger2.debug(
                                    "release screen, proximityWakeLock != null? = " + (proximityWakeLock != null) + ", proximityWakeLock is held? = " + proximityWakeLock
                                            .isHeld() + ", isEarPhonePlaying? = " + earphonePlaying + ", isLoading? = " + loading + ", isPaused? = " + paused);
                            proximityWakeLock.release();
                            if (earphonePlaying) {
                                pauseInternal();
                            }
                            earphonePlaying = false;
                            Logger2.debug(
                                    "release screen, proximityWakeLock != null? = " + (proximityWakeLock != null) + ", proximityWakeLock is held? = " + proximityWakeLock
                                            .isHeld() + ", isEarPhonePlaying? = " + earphonePlaying + ", isLoading? = " + loading + ", isPaused? = "
                                            + paused);

                        }
                    }

                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int i) {

                }
            };

            sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    /**
     * Skipped when no speed button exists, and then no speed control is wired. It ignores the
     * first-binding rule, so a later binding replaces these controls.
     */
    private void setSpeedControls(FrameLayout speedLayout, Button speedButton) {
        if (speedButton != null) {
            this.speedLayout = speedLayout;
            this.speedButton = speedButton;

            setSpeedClickListener();
        }
    }

    /**
     * Progress is in milliseconds, so a drag to 45000 seeks to 45 s and shows 00:45.
     */
    private void onWaveformProgressChanged(WaveformSeekBar seekBar, float progress, boolean fromUser) {
        if (!fromUser || mediaPlayer == null) {
            return;
        }
        position = (int) progress;
        Logger2.info("SEEKBAR: " + position);
        mediaPlayer.seekTo(position);
        Logger2.info("SEEKBAR PLAY CURRENT POSITION: " + mediaPlayer.getCurrentPosition());
        updateTimeText((progress / 1000));
    }


    /**
     * Asks for storage access below Android 13 (TIRAMISU) and for audio read access from Android
     * 13 on. The grant callback calls playAudio().
     */
    private void requestAudioPermission(View playView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.requestStorage(activity, new LegacyPermissionCallback(this));
        } else {
            PermissionUtils.requestReadAudio(activity, new PermissionCallback(this));
        }
    }


    /**
     * Steps the label from 1x to 1.5x to 2x and back to 1x. While playing, the new speed is
     * applied at once; otherwise only the speed field changes, and the start paths apply it later.
     * Any other label is left as it is. Needs a live player.
     */
    private void cycleSpeed(View view) {

        String buttonText = speedButton.getText().toString();
        switch (buttonText) {
            case "1x":
                speedButton.setText("1.5x");
                if (mediaPlayer.isPlaying()) {
                    applyPlaybackSpeed();
                }

                speed = 1.5f;


                break;
            case "1.5x":
                speedButton.setText("2x");
                if (mediaPlayer.isPlaying()) {
                    applyPlaybackSpeed();
                }

                speed = 2f;


                break;
            case "2x":
                speedButton.setText("1x");
                if (mediaPlayer.isPlaying()) {
                    applyPlaybackSpeed();
                }

                speed = 1f;


                break;

        }
    }

    /**
     * Chooses a path from the saved state. Position 0 means a fresh start: a blocking prepare with
     * the proximity sensor in earphone mode, or an asynchronous one otherwise. A positive position
     * on a non-live player restarts there on the loudspeaker. Anything else, such as a live player
     * past 0, goes through prepareAndStart().
     */
    final void playAudio() {
        AudioManager2.Companion.cleanFolder(AppStorage.getAudioCacheDir(), 250);
        // Every registered player, including this one if it is registered, is paused and stopped
        // first.
        stopAll();
        AudioManager systemService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // A music volume of 0 or 1 shows a prompt to raise it, and playback goes on anyway.
        if (systemService != null && (systemService.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
                || systemService.getStreamVolume(AudioManager.STREAM_MUSIC) == 1)) {
            new BaseDialogs(activity).showMessage(activity.getString(R.string.up_volume));
        }
        if (source == null && position == 0) {
            if (earphoneMode) {
                setupProximitySensor();
                playPrepared();
            } else {
                play();
            }
        } else if (source == null && position > 0 && !live) {
            if (earphoneMode) {
                restartPrepared(true);
            } else {
                restart(true);
            }
        } else {
            prepareAndStart();
        }
    }

    /**
     * Needs the progress bar, play view and image view all bound. Only the chat bindings set the
     * image view, using their download view.
     */
    public void showImage() {
        progressBar.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Showing the image also hides play; hiding the image leaves play as it was.
     */
    public void toggleImage(boolean hide) {
        if (hide) {
            playView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * A live player never shows the spinner: loading set together with live takes the else branch
     * and shows play instead.
     */
    public void setLoading(boolean loading) {

        this.loading = loading;
        if (loading && !this.live) {
            if (playView != null) {
                playView.setVisibility(View.GONE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

        } else {
            if (playView != null) {
                playView.setVisibility(View.VISIBLE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    private void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }


    private void showControls() {
        if (seekBar != null) {
            seekBar.setVisibility(View.VISIBLE);
        }
        if (waveformSeekBar != null) {
            waveformSeekBar.setVisibility(View.VISIBLE);
        }
        if (timeView != null) {
            timeView.setVisibility(View.VISIBLE);
        }
        if (playView != null) {
            playView.setVisibility(View.VISIBLE);
        }
        if (pauseView != null) {
            pauseView.setVisibility(View.GONE);
        }
    }


    /**
     * Id 0 plays the raw init sound and any other id plays the end sound. It uses a separate
     * MediaPlayer that is not in activePlayers, so stopAll() does not stop it. It reads the
     * context field, which only the Context constructor sets. In earphone mode, the communication
     * mode and the voice-call stream send the sound to the earpiece.
     */
    private void playSound(int soundId) {
        MediaPlayer player = new MediaPlayer();
        Uri uri = null;
        if (soundId == 0) {
            startSoundPlayed = true;
            uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/init");
        } else {
            endSoundPlayed = true;
            uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/end");
        }
        if (earphonePlaying) {
            if (audioManager == null) {
                audioManager = (AudioManager) RenleNixApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            }
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        } else {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        try {
            player.setDataSource(RenleNixApplication.getAppContext(), uri);
            player.prepare();
            // The cue player frees itself when it finishes, or straight away if setup fails.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
        }
    }

    /**
     * Blocking path usable from any state: reset() returns the player to idle so it accepts a new
     * data source, then it prepares, seeks to the saved position and starts. paused is cleared
     * first so that startPlayback() starts playback rather than discarding it.
     */
    private void prepareAndStart() {
        preparing = true;
        mediaPlayer.reset();
        paused = false;
        try {

            mediaPlayer.setDataSource(RenleNixApplication.getAppContext(), uri);
            mediaPlayer.prepare();
            mediaPlayer.seekTo(position);
            setLoading(true);
            AudioPlayer.activePlayers.add(self);
            startPlayback();

        } catch (Exception e) {
            e.printStackTrace();
        }
        preparing = false;
    }

    private void resetTime() {
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        if (waveformSeekBar != null) {
            waveformSeekBar.setProgress(0);
        }

        if (timeView == null) {
            return;
        }

        // Unlike updateTimeText(), a negative startTime is not clamped here but throws.
        if (startTime < 0) {
            throw new IllegalArgumentException(NEGATIVE_TIME_MESSAGE);
        }

        timeView.setText(new StringBuilder()
                .append(String.format(
                        "%02d:%02d",
                        TimeUnit.SECONDS.toMinutes((long) startTime),
                        TimeUnit.SECONDS.toSeconds((long) startTime) % 60)));
    }

    /**
     * Restores the normal audio mode and unregisters the latest listener. Apart from releasing a
     * held wake lock, it does nothing unless a proximity listener was set up.
     */
    public static void stopProximitySensor() {
        if (proximityWakeLock != null && proximityWakeLock.isHeld()) {
            proximityWakeLock.release();
        }
        if (audioManager != null && sensorManager != null && proximityListener != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);

            try {
                sensorManager.unregisterListener(proximityListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Returns the shared set itself, not a copy.
     */
    public static Set<AudioPlayer> getActivePlayers() {
        return AudioPlayer.activePlayers;
    }

    public static String getCachedValue(String key) {
        return AudioPlayer.cache.get(key);
    }

    public static void putCachedValue(String key, String value) {
        AudioPlayer.cache.put(key, value);
    }

    public static void removeCachedValue(String key) {
        AudioPlayer.cache.remove(key);
    }


    /**
     * Looks up the controls by id in one layout. The seek bar id must exist, because the bar is
     * used without a null check.
     */
    private void bindView(@NonNull View rootView) {

        rootView.setVisibility(View.VISIBLE);
        View playView = rootView.findViewById(R.id.play);
        this.setPlayView(playView);
        Button speedButton = rootView.findViewById(R.id.playback_speed);
        FrameLayout speedlayout = rootView.findViewById(R.id.playback_speed_framelayout);
        this.setSpeedControls(speedlayout, speedButton);
        this.setPauseView(rootView.findViewById(R.id.pause));

        SeekBar seekBar = rootView.findViewById(R.id.media_seekbar);
        seekBar.getProgressDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        this.setSeekBar(seekBar);


        this.progressBar = rootView.findViewById(R.id.loading);
        TextView textView = rootView.findViewById(R.id.playback_time);
        this.setTimeView(textView);
        // Set last so the setters above take effect and the view setters of any later binding are
        // ignored.
        this.usingDefaultUi = true;
    }

    /**
     * Must run on a thread with a Looper, because new Handler() binds to the current one. It
     * creates the MediaPlayer that every play method expects; after reset() or releasePlayer() it
     * has to run again before playing.
     */
    public AudioPlayer init2() {
        if (uri == null) {
            throw new IllegalArgumentException("Uri cannot be null");
        }


        if (audioManager == null) {
            audioManager = (AudioManager) RenleNixApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);

        }
        handler = new Handler();
        initPlayer();
        return this;
    }

    public void showPlayButton() {
        if (playView != null) {
            playView.setVisibility(View.VISIBLE);
        }
        if (pauseView != null) {
            pauseView.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when both views are bound. It hides both, so neither play nor the spinner stays
     * visible.
     */
    public void hideProgress() {
        if (playView != null && progressBar != null) {
            progressBar.setVisibility(View.GONE);
            playView.setVisibility(View.GONE);
        }
    }

    /**
     * Only for a CollectionDriveActivity host: hides the action bar, switches to immersive full
     * screen and keeps the screen on.
     */
    public void enterFullscreen() {
        if (activity != null && activity instanceof CollectionDriveActivity) {
            CollectionDriveActivity collectionDriveActivity = (CollectionDriveActivity) activity;
            if (collectionDriveActivity.getSupportActionBar() != null) {
                collectionDriveActivity.getSupportActionBar().hide();
            }
            collectionDriveActivity.getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            collectionDriveActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Stops, releases and drops the player, removes it from the active set and clears the handler,
     * which ends both updater loops. A plain seek bar must be bound, because seekBar is not
     * null-checked here.
     */
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            AudioPlayer.activePlayers.remove(self);
            handler = null;
            seekBar.setProgress(0);
            if (waveformSeekBar != null) {
                waveformSeekBar.setProgress(0);
            }
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Acts while the player is playing or still preparing (loading). Setting paused during a
     * prepare makes the start methods reset instead of starting, and position keeps the stop point
     * for a resume. onPaused() is called whenever a player exists, even if nothing was playing.
     */
    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying() || loading) {
            mediaPlayer.pause();
            paused = true;
            showPlayButton();
            position = mediaPlayer.getCurrentPosition();
            mediaPlayer.seekTo(position);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (this.listener != null) {
            this.listener.onPaused();
        }

    }

    /**
     * Pauses and saves the position like pause(), but leaves paused unset and does not call the
     * listener. The proximity switch uses it before restarting on another output.
     */
    public void pauseInternal() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying() || loading) {
            mediaPlayer.pause();
            showPlayButton();
            position = mediaPlayer.getCurrentPosition();
            mediaPlayer.seekTo(position);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    /**
     * Does the same as pause() without the onPaused() call.
     */
    public void pauseSilently() {
        if (mediaPlayer == null) {
            return;
        }


        if (mediaPlayer.isPlaying() || loading) {
            mediaPlayer.pause();
            paused = true;
            showPlayButton();
            position = mediaPlayer.getCurrentPosition();
            mediaPlayer.seekTo(position);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    public void play() {
        // Turns the loudspeaker back on if an earpiece switch turned it off.
        if (audioManager != null && !audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(true);
        }

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (!paused) {
            // A bar position chosen before the first play becomes the start point; startPlayback()
            // reads 1 to 100 as a percentage.
            if (waveformSeekBar != null) {
                position = (int) waveformSeekBar.getProgress();

            } else if (seekBar != null) {
                position = seekBar.getProgress();
            }
            if (playView == null) {
                throw new IllegalStateException(PLAY_VIEW_NULL_MESSAGE);
            }

            if (uri == null) {
                throw new IllegalStateException("Uri cannot be null. Call init() before calling this method");
            }

            if (mediaPlayer == null) {
                throw new IllegalStateException("Call init() before calling this method");
            }

            if (mediaPlayer.isPlaying()) {
                return;
            }


            try {
                setLoading(true);

                mediaPlayer.setDataSource(RenleNixApplication.getAppContext(), uri);
                // prepareAsync() returns at once, and onPreparedStart() finishes the start. On
                // failure the spinner is removed and the listener gets MEDIA_ERROR_UNKNOWN.
                mediaPlayer.prepareAsync();
                AudioPlayer.activePlayers.add(self);
            } catch (Exception e) {
                e.printStackTrace();
                setLoading(false);
                if (listener != null) {
                    listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
                }
            }

            mediaPlayer.setOnPreparedListener(mediaPlayer -> AudioPlayer.this.onPreparedStart(mediaPlayer));

        } else {
            // The player is already prepared, so it seeks, starts and restarts both updater loops,
            // which stop whenever the player is not playing.
            resetUi();

            mediaPlayer.seekTo(position);
            mediaPlayer.start();
            updateSpeedLabel(speed);
            paused = false;


            handler.postDelayed(seekBarUpdater, 100);
            handler.postDelayed(waveformUpdater, 100);
        }


        // The upload button is set only by the CollectionDriveActivity constructor.
        if (fab != null) {
            fab.setVisibility(View.GONE);
        }
    }


    /**
     * Prepares the same URI again on the loudspeaker (true) or the earpiece (false) and resumes at
     * the current position. reset() discards the prepared state, so the position is read first.
     * The speaker branch leaves the audio mode unchanged; stopProximitySensor() is what restores
     * MODE_NORMAL.
     */
    public void restart(boolean hasSpeaker) {

        position = mediaPlayer.getCurrentPosition();
        mediaPlayer.seekTo(position);
        mediaPlayer.reset();

        paused = false;


        if (hasSpeaker) {

            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        }
        try {

            mediaPlayer.setDataSource(RenleNixApplication.getAppContext(), uri);
            mediaPlayer.prepareAsync();
            // The label and speed are set before preparing completes. startPlayback() sets them
            // again from the speed field.
            setLoading(true);
            AudioPlayer.activePlayers.add(self);


            mediaPlayer.seekTo(position);
            Log.i("SPEED CURRENT ", String.valueOf(storedSpeed));

            updateSpeedLabel(speed);
            applyPlaybackSpeed();


            mediaPlayer.setOnPreparedListener(mediaPlayer -> AudioPlayer.this.onPreparedRestart(mediaPlayer));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Blocking counterpart of play(): prepare() finishes before startPlayback() runs in the same
     * call. Its resume branch posts only the plain seek bar loop.
     */
    public void playPrepared() {
        if (audioManager != null && audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(true);
        }

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (!paused) {
            if (waveformSeekBar != null) {
                position = (int) waveformSeekBar.getProgress();

            } else if (seekBar != null) {
                position = seekBar.getProgress();
            }
            if (playView == null) {
                throw new IllegalStateException(PLAY_VIEW_NULL_MESSAGE);
            }

            if (uri == null) {
                throw new IllegalStateException("Uri cannot be null. Call init() before calling this method");
            }

            if (mediaPlayer == null) {
                throw new IllegalStateException("Call init() before calling this method");
            }

            if (mediaPlayer.isPlaying()) {
                return;
            }

            try {
                setLoading(true);

                mediaPlayer.setDataSource(RenleNixApplication.getAppContext(), uri);
                mediaPlayer.prepare();
                AudioPlayer.activePlayers.add(self);
            } catch (Exception e) {
                e.printStackTrace();
            }

            startPlayback();
        } else {
            resetUi();

            mediaPlayer.seekTo(position);
            mediaPlayer.start();
            updateSpeedLabel(speed);
            paused = false;

            handler.postDelayed(seekBarUpdater, 100);
        }

        if (fab != null) {
            fab.setVisibility(View.GONE);
        }
    }

    /**
     * Blocking counterpart of restart(), with the same speaker and earpiece routing.
     */
    public void restartPrepared(boolean hasSpeaker) {

        position = mediaPlayer.getCurrentPosition();
        mediaPlayer.reset();

        paused = false;


        mediaPlayer.seekTo(position);
        if (hasSpeaker) {

            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        }
        try {

            mediaPlayer.setDataSource(RenleNixApplication.getAppContext(), uri);
            mediaPlayer.prepare();
            setLoading(true);
            AudioPlayer.activePlayers.add(self);


            mediaPlayer.seekTo(position);
            Log.i("SPEED CURRENT ", String.valueOf(storedSpeed));
            updateSpeedLabel(speed);
            applyPlaybackSpeed();


            startPlayback();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Like restart(), but atPosition chooses between the saved position and the beginning, and
     * startPlaybackAt() does the final seek once the player is prepared.
     */
    public void restartAsync(boolean hasSpeaker, boolean atPosition) {

        position = mediaPlayer.getCurrentPosition();
        mediaPlayer.reset();

        paused = false;

        if (atPosition) {
            mediaPlayer.seekTo(position);
        } else {
            mediaPlayer.seekTo(0);
        }
        if (hasSpeaker) {

            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        }
        try {

            mediaPlayer.setDataSource(RenleNixApplication.getAppContext(), uri);
            mediaPlayer.prepareAsync();
            setLoading(true);
            AudioPlayer.activePlayers.add(self);


            if (atPosition) {
                mediaPlayer.seekTo(position);
            } else {
                mediaPlayer.seekTo(0);
            }

            Log.i("SPEED CURRENT ", String.valueOf(storedSpeed));
            updateSpeedLabel(speed);
            applyPlaybackSpeed();


            mediaPlayer.setOnPreparedListener(mediaPlayer -> AudioPlayer.this.onPreparedRestartAt(atPosition, mediaPlayer));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Blocking form of restartAsync(): prepare() finishes before startPlaybackAt() runs.
     */
    public void restartSync(boolean hasSpeaker, boolean atPosition) {

        position = mediaPlayer.getCurrentPosition();
        mediaPlayer.reset();

        paused = false;

        if (atPosition) {
            mediaPlayer.seekTo(position);
        } else {
            mediaPlayer.seekTo(0);
        }
        if (hasSpeaker) {

            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        }
        try {

            mediaPlayer.setDataSource(RenleNixApplication.getAppContext(), uri);
            mediaPlayer.prepare();
            setLoading(true);
            AudioPlayer.activePlayers.add(self);


            if (atPosition) {
                mediaPlayer.seekTo(position);
            } else {
                mediaPlayer.seekTo(0);
            }

            Log.i("SPEED CURRENT ", String.valueOf(storedSpeed));
            updateSpeedLabel(speed);
            applyPlaybackSpeed();


            startPlaybackAt(atPosition);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs every 100 ms while playing and moves the bar and the time text. It stops rescheduling
     * once the player is not playing, and a start path posts it again. The handler check comes
     * first because reset() and releasePlayer() clear the handler together with the player.
     */
    private final Runnable seekBarUpdater = new Runnable() {

        @Override
        public void run() {
            if (seekBar == null) {
                return;
            }
            if (handler != null && mediaPlayer.isPlaying()) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());


                int currentSec = mediaPlayer.getCurrentPosition() / 1000;
                final int sec = mediaPlayer.getCurrentPosition() / 1000;
                updateTimeText(sec);
                handler.postDelayed(this, 100);
            }
        }
    };
    /**
     * Same loop for the waveform bar. When both bars are bound, both loops write the time text.
     */
    private final Runnable waveformUpdater = new Runnable() {

        @Override
        public void run() {
            if (waveformSeekBar == null) {
                return;
            }
            if (handler != null && mediaPlayer.isPlaying()) {
                waveformSeekBar.setProgress(mediaPlayer.getCurrentPosition());


                int currentSec = mediaPlayer.getCurrentPosition() / 1000;
                final int sec = mediaPlayer.getCurrentPosition() / 1000;
                updateTimeText(sec);
                handler.postDelayed(this, 100);
            }
        }
    };


    /**
     * Final step of every preparing path except restartAsync() and restartSync().
     */
    private void startPlayback() {

        setLoading(false);
        if (!paused) {
            resetUi();


            // The 100 ms delay puts the loops' first isPlaying() check after start() below.
            handler.postDelayed(seekBarUpdater, 100);
            handler.postDelayed(waveformUpdater, 100);
            int duration = mediaPlayer.getDuration();
            // A stored position of 1..100 is treated as a percentage of the duration
            if (position != 0 && position <= MAX_PERCENT && duration != -1) {
                // On a 60000 ms track, 50 becomes 60000 * 0.5 = 30000 ms. A real position between
                // 1 and 100 ms is scaled the same way.
                position = (int) (duration * (position / (float) 100));
            }
            setupSeekBars();
            if (duration != -1) {
                mediaPlayer.seekTo(position);

            }


            // The label must be set before applyPlaybackSpeed(), which parses it, because
            // resetUi() above wrote 1x.
            updateSpeedLabel(speed);
            applyPlaybackSpeed();

            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(this);

        } else {
            // A pause arrived during the prepare, so the player is reset and removed from the set
            // instead of started. The flag is cleared so the next play starts fresh.
            paused = false;
            mediaPlayer.reset();
            AudioPlayer.activePlayers.remove(self);
        }
        // The keep-screen-on flag is added on both branches; pause, reset and release clear it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Like startPlayback(), but it seeks to the saved position or to 0 and posts only the plain
     * seek bar loop. The percentage rule still rewrites position when atPosition is false.
     */
    private void startPlaybackAt(boolean atPosition) {

        setLoading(false);
        if (!paused) {
            resetUi();


            handler.postDelayed(seekBarUpdater, 100);
            int duration = mediaPlayer.getDuration();
            if (position != 0 && position <= MAX_PERCENT && duration != -1) {
                position = (int) (duration * (position / (float) 100));
            }
            setupSeekBars();
            if (duration != -1) {
                if (atPosition) {
                    mediaPlayer.seekTo(position);
                } else {
                    mediaPlayer.seekTo(0);
                }


            }


            updateSpeedLabel(speed);
            applyPlaybackSpeed();

            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(this);

        } else {
            paused = false;
            mediaPlayer.reset();
            AudioPlayer.activePlayers.remove(self);
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Counts as the end only when playback is within 100 ms of the duration and past 0. A 30000 ms
     * track at 29950 leaves 50, so it finishes; any other completion changes nothing. On
     * finishing, it resets the time and buttons, resets the player, removes it from the set and
     * rewinds position to 0.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (skipCompletion) {
            skipCompletion = false;
            return;
        }
        if (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition() <= 100 && mediaPlayer.getCurrentPosition() > 0) {

            this.resetTime();
            this.showPlayButton();
            this.mediaPlayer.reset();
            AudioPlayer.activePlayers.remove(self);
            position = 0;
            // This local shadows the index field, so the value from setIndex() is reported only
            // for a binding item. The listener receives -1 when no item is set.
            int index = -1;
            if (item != null) {
                if (item instanceof ItemMessageReceivedV2Binding) {
                    ItemMessageReceivedV2Binding holder = (ItemMessageReceivedV2Binding) item;


                    index = this.index;
                } else if (item instanceof ChatMessageAdapterReceivedMessageV2) {
                    ChatMessageAdapterReceivedMessageV2 holder = (ChatMessageAdapterReceivedMessageV2) item;

                    index = holder.getBindingAdapterPosition();
                } else {

                    // Any item that is not one of the first two types is cast to the own-message
                    // holder, so another type throws ClassCastException.
                    ChatMessageAdapterOwnMessageV2 holder = (ChatMessageAdapterOwnMessageV2) item;
                    index = holder.getBindingAdapterPosition();
                }
            }


            if (this.listener != null) {
                this.listener.onTrackFinished(this, index);
            }
        }
    }

    /**
     * Returning true tells MediaPlayer the error was handled, so MediaPlayer does not also call
     * onCompletion for it.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

        Log.e("Error mediaPlayer ", String.valueOf(what));
        return true;
    }


    /**
     * Like reset() but leaves the bars alone; init2() must run again before playing.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            AudioPlayer.activePlayers.remove(self);
            handler = null;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Needs a plain seek bar and a live player, because both are used without null checks.
     */
    public void resetProgress() {
        seekBar.setProgress(0);
        if (waveformSeekBar != null) {
            waveformSeekBar.setProgress(0);
        }
        mediaPlayer.seekTo(0);
    }

    /**
     * Clears only the four flags that enterFullscreen() sets and keeps any other system UI flags.
     */
    public void exitFullscreen() {
        if (activity != null && activity instanceof CollectionDriveActivity) {
            CollectionDriveActivity collectionDriveActivity = (CollectionDriveActivity) activity;
            collectionDriveActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            View decorView = activity.getWindow().getDecorView();

            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    & ~View.SYSTEM_UI_FLAG_FULLSCREEN
                    & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            if (collectionDriveActivity.getSupportActionBar() != null) {
                collectionDriveActivity.getSupportActionBar().show();
            }
        }

    }

    /**
     * Only the own-message holder is checked; anything else is cast to the received holder. The
     * holder's play, pause, waveform and time views take effect only if no layout was bound yet,
     * while the speed controls, progress bar and download view are replaced in any case.
     */
    public void setItem(Object o) {
        if (o instanceof ChatMessageAdapterOwnMessageV2) {
            ChatMessageAdapterOwnMessageV2 holder = (ChatMessageAdapterOwnMessageV2) o;
            bindOutgoingHolder(holder);
            this.item = o;
        } else {

            ChatMessageAdapterReceivedMessageV2 holder = (ChatMessageAdapterReceivedMessageV2) o;
            bindIncomingHolder(holder);
            this.item = o;
        }
    }


    /**
     * Binds the layout as the search constructor does and also takes the host's upload button,
     * which play() hides. This host also gets the play click handler.
     */
    public AudioPlayer(@NonNull CollectionDriveActivity collectionDriveActivity,
                       @NonNull Uri uri,
                       @NonNull View rootView) {
        this.activity = collectionDriveActivity;
        this.uri = uri;
        this.startTime = 0;
        this.bindView(rootView);
        this.fab = collectionDriveActivity.getUploadButton();
        this.init2();
    }

    /**
     * context must be an Activity, and startTime is in seconds. A received binding or received
     * holder is bound now; any other object leaves the views unbound until setItem().
     */
    public AudioPlayer(@NonNull Context context,
                       @NonNull Object rootView, @NonNull String uri, @NonNull float startTime, PlaybackListener playbackListener) {
        this.uri = Uri.parse(uri);
        this.startTime = startTime;
        this.activity = ((Activity) context);
        this.context = context;
        this.listener = playbackListener;
        if (rootView instanceof ItemMessageReceivedV2Binding) {
            ItemMessageReceivedV2Binding holder = (ItemMessageReceivedV2Binding) rootView;
            bindViewState(holder);
            this.item = rootView;
        } else if (rootView instanceof ChatMessageAdapterReceivedMessageV2) {
            ChatMessageAdapterReceivedMessageV2 holder = (ChatMessageAdapterReceivedMessageV2) rootView;
            bindIncomingHolder(holder);
            this.item = rootView;
        }
        this.init2();
    }


    public void setEarphonePlaying(boolean earphonePlaying) {
        this.earphonePlaying = earphonePlaying;
    }

    public float getSpeed() {
        return speed;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public boolean isEarphonePlaying() {
        return earphonePlaying;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Setting true before a prepare completes makes the start method reset instead of playing;
     * setting it later makes play() resume at position.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public Object getItem() {
        return item;
    }

    public int getIndex() {
        return index;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Moves only the player. position and the bars stay as they are until the next pause, restart
     * or updater tick.
     */
    public void seekTo(int position) {
        mediaPlayer.seekTo(position);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Only stored here. The next start shows it through updateSpeedLabel() and applies whatever
     * that label parses to.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void playEndSound() {

        playSound(1);

    }

    public void playStartSound() {
        playSound(0);
    }

    /**
     * Returns the player to idle without clearing position, the flags or the active set.
     */
    public void resetPlayer() {
        mediaPlayer.reset();
    }

    public void setEarphoneMode(boolean earphoneMode) {
        this.earphoneMode = earphoneMode;
    }

    /**
     * The given player is what this instance adds to and removes from activePlayers, so stopAll()
     * reaches that player's MediaPlayer.
     */
    public void setOwner(AudioPlayer audioPlayer) {
        this.self = audioPlayer;
    }

    /**
     * playClickView is set only by the chat bindings, so one of them must have run before this is
     * called.
     */
    public void setPlayClickable(boolean clickable) {
        playClickView.setClickable(clickable);
    }

    /**
     * A live player skips the spinner, and once its position is past 0, playAudio() sends it to
     * prepareAndStart().
     */
    public void setLive(boolean live) {
        this.live = live;
    }

    /**
     * onTrackFinished gets -1 when no row is known. onError is called only from play(), with
     * MEDIA_ERROR_UNKNOWN. onPaused follows each pause() on an existing player.
     */
    public interface PlaybackListener {
        void onTrackFinished(AudioPlayer audioPlayer, int index);

        void onError(int code);

        void onPaused();
    }
}
