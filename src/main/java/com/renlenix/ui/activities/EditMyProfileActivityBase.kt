package com.renlenix.ui.activities

import android.os.Handler
import android.os.Looper
import com.renlenix.base.BaseActivity

/**
 * Stands where Hilt's generated base of [EditMyProfileActivity] would: the activity is injected through its own
 * method of the activity component.
 */
abstract class EditMyProfileActivityBase : BaseActivity() {
    /** Posts work to the main thread, such as starting the camera after the permission answer. */
    protected val handler = Handler(Looper.getMainLooper())

    override fun inject() {
        injectOnce()?.injectEditMyProfileActivity(this as EditMyProfileActivity)
    }
}
