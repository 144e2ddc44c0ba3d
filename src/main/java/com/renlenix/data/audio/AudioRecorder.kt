/*
 * Records microphone audio to an .m4a file and keeps a map from a code to the file recorded for
 * it. startRecording creates the output path and the MediaRecorder, and registerOutput links a
 * code to the current path. stopRecording stops the recorder and deletes the file registered for
 * the given code. The cancel, error and info callbacks release the recorder and clear recorder, so
 * a later start always builds a new one.
 */
package com.renlenix.data.audio

import android.content.Context
import android.media.AudioManager
import android.media.MediaRecorder
import android.os.Build
import com.renlenix.data.filesystem.AppStorage
import java.io.File

class AudioRecorder(
    private val context: Context,
    private val listener: RecorderListener
) : AudioManager.OnAudioFocusChangeListener,
    MediaRecorder.OnErrorListener,
    MediaRecorder.OnInfoListener {

    /**
     * Maps a code to an output path; an entry is removed only when deleteRecording deletes that
     * code's file.
     */
    private val pathsByCode: MutableMap<String, String> = LinkedHashMap()
    private var recording: Boolean = false
    private var outputPath: String? = null
    private var recorder: MediaRecorder? = null
    private var instance: AudioRecorder? = null

    private fun deleteRecording(sbcode: String) {
        try {
            pathsByCode[sbcode]?.let { File(it).delete() }
            // Clears only the entry of the code whose file was deleted.
            pathsByCode.remove(sbcode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If stop throws, the recorder is still released and the state is cleared, and the file
     * registered for the code is deleted in either case.
     */
    fun stopRecording(sbcodeChatOrGroupOrDistributionList: String) {
        recorder?.let {
            try {
                it.stop()
                it.release()
                recorder = null
                recording = false
            } catch (e: Exception) {
                e.printStackTrace()
                it.release()
                recorder = null
                recording = false
            }
        }
        deleteRecording(sbcodeChatOrGroupOrDistributionList)
    }

    /**
     * The listener gets the path only when one exists. The path is not cleared and the file is not
     * deleted here.
     */
    fun cancelRecording() {
        recorder?.let {
            try {
                it.stop()
                it.release()
            } catch (e: Exception) {
                e.printStackTrace()
                it.release()
            }
        }
        outputPath?.let {
            recording = false
            listener.onRecordingCancelled(it)
        }
        recorder = null
    }

    /**
     * Creates a second recorder with the same context and listener on the first call, under a lock
     * on this object, and returns that same object on each later call.
     */
    fun getInstance(): AudioRecorder {
        val localInstance = instance ?: synchronized(this) {
            instance ?: AudioRecorder(context, listener).also { instance = it }
        }
        return localInstance
    }

    override fun onAudioFocusChange(focusChange: Int) {
    }

    override fun onInfo(mediaRecorder: MediaRecorder?, what: Int, extra: Int) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            releaseRecorder()
        }
    }

    /**
     * Does nothing until startRecording has set a path; if the code is registered again, its
     * earlier path is replaced.
     */
    fun registerOutput(sbcode: String) {
        outputPath?.let {
            pathsByCode[sbcode] = it
        }
    }

    /**
     * stop can throw, for example when no data has been recorded yet, so the recording flag is
     * cleared on both paths and release always runs.
     */
    fun releaseRecorder() {
        recorder?.let {
            try {
                it.stop()
                recording = false
            } catch (e: Exception) {
                e.printStackTrace()
                recording = false
            }
            it.release()
        }
        recorder = null
    }

    fun startRecording() {
        try {
            outputPath = AppStorage.newAudioFilePath()
            outputPath?.let {
                // The extension is added to the path from AppStorage before the file is handed to
                // the recorder.
                outputPath = "$it.m4a"
                recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    MediaRecorder(context)
                } else {
                    @Suppress("DEPRECATION")
                    MediaRecorder()
                }
                recorder?.apply {
                    setOnErrorListener(this@AudioRecorder)
                    setOnInfoListener(this@AudioRecorder)
                    // MediaRecorder needs this order: source, then format, then encoder and its
                    // settings, then the output file, prepare and start. Here it records HE-AAC
                    // mono at 44100 Hz and 32768 bits per second.
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                    setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC)
                    setAudioSamplingRate(44100)
                    setAudioEncodingBitRate(32768)
                    setAudioChannels(1)
                    setOutputFile(outputPath)
                    prepare()
                    start()
                    recording = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure the partial file is deleted and the recorder released, so no
            // half-set-up recorder or path is left.
            outputPath?.let { File(it).delete() }
            recorder?.release()
            recorder = null
            outputPath = null
            recording = false
        }
    }

    /**
     * Acts on the recorder passed in by the callback; stop failures are ignored so that release
     * and the file deletion still run.
     */
    override fun onError(mediaRecorder: MediaRecorder?, what: Int, extra: Int) {
        mediaRecorder?.let {
            try {
                it.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            it.release()
            recorder = null
            outputPath?.let { path ->
                File(path).delete()
                outputPath = null
            }
        }
    }

    fun isRecording(): Boolean {
        return recording
    }

    interface RecorderListener {
        fun onRecordingFinished(path: String)
        fun onRecordingCancelled(path: String)
    }
}
