/*
 * A no-argument action that asks the chat view model to ban the captured user, then dismisses the
 * captured dialog.
 */
package com.renlenix.ui.activities

import android.app.AlertDialog

import com.renlenix.data.modelData.finalEntities.ChatDataInfo

internal class ConfirmDeleteAction(
    private val activity: ChatActivityV2, 
    private val chatInfo: ChatDataInfo, 
    private val userId: String, 
    private val dialog: AlertDialog,
) : () -> Unit {
    override operator fun invoke() {
        // The chat's sbcodeChatOrGroupOrDistributionList value goes in as the first argument and
        // the captured userId as the second.
        activity.viewModel.banUserFromGroup(chatInfo.sbcodeChatOrGroupOrDistributionList, userId)
        dialog.dismiss()
    }
}
