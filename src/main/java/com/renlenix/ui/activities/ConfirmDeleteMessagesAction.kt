/*
 * Hides the failed-messages error panel, closes the confirmation dialog, then asks the view model
 * to delete every message in the activity's failedMessages map and empties that map.
 */
package com.renlenix.ui.activities

import android.content.DialogInterface
import android.view.View

/**
 * Deletes the selected messages once the user confirms.
 */
internal class ConfirmDeleteMessagesAction(
    private val chat: ChatActivityV2,
    private val dialog: DialogInterface
) : () -> Unit {

    override fun invoke() {
        confirmDelete()
    }

    private fun confirmDelete() {
        chat.binding.boxMessageAndBtns.panelAreaMessagesError.visibility = View.GONE
        dialog.dismiss()

        val messageIds = ArrayList<String>()
        for ((_, value) in chat.failedMessages) {
            // The ID comes from the second item of each entry's value; a null uniqueId is added as
            // an empty string.
            messageIds.add(value.second.uniqueId.orEmpty())
        }

        chat.viewModel.deleteSelectedMessages(
            messageIds, chat.currentChat!!.sbcodeChatOrGroupOrDistributionList, chat.chatAdapter
        )
        // The map is cleared only after the ID list is built, so the delete call receives the
        // whole set.
        chat.failedMessages.clear()
    }
}
