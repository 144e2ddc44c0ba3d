package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [InitCallActivity] would: the activity is injected through its own
 * method of the activity component.
 */
abstract class InitCallActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectInitCallActivity(this as InitCallActivity)
    }
}
