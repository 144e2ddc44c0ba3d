package com.renlenix.ui.activities

/**
 * Triggers the activity's white-list refresh.
 */
internal class ReloadChatAction(private val activity: ChatActivityV2) : () -> Unit {
    override fun invoke() {
        // Same behaviour as ReloadAction: it only calls refreshWhiteList.
        activity.refreshWhiteList()
    }
}
