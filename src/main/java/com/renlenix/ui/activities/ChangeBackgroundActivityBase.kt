package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [ChangeBackgroundActivity] would: the activity is injected through its own
 * method of the activity component.
 */
abstract class ChangeBackgroundActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectChangeBackgroundActivity(this as ChangeBackgroundActivity)
    }
}
