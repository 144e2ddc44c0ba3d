package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [CollectionDriveActivity] would: the activity is injected through its own
 * method of the activity component.
 */
abstract class CollectionDriveActivityBase : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectCollectionDriveActivity(this as CollectionDriveActivity)
    }
}
