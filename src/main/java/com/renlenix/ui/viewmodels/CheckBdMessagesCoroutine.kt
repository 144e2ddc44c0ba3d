/*
 * Runs checkBDAndRequestBackendMessagesInner on the IO dispatcher and suspends the caller until it
 * returns.
 */
package com.renlenix.ui.viewmodels

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkBdMessagesCoroutine(
    context: Context,
    sbCode: String,
    groupId: Long,
    startSliceIndex: Int,
    model: ChatV2ViewModel
) = withContext(Dispatchers.IO) {
    // Arguments are renamed on the way through: sbCode becomes chatCode, groupId becomes
    // firstMessageCreationTime, and startSliceIndex becomes for_sync.
    checkBDAndRequestBackendMessagesInner(
        context = context,
        chatCode = sbCode,
        firstMessageCreationTime = groupId,
        for_sync = startSliceIndex,
        model = model
    )
}
