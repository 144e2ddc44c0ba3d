package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [ProfileIoTDeviceActivity] would: the activity is injected through its own
 * method of the activity component.
 */
abstract class ProfileIoTDeviceActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectProfileIoTDeviceActivity(this as ProfileIoTDeviceActivity)
    }
}
