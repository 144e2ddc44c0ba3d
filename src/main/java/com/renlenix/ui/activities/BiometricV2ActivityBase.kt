package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [BiometricV2Activity] would: the activity is injected
 * through its own method of the activity component.
 */
abstract class BiometricV2ActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectBiometricV2Activity(this as BiometricV2Activity)
    }
}
