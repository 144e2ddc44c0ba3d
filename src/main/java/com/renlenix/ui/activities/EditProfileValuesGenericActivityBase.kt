package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [EditProfileValuesGenericActivity] would: the activity is injected through its own
 * method of the activity component.
 */
abstract class EditProfileValuesGenericActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectEditProfileValuesGenericActivity(this as EditProfileValuesGenericActivity)
    }
}
