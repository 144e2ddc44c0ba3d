/*
 * Receives mentionable-user results and writes their users into the view model's messageList,
 * ignoring null results and results carrying errorData.
 */
package com.renlenix.ui.viewmodels

import app.group.data.GetMentionablesData
import kotlinx.coroutines.flow.FlowCollector

class ConversationEventCollector(private val model: ChatV2ViewModel) : FlowCollector<GetMentionablesData?> {
    override suspend fun emit(value: GetMentionablesData?) {
        if (value != null && value.errorData == null) {
            model.messageList.value = value.users
        }
    }
}
