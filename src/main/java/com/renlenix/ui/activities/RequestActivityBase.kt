package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [RequestActivity] would: the activity is injected through
 * its own method of the activity component.
 */
abstract class RequestActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectRequestActivity(this as RequestActivity)
    }
}
