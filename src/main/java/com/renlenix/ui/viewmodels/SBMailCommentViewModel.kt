package com.renlenix.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import attachments.data.AttachmentData
import com.google.gson.Gson
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.modelData.finalEntities.CommentPayload
import com.renlenix.database.entitiesDB.CommentsData
import com.renlenix.domain.useCase.drive.AddAttachmentToCollectionFromCloudUseCase
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import com.renlenix.ui.adapters.sbmail.message.AttachmentMapper
import com.renlenix.utils.UtilSearchAnyThing
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One comment of an SB mail message with its attachments (SBMailCommentActivity): the list the
 * adapter shows, the media pager, the audio queue, downloads and adding to a Drive collection.
 */
@HiltViewModel
class SBMailCommentViewModel @Inject constructor(
    private val addAttachmentUseCase: AddAttachmentToCollectionFromCloudUseCase
) : ViewModel() {

    private val addedToCloud = MutableLiveData<Boolean?>()
    private val commentAttachments = MutableLiveData<Pair<String, List<Any>>>()
    private val playAudio = MutableLiveData<Boolean>()

    fun getAddedToCloud(): LiveData<Boolean?> = addedToCloud
    fun getCommentAttachments(): LiveData<Pair<String, List<Any>>> = commentAttachments
    fun getPlayAudio(): LiveData<Boolean> = playAudio

    /** The comment's attachments, read from the payload it was stored with. */
    fun getAttachments(comment: CommentsData): List<Any> =
        try {
            Gson().fromJson(comment.attachmentList, CommentPayload::class.java)
                ?.attachments.orEmpty()
                .map { AttachmentData().fromEntity(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }

    /** Posts the comment's text with its attachments, for the adapter. */
    fun loadComment(comment: CommentsData) {
        viewModelScope.launch(Dispatchers.IO) {
            commentAttachments.postValue(Pair(comment.text, getAttachments(comment)))
        }
    }

    /** The pager over the comment's images and videos, opened at the one pressed. */
    fun getMediaInfo(sbcodeCreator: String?, pressed: AttachmentData): ChatMessageAdapterUtil.DataViewPager? {
        val media = commentAttachments.value?.second?.filterIsInstance<AttachmentData>()
            ?.filter { it.type != AUDIO_TYPE } ?: return null
        return AttachmentMapper.buildChatState(media, pressed, false, sbcodeCreator, null, null, pressed.identifier)
    }

    /** The next audio attachment from position index on, if there is one. */
    fun getNextAudio(index: Int, attachments: List<Any>): Pair<Boolean, AttachmentData?>? {
        for (i in index until attachments.size) {
            val attachment = attachments[i] as? AttachmentData ?: continue
            val pair = AttachmentMapper.toAudioPair(attachment)
            if (pair.first) return pair
        }
        return null
    }

    /** The player starts or stops after delayMillis, when its views are ready. */
    fun playWithDelay(delayMillis: Long, isPlaying: Boolean) {
        viewModelScope.launch {
            delay(delayMillis)
            playAudio.value = isPlaying
        }
    }

    /** Where a download of that type is kept (the app's images, audios, videos or files folder). */
    fun getFileName(mimeType: String, name: String): String? {
        if (name.isEmpty()) return null
        val folder = when {
            mimeType.startsWith("image") -> AppStorage.getImagesDir()
            mimeType.startsWith("audio") -> AppStorage.getAudiosDir()
            mimeType.startsWith("video") -> AppStorage.getVideosDir()
            else -> AppStorage.getFilesDir()
        }
        return File(folder, File(name).name).absolutePath
    }

    fun getDownloadUrl(attachmentId: String?): String? = UtilSearchAnyThing.buildAuthenticatedUrl(attachmentId)

    /** Adds the attachment to the Drive collection named collectionName (created if new). */
    fun addToCollection(attachmentId: String?, collectionName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            addAttachmentUseCase
                .addAttachmentToCollectionFromCloud(listOf(attachmentId ?: ""), null, collectionName)
                .collect { result -> addedToCloud.postValue(result != null && result != false) }
        }
    }

    companion object {
        private const val AUDIO_TYPE = "2"
    }
}
