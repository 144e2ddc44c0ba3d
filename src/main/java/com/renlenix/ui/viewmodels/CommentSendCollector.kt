package com.renlenix.ui.viewmodels

import results.CommentSendResult
import kotlinx.coroutines.flow.FlowCollector

public class CommentSendCollector(
    private val model: SBMailViewModel
) : FlowCollector<CommentSendResult?> {

    override suspend fun emit(value: CommentSendResult?) {
        processEmittedValue(value)
    }

    private suspend fun processEmittedValue(value: CommentSendResult?) {
        // Safely handle null structures inside the collector
        if (value != null) {
            // Only an error-free result with a message updates selectedDriveFile. Null results,
            // errors and missing messages are ignored.
            if (value.error == null) {
                value.message?.let { sentMessage ->
                    model.selectedDriveFile.value = sentMessage
                }
            }
        }
    }
}
