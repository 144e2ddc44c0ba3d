package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [ContactUsActivity] would: the activity is injected through its own
 * method of the activity component.
 */
abstract class ContactUsActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectContactUsActivity(this as ContactUsActivity)
    }
}
