package com.renlenix.ui.adapters.sbmail.message

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import attachments.data.AttachmentData
import com.google.android.gms.maps.model.LatLng
import com.renlenix.data.audio.AudioInfo
import com.renlenix.data.audio.AudioManager2
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.spotbroslib.databinding.ItemSbmailMessageFileBinding
import com.renlenix.ui.activities.LoginActivity
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import comments.Comment
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A voice message whose audio is in the cache shows its player, with no download button, as the
 * message screen's adapter binds it.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceMessageWaveformTest {

    /** One second of 16-bit mono PCM at 8 kHz. */
    private fun wav(): ByteArray {
        val pcm = ByteBuffer.allocate(16000).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until 8000) pcm.putShort(if (i < 4000) 0 else (if (i % 2 == 0) 20000 else -20000).toShort())
        val out = ByteArrayOutputStream()
        val head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        head.put("RIFF".toByteArray()).putInt(36 + 16000).put("WAVE".toByteArray())
        head.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000)
            .putShort(2).putShort(16)
        head.put("data".toByteArray()).putInt(16000)
        out.write(head.array())
        out.write(pcm.array())
        return out.toByteArray()
    }

    @Test
    fun aCachedVoiceMessageShowsItsPlayerWithNoDownloadButton() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val id = "voice-1"
        File(AppStorage.getAudioCacheDir(), AppStorage.hashName(AppStorage.hashNameInHalves(id)) + ".m4a").writeBytes(wav())
        AudioManager2.create(AppStorage.getAudioCacheDir(), 250)
        ChatMessageAdapter.audioEnabled = true

        val adapter = SbmailMessageAdapter(listOf(AttachmentData(identifier = id, type = "2")), Listener())
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.findViewById<ViewGroup>(android.R.id.content).addView(list)
        list.adapter = adapter
        shadowOf(Looper.getMainLooper()).idle()
        val holder = list.findViewHolderForAdapterPosition(0) as AudioAttachmentViewHolder

        // The cached audio is played from the row: its player shows, with no download button.
        assertEquals(View.VISIBLE, holder.binding.seekBarAudio.visibility)
        assertEquals(View.VISIBLE, holder.binding.playAudio.visibility)
        assertEquals(View.GONE, holder.binding.downloadAudio.visibility)
    }

    private class Listener : SbmailMessageAdapter.MessageActionListener {
        override fun onAttachmentDownloadClick(attachment: AttachmentData) {}
        override fun onAttachmentBound(attachment: AttachmentData, binding: ItemSbmailMessageFileBinding) {}
        override fun onAttachmentClick(attachment: AttachmentData) {}
        override fun onLocationClick(location: LatLng) {}
        override fun onCommentClick(comment: Comment) {}
        override fun onCommentLikeChanged(comment: Comment, isLiked: Boolean) {}
        override fun onCommentDelete(comment: Comment) {}
        override fun onRetryClicked() {}
        override fun onListRefreshed() {}
        override fun onAudioPlaybackStarted(position: Int, audio: AudioInfo) {}
        override fun onAudioPaused(position: Int, audio: AudioInfo) {}
        override fun onAudioStopped(position: Int, audio: AudioInfo) {}
        override fun onAudioProgress(audio: AudioInfo, progress: Float) {}
        override fun onAudioActionChanged(action: String, position: Int, audio: AudioInfo, uniqueId: String) {}
    }
}
