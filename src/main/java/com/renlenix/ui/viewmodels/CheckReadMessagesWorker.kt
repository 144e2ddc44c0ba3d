/*
 * Walks the adapter's messages from the last index backwards and sets status 6 on own messages,
 * stopping at the placeholder message id or at the first message not marked own, then posts the
 * changed indices to the view model's positions.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter

fun checkReadMessagesWorker(
    adapter: ChatMessageAdapter,
    model: ChatV2ViewModel
) {

    if (adapter.messages.isNotEmpty()) {

        val messages = adapter.messages
        val replay_messageId = adapter.getPlaceholderText()
        var i = messages.size - 1

        val idxUpdtList: MutableList<Int> = arrayListOf()


        if (messages.isNotEmpty()) {
            var flag = 1
            while (flag == 1 && i >= 0) {
                val message = messages[i]
                // The message matching getPlaceholderText ends the walk and is itself left
                // unchanged.
                if (message.messageId == replay_messageId) {
                    flag = 0
                } else {
                    if (message.ownMessage == "1") {
                        //own message
                        if (message.status == 0 || message.status == -1) {
                            // status 0 and -1 are left unchanged
                        } else {
                            message.status = 6
                            idxUpdtList.add(i)
                        }
                    } else {
                        flag = 0
                    }
                }
                i -= 1
            }
        }



        // Indices are in descending order. For example, with three own messages of status 2, 0 and
        // 3 and no placeholder match, indices 2 and 0 become 6 and [2, 0] is posted; an empty list
        // is posted when nothing changed.
        model.positions.postValue(idxUpdtList)
    }

}
