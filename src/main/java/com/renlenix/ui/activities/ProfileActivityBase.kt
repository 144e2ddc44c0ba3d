package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [ProfileActivity] would: the activity is injected through its own
 * method of the activity component.
 */
abstract class ProfileActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectProfileActivity(this as ProfileActivity)
    }
}
