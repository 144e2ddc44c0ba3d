/*
 * Runs recoverGroupDataWorker on the IO dispatcher, so its sleep and database read don't block the
 * caller's thread.
 */
package com.renlenix.ui.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun recoverGroupDataCoroutine(
    sbCode: String,
    model: ChatV2ViewModel
)= withContext(Dispatchers.IO) {
    recoverGroupDataWorker(
        sbCode = sbCode,
        model = model
    )
}
