package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [QrUserProfileActivity] would: the activity is injected through its own
 * method of the activity component.
 */
abstract class QrUserProfileActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectQrUserProfileActivity(this as QrUserProfileActivity)
    }
}
