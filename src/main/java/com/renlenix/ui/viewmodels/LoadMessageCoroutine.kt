package com.renlenix.ui.viewmodels

import android.content.Context
import com.renlenix.api.core.ApiVersionRouter
import com.renlenix.database.reposositories.GenericCacheRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadMessageCoroutine(
    private val context: Context,
    private val messageId: String,
    private val params: HashMap<String, Any>,
    private val model: SBMailViewModel,
    private val apiRouter: ApiVersionRouter
) {

    /**
     * Runs the message loading block on the dispatcher given by Dispatchers.IO.
     */
    suspend fun invokeSuspend() {

        withContext(Dispatchers.IO) {
            // The loader runs on the Dispatchers.IO dispatcher and is not kept, so this returns once
            // its request has gone out.
            MessageLoader(context, messageId, params, model, apiRouter).invokeSuspend()
        }

    }
}

class MessageLoader(
    private val context: Context,
    private val messageId: String,
    private val params: HashMap<String, Any>,
    private val model: SBMailViewModel,
    private val apiRouter: ApiVersionRouter
) {
    suspend fun invokeSuspend() {
        GenericCacheRepository(context).getMessage(messageId)
        // The view model is put into the caller's params map as "observer" before the request,
        // so the caller's map keeps that entry afterwards.
        params["observer"] = model
        apiRouter.getMessage(messageId, params)
    }
}
