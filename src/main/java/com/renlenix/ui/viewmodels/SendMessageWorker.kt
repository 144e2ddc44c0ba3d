/*
 * Sends a chat message in three steps. It picks the text to send, then gathers the mentioned users
 * from AudioRecordPanel into a map, and finally calls sendMessageUseCase and passes each result it
 * emits to a MessageFlowCollector.
 */
package com.renlenix.ui.viewmodels

import app.attachments.AttachmentList
import com.renlenix.desktop.comms.base.SerializableModel
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.ui.activities.audio.AudioRecordPanel
import com.renlenix.utils.TextNormalizer

suspend fun ChatV2ViewModel.sendMessageWorker(
    text: String,
    attachments: List<AttachmentRecord>,
    chatSbCode: String,
    uniqueId: String,
    timestamp: Long,
    userData: SerializableModel?

)
{
    // The normalized text is only checked for blankness; the raw text is sent unless it is blank.
    var messageText = text
    val sanitizedText = TextNormalizer.normalize(text, false)
    val textToCheck = ChatV2ViewModel
        .buildMessageText(sanitizedText, ArrayList(attachments))
    // When buildMessageText yields null or blank, the default text derived from the attachments
    // replaces the raw text.
    if(textToCheck.isNullOrBlank())
    {
        messageText = AttachmentList.defaultText(attachments)
    }
    val taggedUsers = AudioRecordPanel
        .getMentionedUsers()
    val taggedUsersMap = HashMap<String, String>()
    val taggedUserList = mutableListOf<String>()

    taggedUsers.forEach {
            (userSpannableId, userIdNameEntry) ->
        taggedUserList.add(userIdNameEntry.first)
        // Each mention's first is the key and its second the value; a repeated first keeps the
        // last value.
        taggedUsersMap[userIdNameEntry.first] = userIdNameEntry.second
    }
    // collect suspends until the send flow finishes.
    sendMessageUseCase
        .sendMessage(
            chatSbCode,
            messageText,
            attachments,
            uniqueId,
            timestamp,
            taggedUsersMap,
            userData
        )
        .collect(MessageFlowCollector(this))
}
