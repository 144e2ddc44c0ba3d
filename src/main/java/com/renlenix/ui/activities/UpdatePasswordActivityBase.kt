package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [UpdatePasswordActivity] would: the activity is injected
 * through its own method of the activity component.
 */
abstract class UpdatePasswordActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectUpdatePasswordActivity(this as UpdatePasswordActivity)
    }
}
