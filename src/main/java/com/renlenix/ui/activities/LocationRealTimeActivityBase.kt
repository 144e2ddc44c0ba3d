package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [LocationRealTimeActivity] would stand: this build runs no
 * Hilt processor, so the base the `@AndroidEntryPoint` class extends is written here. The activity
 * is injected through its own method of the activity component.
 */
abstract class LocationRealTimeActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectLocationRealTimeActivity(this as LocationRealTimeActivity)
    }
}
