/*
 * Passes all five arguments unchanged to loadMessagesInnerCoroutine on Dispatchers.IO, and the
 * caller resumes only after that call has read the page and posted it to model.mentionables.
 */
package com.renlenix.ui.viewmodels

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads a page of chat messages off the calling dispatcher.
 */
suspend fun loadMessagesCoroutine(
    context: Context,
    sbCode: String,
    beforeTimestamp: Long,
    limit: Int,
    model: ChatV2ViewModel,
) {
    withContext(Dispatchers.IO) {
        loadMessagesInnerCoroutine(
            context,
            sbCode,
            beforeTimestamp,
            limit,
            model,
        )
    }
}
