/*
 * Receives comment-send results from a flow and copies a successful message into the view model's
 * selectedDriveFile.
 */
package com.renlenix.ui.viewmodels

import app.comment.data.AddCommentData
import kotlinx.coroutines.flow.FlowCollector

public class CommentSendCollector(
    private val model: SBMailViewModel
) : FlowCollector<AddCommentData?> {

    override suspend fun emit(value: AddCommentData?) {
        processEmittedValue(value)
    }

    private suspend fun processEmittedValue(value: AddCommentData?) {
        // Safely handle null structures inside the collector
        if (value != null) {
            // Any non-null errorData blocks the update, and so does a null message.
            if (value.errorData == null) {
                value.message?.let { sentMessage ->
                    model.selectedDriveFile.value = sentMessage
                }
            }
        }
    }
}
