/*
 * When invoked, asks the view model to make the given member an admin of the chat in chatInfo,
 * then closes the dialog.
 */
package com.renlenix.ui.activities

import android.app.AlertDialog
import com.renlenix.data.modelData.finalEntities.ChatDataInfo

/**
 * Makes the member a group admin and closes the dialog.
 */
internal class UpdateAndDismissAction(
    private val activity: ChatActivityV2, private val chatInfo: ChatDataInfo,
    private val memberSbcode: String, private val dialog: AlertDialog
) : () -> Unit {
    override fun invoke() {
        activity.viewModel
            .makeGroupAdmin(
                chatInfo.sbcodeChatOrGroupOrDistributionList,
                memberSbcode
            )
        // The dialog closes once makeGroupAdmin returns, and nothing here checks the result.
        dialog.dismiss()
    }
}
