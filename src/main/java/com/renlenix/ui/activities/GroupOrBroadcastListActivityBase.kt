package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [GroupOrBroadcastListActivity] would: the activity is injected through its own
 * method of the activity component.
 */
abstract class GroupOrBroadcastListActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectGroupOrBroadcastListActivity(this as GroupOrBroadcastListActivity)
    }
}
