package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [ContactPickerActivity] would: the activity is injected through its own
 * method of the activity component.
 */
abstract class ContactPickerActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectContactPickerActivity(this as ContactPickerActivity)
    }
}
