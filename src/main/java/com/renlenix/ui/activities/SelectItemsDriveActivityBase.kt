package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [SelectItemsDriveActivity] would: the activity is injected through its own
 * method of the activity component.
 */
abstract class SelectItemsDriveActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectSelectItemsDriveActivity(this as SelectItemsDriveActivity)
    }
}
