package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity

/**
 * Base of [SBMailCommentActivity], where Hilt's generated base would stand: the activity is
 * injected through its own method of the activity component.
 */
abstract class CommonActivity : BaseActivity() {
    override fun inject() {
        injectOnce()?.injectSBMailCommentActivity(this as SBMailCommentActivity)
    }
}
