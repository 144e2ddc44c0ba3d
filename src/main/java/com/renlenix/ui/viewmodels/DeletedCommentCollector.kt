package com.renlenix.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import app.message.data.MessageInfo

class DeletedCommentCollector(private val model: SBMailViewModel) : FlowCollector<MessageInfo?>
{
    override suspend fun emit(value: MessageInfo?) {
        // Null emissions are skipped, so messageInfo keeps its last value.
        if (value != null)
            model.messageInfo.postValue(value)
    }
}
