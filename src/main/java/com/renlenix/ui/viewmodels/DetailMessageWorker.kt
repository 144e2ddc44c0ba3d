/*
 * Blocks for 300 ms. If matchesValue passes, it then posts chatlist and listclass with whether
 * ownMessage is "1". Otherwise it posts the triple ("-1", "-1", false).
 */
package com.renlenix.ui.viewmodels

import app.chat.message.ConversationMessage

suspend fun detailMessageWorker(
    vm: ChatV2ViewModel,
    obs2: Any?,
    listclass: String,
    deets: ConversationMessage,
    chatlist: String
) {
    Thread.sleep(300)
    if (vm.matchesValue(obs2, listclass)) {
        val doi = deets.ownMessage == "1"
        vm.resultMessage.postValue(Triple(chatlist, listclass, doi))
    } else {
        vm.resultMessage.postValue(Triple("-1", "-1", false))
    }
}
