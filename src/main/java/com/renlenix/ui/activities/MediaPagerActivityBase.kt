package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [MediaPagerActivity] would: the activity is injected through its own
 * method of the activity component.
 */
abstract class MediaPagerActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectMediaPagerActivity(this as MediaPagerActivity)
    }
}
