/*
 * Runs the censor-delete of the selected chat messages on the IO dispatcher, and suspends the
 * caller until deleteCensorMessageWorker returns.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.finalEntities.ChatDataInfo
import com.renlenix.desktop.comms.generated.structs.ChatMessage
import app.chat.message.ConversationMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteCensorMessageRunner(
    context: ChatDataInfo?,
    selection: List<ChatMessage>,
    vm: ChatV2ViewModel,
    local: Boolean,
    loaded: HashMap<String, ConversationMessage>
) {
    
    // Every argument is passed through unchanged, so the worker edits the caller's own loaded map.
    withContext(Dispatchers.IO) { deleteCensorMessageWorker(context, selection, vm, local, loaded) }
}
