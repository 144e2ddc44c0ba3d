/*
 * Prefers local data for a chat. Messages found since the given creation time are posted to
 * contactDetails as a PagedMessages, together with the unread count and chat info. Only when none
 * are found does it ask the backend for messages.
 */
package com.renlenix.ui.viewmodels

import android.content.Context
import com.renlenix.database.reposositories.ConversationMsgsRepository
import com.renlenix.database.reposositories.LocalContentRepository

// Module-level function for checking DB and backend
internal suspend fun checkBDAndRequestBackendMessagesInner(
    context: Context,
    chatCode: String,
    firstMessageCreationTime: Long,
    for_sync: Int,
    model: ChatV2ViewModel
) {
    val convRepo = ConversationMsgsRepository(context)
    val dbMessages = convRepo.getMessagesSince(chatCode, firstMessageCreationTime, for_sync)
    if (dbMessages.isNotEmpty()) {
        val unread = LocalContentRepository(context).getNotOwnUnreadCount(chatCode)
        model.contactDetails.postValue(PagedMessages(0, dbMessages, unread, model.chatDataInfo(chatCode)))
    } else {
        // On this path BackendMessagesCollector updates chatListLiveData rather than
        // contactDetails, using the repository again.
        val backendMsgsTillResultData = model.messagesTillUseCase.getMessagesTill(
            chatCode, "0", 100
        )
        backendMsgsTillResultData.collect(BackendMessagesCollector(chatCode, model))
    }
}
