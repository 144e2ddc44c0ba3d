/*
 * Searches a chat, removes deleted messages, and posts the chat id paired with the remaining
 * matches.
 */
package com.renlenix.ui.viewmodels

fun ChatV2ViewModel.searchMessagesCoroutine(chatId: String, query: String) {
    val matches = this.searchMessages2(chatId, query)
    val filtered = this.removeDeletedMessages(matches.toMutableList())
    this.groupedContacts.postValue(chatId to filtered)
}
