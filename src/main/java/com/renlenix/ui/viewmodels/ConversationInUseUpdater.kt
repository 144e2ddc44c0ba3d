/*
 * Calls updateChatInUse for the chat with 0 and an empty string; the !! throws
 * NullPointerException when the application context is null.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.application.RenleNixApplication
import com.renlenix.database.reposositories.LocalContentRepository

suspend fun ChatV2ViewModel.conversationInUseUpdater(chatSbCode: String)
{
    LocalContentRepository(RenleNixApplication.getAppContext()!!)
        .updateChatInUse(
            chatSbCode,
            0,
            ""
        )
}
