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
        // The panel is hidden and the dialog closed before the delete request goes out.
        chat.binding.boxMessageAndBtns.deleteMessagePanel.visibility = View.GONE
        dialog.dismiss()

        val messageIds = ArrayList<String>()
        // Each pending request value is a pair whose second element is taken as the message id.
        for ((_, value) in chat.pendingRequests) {
            messageIds.add(value.second)
        }

        // Throws if contactInfo is null.
        chat.viewModel.deleteChatItems(
            messageIds, chat.contactInfo!!.sbcodeChatOrGroupOrDistributionListValue, chat.chatAdapter
        )
        // Cleared only after the ids were copied into messageIds.
        chat.pendingRequests.clear()
    }
}
