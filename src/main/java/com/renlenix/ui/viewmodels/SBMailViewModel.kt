package com.renlenix.ui.viewmodels

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.message.data.GetMessageWatchersData
import app.message.data.LikeOrDislikeMessageData
import com.renlenix.api.core.ApiVersionRouter
import com.renlenix.application.RenleNixApplication
import com.renlenix.data.modelData.finalEntities.AttachmentType
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.database.UserSession
import com.renlenix.database.reposositories.GenericCacheRepository
import com.renlenix.ui.activities.audio.AudioPlayerState
import com.renlenix.utils.FileSharingUtils
import java.util.HashMap
import java.util.LinkedHashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SBMailViewModel {

    class MessageLoader(
        private val context: Context,
        private val messageId: String,
        private val params: HashMap<String, Any>,
        private val model: SBMailViewModel,
        private val apiRouter: ApiVersionRouter
    ) {
        suspend fun invokeSuspend() {
            GenericCacheRepository(context).getMessage(messageId)
            // The view model is put into the caller's params map as "observer" before the request,
            // so the caller's map keeps that entry afterwards.
            params["observer"] = model
            apiRouter.requestMessage(messageId, params)
        }
    }

    class WatchingLoader(
        private val model: SBMailViewModel,
        private val messageId: String
    ) {
        suspend fun invokeSuspend() {
            val useCase = model.messageWatchersUseCase.getMessageWatchers(messageId)
            useCase.collect { onMessages(it) }
        }

        // The current user is watching when exactly one watcher carries their code.
        fun onMessages(data: GetMessageWatchersData?) {
            // Null data leaves isWatching unchanged.
            data?.let {
                val userId = UserSession(null).getUserId()
                // If the user's code appears twice, the count is 2 and they are reported as not
                // watching.
                val hasWatched = it.getWatchersValue().filter { user ->
                    user.getSbcode() == userId
                }.size == 1
                model.isWatching.postValue(hasWatched)
            }
        }
    }

    class LikeMessageLoader(
        private val model: SBMailViewModel,
        private val messageId: String
    ) {
        suspend fun invokeSuspend() {
            val useCase = model.likeMessageUseCase.likeMessage(messageId)
            useCase.collect { onLikeStatus(it) }
        }

        fun onLikeStatus(status: LikeOrDislikeMessageData?) {
            // Reactions are reloaded whatever the like status is; the status itself is never read.
            model.getReactions(messageId)
        }
    }

    class ContactAttachmentLoader(
        private val model: SBMailViewModel,
        private val uri: Uri,
        private val fileName: String
    ) {
        // Builds a vCard file for the picked contact and sends it as a file attachment.
        suspend fun invokeSuspend() {
            var attachmentUri: String = ""
            val contactMessageMetadata = model.createContactMessageMetadata(uri)
            val contentResolver = RenleNixApplication.appContext.contentResolver
            val query = contentResolver.query(uri, null, null, null, null)

            // A LinkedHashSet drops repeated entries and keeps first-seen order.
            val hashSet = LinkedHashSet<String?>()
            // A null cursor or one with no rows leaves attachmentUri empty, so nothing is sent.
            if (query != null && query.moveToFirst()) {
                val contactId = query.getString(query.getColumnIndexOrThrow("_id"))
                val phones = model.collectPhoneNumbers(contentResolver, hashSet, contactId)
                model.getContactEmailAddress(contentResolver, contactId)
                val name = model.getDisplayName(attachmentUri, phones)
                // A name of "Ana" gives "Ana.vcf". This name is used only for the saved vCard; the
                // attachment below keeps the constructor's fileName.
                val fileName = if (!TextUtils.isEmpty(name)) "$name.vcf" else "vcard.vcf"
                attachmentUri = model.saveContactVcard(query, fileName)
            }
            if (!TextUtils.isEmpty(attachmentUri)) {
                val attachment = DataAttachmentSend(
                    fileName, "", arrayListOf(Uri.parse(attachmentUri)), false, true, System.currentTimeMillis(),
                    id = FileSharingUtils.generateId(),
                    type = AttachmentType.File,
                    contactMessageMetadata = contactMessageMetadata
                )
                model.prepareAttachment(attachment)
            }
        }
    }

    class AttachmentLauncher(
        private val attachment: DataAttachmentSend,
        private val model: SBMailViewModel
    ) {
        suspend fun invokeSuspend() {
            // The caller suspends until preparation finishes on the dispatcher from
            // Dispatchers.IO.
            return withContext(Dispatchers.IO) {
                AttachmentPreparer(attachment, model).invokeSuspend()
            }
        }
    }

    class AttachmentPreparer(
        private val attachment: DataAttachmentSend,
        private val model: SBMailViewModel
    ) {
        suspend fun invokeSuspend() {
            val mentions = AudioPlayerState.getMentions()
            // The outer keys are dropped and each value pair becomes one entry. If two pairs share
            // the same first element, the one iterated last wins, so ("a","x") then ("a","y")
            // gives {a=y}.
            val mentionsMap = mentions.entries.associateTo(HashMap()) { (_, value) -> value.first to value.second }
            attachment.setMentions(mentionsMap)
            model.prepareAttachment(attachment)
        }
    }
}
