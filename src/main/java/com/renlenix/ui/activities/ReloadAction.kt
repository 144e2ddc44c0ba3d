package com.renlenix.ui.activities

/**
 * Triggers the activity's white-list refresh.
 */
internal class ReloadAction(private val activity: ChatActivityV2) : () -> Unit {
    override fun invoke() {
        // Same behaviour as ReloadChatAction: it only calls refreshWhiteList.
        activity.refreshWhiteList()
    }
}
