/*
 * Looks up the stored message by raw id and posts its chatSbCode to searchChain, falling back to
 * an empty string when either is missing.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.application.RenleNixApplication
import com.renlenix.database.reposositories.ConversationMsgsRepository

// Extracted from SBMailViewModel.kt — get chat sbcode
suspend fun getChatSbcodeAction(messageId: String, model: SBMailViewModel) {
    // Throws if no application context is set.
    val context = RenleNixApplication.getAppContext()!!
    val message = ConversationMsgsRepository(context).getMessageByRawId(messageId)
    val chatSbCode = message?.chatSbCode
    model.searchChain.postValue(chatSbCode ?: "")
}
