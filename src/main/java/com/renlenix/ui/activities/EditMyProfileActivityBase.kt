package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [EditMyProfileActivity] would: the activity is injected through its own
 * method of the activity component.
 */
abstract class EditMyProfileActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectEditMyProfileActivity(this as EditMyProfileActivity)
    }
}
