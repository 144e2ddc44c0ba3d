/*
 * Switches to the main dispatcher and runs conversationInUseUpdater there for the chat code.
 */
package com.renlenix.ui.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatV2ViewModel.conversationInUseLauncher(chatSbCode: String)
{
    withContext(Dispatchers.Main)
    {
        conversationInUseUpdater(chatSbCode = chatSbCode)
    }
}
