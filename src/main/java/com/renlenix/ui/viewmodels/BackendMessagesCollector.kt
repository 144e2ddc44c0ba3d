/*
 * Turns a backend message-fetch result into a refresh of the chat list. Each non-null emission
 * that has no errorData makes it re-read this chat's messages from the local conversation
 * repository. That list is then posted to the view model's chatListLiveData. Any exception on this
 * path posts an empty list instead.
 */
package com.renlenix.ui.viewmodels

import app.message.data.ReadMessageData
import com.renlenix.application.RenleNixApplication
import com.renlenix.database.reposositories.ConversationMsgsRepository
import kotlinx.coroutines.flow.FlowCollector

class BackendMessagesCollector(
    private val chatCode: String,
    private val model: ChatV2ViewModel
) : FlowCollector<ReadMessageData?> {
    override suspend fun emit(readMessageData: ReadMessageData?) {
        // Null emissions and those with errorData are ignored, so the chat list keeps its previous
        // value.
        if (readMessageData == null) return
        if (readMessageData.errorData != null) return

        try {
            val context = RenleNixApplication.getAppContext()

            val convRepo = ConversationMsgsRepository(
                context
            )

            // The emitted data itself is never read: the list always comes from the repository.
            val backendMessages = convRepo.getMessagesSince(chatCode, -666L, 0)
            val backendList = backendMessages.toMutableList()
            // The screen inserts the date separators and the unread bubble itself.
            synchronized(model.syncLock) {
                // postValue lets this run off the main thread, and the post is made while holding
                // the view model's syncLock.
                model.chatListLiveData.postValue(backendList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The fallback post is made without taking syncLock.
            model.chatListLiveData.postValue(emptyList())
        }
    }
}
