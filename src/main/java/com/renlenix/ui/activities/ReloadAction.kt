package com.renlenix.ui.activities

/**
 * Triggers the activity's battery-optimization white-list check.
 */
internal class ReloadAction(private val activity: ChatActivityV2) : () -> Unit {
    override fun invoke() {
        // Same behaviour as ReloadChatAction: it only calls checkBatteryOptimization.
        activity.checkBatteryOptimization()
    }
}
