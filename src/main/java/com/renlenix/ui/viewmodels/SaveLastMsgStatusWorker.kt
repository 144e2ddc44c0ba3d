/*
 * Writes newStatus as the last-message status through a LocalContentRepository built from the
 * application context. Nothing happens when msg.status is null.
 */
package com.renlenix.ui.viewmodels

import app.chat.message.ConversationMessage
import com.renlenix.application.RenleNixApplication
import com.renlenix.database.reposositories.LocalContentRepository

 suspend fun saveLastMsgStatusWorker(msg: ConversationMessage, newStatus: String) {
    val statusValue = msg.status
    if (statusValue != null) {
        // toInt throws NumberFormatException for non-numeric text; a status of "12" gives id 12.
        val localDbId = statusValue.toInt()
        val appContext = RenleNixApplication.getAppContext()
        val localRepo = LocalContentRepository(appContext)
        localRepo.updateStatusLastMsg(localDbId, newStatus)
    }
}
