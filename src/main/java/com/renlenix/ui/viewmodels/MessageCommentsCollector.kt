/*
 * Turns each emitted comments list into comments data keyed by the message's unique id, then posts
 * that data to the view model's commentsThread together with the message profile and the jump
 * flag.
 */
package com.renlenix.ui.viewmodels

import app.chat.message.buildCommentsData
import app.messages.MessageDetails
import app.comment.data.CommentsListData
import kotlinx.coroutines.flow.FlowCollector

class MessageCommentsCollector(
    private val commentedMessage: MessageDetails?,
    private val messageUniqueId: String,
    private val model: SBMailViewModel,
    private val shouldJumpToCommentsSection : Boolean
) : FlowCollector<CommentsListData> {

    override suspend fun emit(value: CommentsListData) {
        processEmittedValue(value)
    }

    private suspend fun processEmittedValue(value: CommentsListData) {
        // The profile is taken from the emission only when no commented message was supplied;
        // otherwise it stays null and nothing is posted.
        val tempMessageProfileData = if (commentedMessage == null) value.messageProfile else null
        val attachments = value.comments ?: emptyList()

        val commentsData = buildCommentsData(messageUniqueId, attachments)

        // Publish the profile together with its comments data (collected off the main thread)
        tempMessageProfileData?.let {
            model.commentsThread.postValue(Triple(it, commentsData, shouldJumpToCommentsSection))
        }
    }
}
