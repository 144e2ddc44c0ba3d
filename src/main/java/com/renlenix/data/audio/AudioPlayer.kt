/*
 * Plays chat voice messages and short separator sounds through one shared MediaPlayer held by this
 * singleton, and reports progress to a single PlayerListener. A play call resets the player, loads
 * the current AudioInfo's uri, and prepares it asynchronously; the prepared callback requests
 * audio focus, seeks to the saved position, starts playback and begins a 100 ms position loop.
 * Pausing stores the position in the AudioInfo and in the adapter caches, so a later play resumes
 * from that point. The focus callbacks and the proximity callbacks use the same pause and replay
 * steps, and the focus flags are guarded by lock.
 */
package com.renlenix.data.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import com.masoudss.lib.WaveformSeekBar
import com.renlenix.application.RenleNixApplication
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.utils.Logger2
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Time between position reports, so the listener gets about ten updates per second.
 */
private const val UPDATE_INTERVAL_MS = 100L

@Suppress("DEPRECATION")
object AudioPlayer : MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
    AudioManager.OnAudioFocusChangeListener {
    /**
     * The clip that every play call loads; while it is null, each play method does nothing.
     */
    var audioInfo: AudioInfo? = null
        private set
    private var listener: PlayerListener? = null
    val mediaPlayer = MediaPlayer()
    private var audioManager: AudioManager? = null
    /**
     * Set by playSeparationSound and cleared in onCompletion; while this flag or endSoundPlaying
     * is set, the position loop stops and completion reports a separator type.
     */
    private var initSoundPlaying = false
    private var endSoundPlaying = false
    private var seekBar: WaveformSeekBar? = null
    private val handler = Handler()
    private var paused = false
    private val lock = Any()
    /**
     * Set when a focus request returns DELAYED, or on a transient loss; resumeOnFocusGain replays
     * only while one of these two flags is set.
     */
    private var focusDelayed = false
    private var focusTransientLoss = false
    private var focusRequest: AudioFocusRequest? = null
    /**
     * Kept true only while onFocusLossTransient calls pause, so focus is held and the later
     * AUDIOFOCUS_GAIN callback can still arrive.
     */
    private var keepFocusOnPause = false

    private var playbackController: ProximityController? = null
    var playbackSpeed = 1.0f
        private set

    // Reports the playback position while a regular audio is playing
    private val positionUpdater = object : Runnable {
        // Sends the position in milliseconds to onPositionChanged and whole seconds to the label,
        // then posts itself again; it stops rescheduling once paused or a separator flag is set.
        override fun run() {
            if (paused || initSoundPlaying || endSoundPlaying) return
            listener?.onPositionChanged((mediaPlayer.currentPosition).toFloat())
            showTimeLabel((mediaPlayer.currentPosition / 1000).toFloat())
            handler.postDelayed(this, UPDATE_INTERVAL_MS)
        }
    }

    /**
     * Focus is requested before start, and the seek uses the position saved by pause, so a paused
     * clip resumes where it stopped and a new clip starts at its stored offset.
     */
    private fun startAfterPrepare(info: AudioInfo, mediaPlayer: MediaPlayer) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestAudioFocus()
        }
        this.mediaPlayer.seekTo(info.currentPositionPlay)
        mediaPlayer.start()
        paused = false
        handler.postDelayed(positionUpdater, UPDATE_INTERVAL_MS)
    }

    private fun startAfterPrepareSpeaker(info: AudioInfo, mediaPlayer: MediaPlayer) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestAudioFocus()
        }
        this.mediaPlayer.seekTo(info.currentPositionPlay)
        mediaPlayer.start()
        paused = false
        handler.postDelayed(positionUpdater, UPDATE_INTERVAL_MS)
    }

    private fun startAfterPrepareRaw(info: AudioInfo, mediaPlayer: MediaPlayer) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestAudioFocus()
        }
        this.mediaPlayer.seekTo(info.currentPositionPlay)
        mediaPlayer.start()
        paused = false
        handler.postDelayed(positionUpdater, UPDATE_INTERVAL_MS)
    }

    /**
     * Formats a count of seconds as minutes and seconds; for example 125 gives 2 and 125 % 60 = 5,
     * shown as "02:05".
     */
    private fun showTimeLabel(position: Float) {
        listener?.onTimeFormatted(
            StringBuilder().append(
                String.format(
                    "%02d:%02d",
                    TimeUnit.SECONDS.toMinutes(position.toLong()),
                    TimeUnit.SECONDS.toSeconds(position.toLong()) % 60
                )
            )
        )
    }


    enum class PlayType {
        Normal,
        PlaySeparationSoundInit,
        PlaySeparationSoundEnd
    }

    /**
     * The proximity controller sends playback to the earpiece when something is near the sensor
     * and back to the speaker when it moves away.
     */
    init {
        audioManager =
            RenleNixApplication.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        playbackController = ProximityController(object : ProximityController.ProximityListener {
            override fun onProximityNear() {
                playThroughEarpiece()
            }

            override fun onProximityFar() {
                switchToSpeaker()
            }
        })
    }

    fun initController() {
        playbackController?.startMonitoring()
    }

    /**
     * Passes the shared player and the AudioManager to the controller; if the AudioManager is
     * null, only the player is passed.
     */
    fun attachPlaybackController() {
        playbackController?.let { controller ->
            controller.setMediaPlayer(mediaPlayer)
            audioManager?.let { am ->
                controller.setAudioManager(am)
            }
        }
    }

    fun releaseController() {
        playbackController?.stopMonitoring()
    }

    /**
     * A playing clip changes speed at once; otherwise the value is only stored and applied on the
     * next prepare. If applying it throws, the error is logged and the stored speed is left
     * unchanged.
     */
    fun setPlaySpeed(speed: Float) {
        try {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.playbackParams = mediaPlayer.playbackParams.setSpeed(speed)
            }
            playbackSpeed = speed
        } catch (e: Exception) {
            Logger2.error("setPlaySpeed: ${e.message}")
        }
    }

    /**
     * Clears the clip and stops position updates, but does not give up audio focus.
     */
    fun stop() {
        mediaPlayer.reset()
        audioInfo = null
        handler.removeCallbacks(positionUpdater)
    }

    fun abandonAudioFocus() {
        audioManager?.let {
            focusRequest?.let { fr ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    it.abandonAudioFocusRequest(fr)
                }
            }
        }
    }

    fun playAudio() {
        audioInfo?.let { info ->
            listener?.onPreparing()
            mediaPlayer.reset()
            mediaPlayer.setDataSource(RenleNixApplication.appContext, Uri.parse(info.uri))
            mediaPlayer.playbackParams = mediaPlayer.playbackParams.setSpeed(playbackSpeed)
            // The prepared listener is set after prepareAsync; the clip starts only when that
            // callback runs.
            mediaPlayer.prepareAsync()
            mediaPlayer.setOnPreparedListener {
                startAfterPrepare(info, it)
            }
        }
    }

    @Throws(IOException::class)
    fun playThroughEarpiece() {
        // Calling pause first saves the current position, and the clip is then prepared again on
        // the voice-call stream and resumed from that position.
        pause()
        audioInfo?.let { info ->
            audioManager?.let {
                it.isSpeakerphoneOn = false
                it.mode = AudioManager.MODE_IN_CALL
            }
            mediaPlayer.reset()
            mediaPlayer.setDataSource(RenleNixApplication.appContext, Uri.parse(info.uri))
            mediaPlayer.playbackParams = mediaPlayer.playbackParams.setSpeed(playbackSpeed)
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL)
            listener?.onEarpieceChanged(true)
            mediaPlayer.prepareAsync()
            mediaPlayer.setOnPreparedListener {
                startAfterPrepareSpeaker(info, it)
            }
        }
    }

    /**
     * Unlike playAudio, this does not apply playbackSpeed, so the player runs at its default
     * speed.
     */
    fun playAudioPlain() {
        audioInfo?.let { info ->
            listener?.onPreparing()
            mediaPlayer.reset()
            mediaPlayer.setDataSource(RenleNixApplication.appContext, Uri.parse(info.uri))
            mediaPlayer.prepareAsync()
            mediaPlayer.setOnPreparedListener {
                startAfterPrepareRaw(info, it)
            }
        }
    }

    /**
     * Builds one transient-gain request that accepts delayed gain and reuses it for each call.
     * Callers guard this with an API 26 check, because the request-object form of
     * requestAudioFocus needs it.
     */
    private fun requestAudioFocus() {
        val playbackAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()

        if (focusRequest == null) {
            focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(playbackAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(this)
                .build()
        }

        focusRequest?.let {
            val result = audioManager?.requestAudioFocus(it)
            synchronized(lock) {
                // A DELAYED result means playback has already started without focus; the flag lets
                // the later AUDIOFOCUS_GAIN callback replay the clip.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                    focusDelayed = true
                }
            }
        }
    }

    interface PlayerListener {
        fun onPlayEnded(audioInfo: AudioInfo?, playType: PlayType)
        fun onPaused()
        fun onPositionChanged(position: Float)
        fun onSeparationStart()
        fun onEarpieceChanged(isEarpiece: Boolean)
        fun onTimeFormatted(time: StringBuilder)
        fun onLowVolume()
        fun onPreparing()
    }

    fun notifyLowVolume() {
        audioManager?.let {
            val vol = it.getStreamVolume(AudioManager.STREAM_MUSIC)
            // Only a music-stream volume of 0 or 1 counts as low.
            if (vol == 0 || vol == 1) {
                listener?.onLowVolume()
            }
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> resumeOnFocusGain()
            AudioManager.AUDIOFOCUS_LOSS -> onFocusLost()
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> onFocusLossTransient()
        }
    }

    /**
     * Separator sounds are checked first. A regular clip counts as finished only near its end:
     * with a duration of 5000 ms and a position of 4950 ms, diff is 50 and the clip ends. It is
     * then rewound to 0 in both caches.
     */
    override fun onCompletion(mp: MediaPlayer) {
        val len = mp.duration
        val cur = mp.currentPosition
        val diff = len - cur

        if (initSoundPlaying) {
            initSoundPlaying = false
            listener?.onPlayEnded(audioInfo, PlayType.PlaySeparationSoundInit)
        } else if (endSoundPlaying) {
            endSoundPlaying = false
            listener?.onPlayEnded(audioInfo, PlayType.PlaySeparationSoundEnd)
        } else if (diff <= 100 && cur > 0) {
            paused = false
            handler.removeCallbacks(positionUpdater)
            audioInfo?.let { info ->
                info.isPaused = false
                info.currentPositionPlay = 0
                ChatMessageAdapter.audioCacheByMessage[Pair(
                    info.chatSbcode,
                    info.uniqueID ?: ""
                )] = info
                ChatMessageAdapter.audioCacheById[info.id] = info
            }
            listener?.onPlayEnded(audioInfo, PlayType.Normal)
        }
    }

    override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean = false

    private fun resumeOnFocusGain() {
        synchronized(lock) {
            // Replays only after a delayed grant or a transient loss, and not after a permanent
            // loss, which clears both flags.
            if (focusDelayed || focusTransientLoss) {
                focusDelayed = false
                focusTransientLoss = false
                audioInfo?.let { info ->
                    playAudioWithCompletion()
                    // Replaces the prepared listener set by playAudioWithCompletion, so the player
                    // seeks to the saved position before playAfterSeparation starts it.
                    mediaPlayer.setOnPreparedListener { mp ->
                        mp.seekTo(info.currentPositionPlay)
                        playAfterSeparation(mp)
                    }
                }
            }
        }
    }

    private fun onFocusLost() {
        synchronized(lock) {
            focusTransientLoss = false
            focusDelayed = false
            pause()
        }
    }

    private fun onFocusLossTransient() {
        synchronized(lock) {
            focusTransientLoss = true
            focusDelayed = false
        }
        keepFocusOnPause = true
        pause()
        keepFocusOnPause = false
    }

    /**
     * The saved position is written to the AudioInfo and to both adapter caches: one keyed by chat
     * code and unique ID, where a null ID maps to an empty key, and one keyed by id.
     */
    fun pause() {
        paused = true
        mediaPlayer.pause()
        handler.removeCallbacks(positionUpdater)
        audioInfo?.let { info ->
            info.isPaused = true
            info.currentPositionPlay = mediaPlayer.currentPosition
            ChatMessageAdapter.audioCacheByMessage[Pair(
                info.chatSbcode,
                info.uniqueID ?: ""
            )] = info
            ChatMessageAdapter.audioCacheById[info.id] = info
        }
        if (!keepFocusOnPause) {
            abandonAudioFocus()
        }
        listener?.onPaused()
    }

    fun pauseIfPlaying() {
        if (mediaPlayer.isPlaying) {
            pause()
        }
    }

    /**
     * Switches the route and stream but does not restart playback; the clip stays paused and reset
     * until a play method is called again.
     */
    fun switchToSpeaker() {
        pause()
        mediaPlayer.reset()
        audioManager?.let {
            it.isSpeakerphoneOn = true
            it.mode = AudioManager.MODE_NORMAL
        }
        // The stream type is set after reset, while the player is idle and before the next data
        // source is loaded.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        listener?.onEarpieceChanged(false)
    }

    private fun playAfterSeparation(mediaPlayer: MediaPlayer) {
        // onSeparationStart and the low-volume check run only for a regular clip, not while a
        // separator sound is flagged.
        if (!initSoundPlaying && !endSoundPlaying) {
            listener?.onSeparationStart()
            notifyLowVolume()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestAudioFocus()
        }
        mediaPlayer.start()
        paused = false
        handler.postDelayed(positionUpdater, UPDATE_INTERVAL_MS)
    }

    /**
     * A separation of 0 plays the init sound and any other value plays the end sound. The flag is
     * set first so that onCompletion can report the matching PlayType. Here prepare runs
     * synchronously, and any failure is only printed.
     */
    fun playSeparationSound(separation: Int) {
        val context = RenleNixApplication.appContext
        val uri = if (separation == 0) {
            initSoundPlaying = true
            Uri.parse("android.resource://" + context.packageName + "/raw/init")
        } else {
            endSoundPlaying = true
            Uri.parse("android.resource://" + context.packageName + "/raw/end")
        }
        mediaPlayer.reset()
        try {
            mediaPlayer.setDataSource(RenleNixApplication.appContext, uri)
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun playAudioWithCompletion() {
        audioInfo?.let { info ->
            mediaPlayer.reset()
            mediaPlayer.setDataSource(RenleNixApplication.appContext, Uri.parse(info.uri))
            mediaPlayer.playbackParams = mediaPlayer.playbackParams.setSpeed(playbackSpeed)
            mediaPlayer.prepareAsync()
            // Only this method registers the object as the completion listener, which is what
            // drives onCompletion.
            mediaPlayer.setOnCompletionListener(this)
            mediaPlayer.setOnPreparedListener {
                playAfterSeparation(it)
            }
        }
    }

    fun getAudioUrl(): String {
        return audioInfo?.uri ?: ""
    }

    fun setCurrentAudio(audioInfo: AudioInfo) {
        this.audioInfo = audioInfo
    }

    fun setPlayerListener(onAudioMediaPlayer: PlayerListener) {
        listener = onAudioMediaPlayer
    }

    fun setSeekBarTarget(seekBar: WaveformSeekBar) {
        this.seekBar = seekBar
    }
}
