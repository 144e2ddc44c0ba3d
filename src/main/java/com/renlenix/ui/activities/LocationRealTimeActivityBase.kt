package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [LocationRealTimeActivity] would: the activity is injected through its own
 * method of the activity component.
 */
abstract class LocationRealTimeActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectLocationRealTimeActivity(this as LocationRealTimeActivity)
    }
}
