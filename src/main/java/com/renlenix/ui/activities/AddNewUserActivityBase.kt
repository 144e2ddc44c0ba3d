package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [AddNewUserActivity] would: the activity is injected through its own
 * method of the activity component.
 */
abstract class AddNewUserActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectAddNewUserActivity(this as AddNewUserActivity)
    }
}
