package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [LocationGoogleMapActivity] would: the activity is injected
 * through its own method of the activity component.
 */
abstract class LocationGoogleMapActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectLocationGoogleMapActivity(this as LocationGoogleMapActivity)
    }
}
