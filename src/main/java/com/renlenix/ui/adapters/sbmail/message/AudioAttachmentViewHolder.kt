/*
 * Binds one audio attachment row, choosing between an inline waveform player and a download
 * button. bindAudio stores the row position, builds the cloud url from the current API client, and
 * picks the player only when audio is enabled and an AudioManager2 instance exists. The player
 * reads the shared ChatMessageAdapter.audioCacheById. When the clip is not cached, or its uri is
 * the text "null", the row hands the fetch to listenerCacheAudio and shows a loading bar instead.
 * Clicks are reported through listener with the stored position.
 */
package com.renlenix.ui.adapters.sbmail.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import attachments.data.AttachmentData
import com.masoudss.lib.WaveformSeekBar
import com.masoudss.lib.SeekBarOnProgressChanged
import com.renlenix.base.AppContainer
import com.renlenix.data.audio.AudioManager2
import com.renlenix.spotbroslib.databinding.ItemSbmailMessageAudioBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil

class AudioAttachmentViewHolder(
    itemView: View,
    private val listener: SbmailMessageAdapter.MessageActionListener,
    private val listenerCacheAudio: SbmailAttachmentCallback
) : RecyclerView.ViewHolder(itemView) {

    val binding = ItemSbmailMessageAudioBinding.bind(itemView)
    /**
     * Set on each bind. The click lambdas read this field when tapped, so a recycled holder
     * reports its current row.
     */
    private var position: Int = 0

    private fun showCacheAudio(
        audioAttachment: AttachmentData,
        attachmentUrl: String,
        attachmentUniqueId: String
    ) {
        // Removes listeners a previous bind may have set, so taps on these controls do nothing
        // while the clip is being fetched.
        binding.playAudio.setOnClickListener(null)
        binding.pauseAudio.setOnClickListener(null)
        binding.txtSpeedAudio.setOnClickListener(null)
        listenerCacheAudio.onAudioPlay(audioAttachment, attachmentUrl, attachmentUniqueId, position)
        binding.progressBarSeekBar.visibility = View.VISIBLE
        binding.seekBarAudio.visibility = View.GONE
    }

    private fun showAudioPlayer(
        audioAttachment: AttachmentData,
        attachmentUrl: String,
        attachmentUniqueId: String
    ) {
        // Resets the controls to the player layout, since a recycled holder may still show the
        // download layout.
        binding.boxPlayPauseAudio.visibility = View.VISIBLE
        binding.playAudio.visibility = View.VISIBLE
        binding.seekBarAudio.visibility = View.VISIBLE
        binding.imgAudio.visibility = View.VISIBLE
        binding.progressBarAudio.visibility = View.GONE
        binding.progressBarSeekBar.visibility = View.GONE
        binding.pauseAudio.visibility = View.GONE
        binding.downloadAudio.visibility = View.GONE

        val audio = ChatMessageAdapter.audioCacheById[audioAttachment.identifier]
        if (audio != null) {
            ChatMessageAdapterUtil.setAudioDurationText(audio.duration, binding.txtDurationAudio)

            // the cached uri may be the text "null"; the audio is fetched again then
            val urlAudio = audio.uri
            if (urlAudio != "null") {
                binding.seekBarAudio.setSampleFrom(urlAudio)
                // Restores the saved playback position, so a rebound row shows where the clip was
                // left.
                binding.seekBarAudio.progress = audio.currentPositionPlay.toFloat()

                binding.playAudio.setOnClickListener { listener.onAudioStopped(position, audio) }
                binding.pauseAudio.setOnClickListener { listener.onAudioPaused(position, audio) }
                binding.txtSpeedAudio.setOnClickListener { listener.onAudioPlaybackStarted(position, audio) }
                binding.seekBarAudio.onProgressChanged = object : SeekBarOnProgressChanged {
                    override fun onProgressChanged(waveformSeekBar: WaveformSeekBar, progress: Float, fromUser: Boolean) {
                        // Only user drags are forwarded. Progress set in code, as just above, is
                        // not reported back.
                        if (fromUser) listener.onAudioProgress(audio, progress)
                    }
                }
            } else {
                showCacheAudio(audioAttachment, attachmentUrl, attachmentUniqueId)
            }
        } else {
            showCacheAudio(audioAttachment, attachmentUrl, attachmentUniqueId)
        }
    }

    private fun showDownloadButton(
        audioAttachment: AttachmentData,
        attachmentUrl: String,
        attachmentUniqueId: String
    ) {
        binding.boxPlayPauseAudio.visibility = View.INVISIBLE
        binding.playAudio.visibility = View.GONE
        binding.pauseAudio.visibility = View.GONE
        binding.downloadAudio.visibility = View.VISIBLE
        binding.seekBarAudio.visibility = View.GONE
        binding.speedAudio.visibility = View.GONE


        binding.downloadAudio.setOnClickListener {
            // The cache is read at tap time; if the clip is still not cached, the tap does
            // nothing.
            val audio = ChatMessageAdapter.audioCacheById[audioAttachment.identifier]
            if (audio != null) {
                listener.onAudioActionChanged(attachmentUrl, position, audio, attachmentUniqueId)
            }
        }
    }

    fun bindAudio(audioAttachment: AttachmentData, attachmentUniqueId: String, position: Int) {
        val apiClient = AppContainer.getInstance().getApiClient()
        val sessionId = apiClient.sessionId
        val hasEventBuffer = apiClient.getEventBuffer() != null
        val credentials = apiClient.credentials
        val apiKey = apiClient.apiKey

        this.position = position
        binding.progressBarAudio.visibility = View.GONE
        // Cleared before either branch so a recycled row doesn't keep the previous clip's progress
        // or spinner.
        binding.seekBarAudio.progress = 0f

        val attachmentUrl = ChatMessageAdapter.getCloudAttachmentUrl(audioAttachment.identifier ?: "", hasEventBuffer, sessionId, credentials, apiKey)

        val isAudioAttachmentDownloadEnabled = ChatMessageAdapter.audioEnabled
        // If AudioManager2.getInstance() returns null, the download button is shown even when
        // audio is enabled.
        if (isAudioAttachmentDownloadEnabled && AudioManager2.getInstance() != null) {
            showAudioPlayer(audioAttachment, attachmentUrl, attachmentUniqueId)
        } else {
            showDownloadButton(audioAttachment, attachmentUrl, attachmentUniqueId)
        }

        binding.moreDetailsItems.setOnClickListener {
            listener.onAttachmentDownloadClick(audioAttachment)
        }

    }
}
