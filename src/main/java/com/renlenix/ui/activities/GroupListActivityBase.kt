package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [GroupListActivity] would: the activity is injected through its own
 * method of the activity component.
 */
abstract class GroupListActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectGroupListActivity(this as GroupListActivity)
    }
}
