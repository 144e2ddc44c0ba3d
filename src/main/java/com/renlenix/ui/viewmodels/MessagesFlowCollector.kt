/*
 * Reacts to each message fetch result by rereading the chat's stored messages from the local
 * repository and posting them, with date separators, to searchResults.
 */
package com.renlenix.ui.viewmodels

import app.chat.message.ConversationMessage
import app.message.data.ReadMessageData
import com.renlenix.application.RenleNixApplication
import com.renlenix.database.reposositories.ConversationMsgsRepository
import kotlinx.coroutines.flow.FlowCollector

class MessagesFlowCollector(private val chatCode: String, private val model : ChatV2ViewModel) : FlowCollector<ReadMessageData?> {
    override suspend fun emit(value: ReadMessageData?) {
        // Null or errored results are ignored; otherwise the payload itself is unused, and only
        // its arrival triggers the reread.
        if(value==null || value.errorData!=null) return
        try{
            val context = RenleNixApplication.getAppContext()
            val repository = ConversationMsgsRepository(context)

            val msgs = repository.getMessagesSince(chatCode, -666, 0).toMutableList()

            if(msgs.isNotEmpty()) {

                val messagesWithSeparators = model.insertDateSeparators(msgs)

                synchronized(model.syncLock){
                    model.searchResults.postValue(messagesWithSeparators)
                }
                return
            }
            // No stored messages, or any exception below, posts an empty list, so observers clear
            // rather than keep stale items.
            model.searchResults.postValue(emptyList<ConversationMessage>())
        }catch (e: Exception){
            e.printStackTrace()
            model.searchResults.postValue(emptyList<ConversationMessage>())
        }
    }
}
