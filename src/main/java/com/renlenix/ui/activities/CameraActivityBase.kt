package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [CameraActivity] would: the activity is injected through its own
 * method of the activity component.
 */
abstract class CameraActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectCameraActivity(this as CameraActivity)
    }
}
