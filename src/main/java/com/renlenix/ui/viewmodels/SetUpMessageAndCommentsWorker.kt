/*
 * Shows a cached message and its stored comments, then asks the model to load more comments,
 * either backward from now or forward from the earliest comment with status 1.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.application.RenleNixApplication
import com.renlenix.database.reposositories.CommentsRepository
import com.renlenix.database.reposositories.GenericCacheRepository
import app.message.data.MessageProfileData

suspend fun _setUpMessageAndCommentsWorker(
    messageId: String,
    copyGlobe: Boolean
    , model : SBMailViewModel)
{
    val profile: MessageProfileData
    val messageRepository = GenericCacheRepository(RenleNixApplication.appContext)
    val message = messageRepository.getMessage(messageId)
    val commentsRepository = CommentsRepository(RenleNixApplication.appContext)
    val comments = commentsRepository.getCommentsForMessage(messageId)
    // This is the default anchor for a backward load; it is replaced by a comment's createDate
    // only in the forward case.
    var dbTimestamp = System.currentTimeMillis()

    // With copyGlobe true nothing is posted here, but loadCommentsFor still runs.
    if (message != null && !message.messageId.isNullOrBlank())
    {
        if (!copyGlobe)
        {
            profile = MessageProfileData().fromMessage(message)
            model.commentsThread.postValue(Triple(profile, comments, false))
        }
    }
    var backForth = "BCK"

    if (!copyGlobe && comments.isNotEmpty())
    {
        // Load forward from the matching comment with status 1, if any
        val firstUnviewed = comments.sortedBy { it.createDate }.firstOrNull { it.status == 1 }
        if (firstUnviewed != null)
        {
            backForth = "FWD"
            dbTimestamp = firstUnviewed.createDate
        }
    }
    // Runs in every case, even when the message is missing, and passes the stored comments and
    // copyGlobe through.
    model.loadCommentsFor(
        messageId, backForth
        , dbTimestamp.toString(),""
        , 100
        , null, comments, copyGlobe)
}
