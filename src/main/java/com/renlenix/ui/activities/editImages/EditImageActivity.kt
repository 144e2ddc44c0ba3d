package com.renlenix.ui.activities.editImages

import android.app.Activity
import android.os.Bundle
import com.renlenix.base.BaseActivity
import com.renlenix.ui.fragments.editImages.EditImageFragment

/**
 * Hosts the image editor (EditImageFragment) for the image under the "PATH" extra. The editor sets
 * the result itself: RESULT_OK with the edited image's path under "PATH", or RESULT_CANCELED when
 * saving fails; leaving the editor with back gives RESULT_CANCELED.
 */
class EditImageActivity : BaseActivity() {

    private var editImageFragment: EditImageFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            val fragment = EditImageFragment.newInstance()
            fragment.arguments = Bundle().apply { putString("PATH", intent.getStringExtra("PATH")) }
            // On the back stack, so the editor's own back handling (which pops it) ends this screen.
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment, TAG)
                .addToBackStack(TAG)
                .commit()
            editImageFragment = fragment
        } else {
            editImageFragment = supportFragmentManager.findFragmentByTag(TAG) as? EditImageFragment
        }

        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0 && !isFinishing) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fragment = editImageFragment
        if (fragment != null && fragment.isAdded) {
            fragment.onBackPressed2()
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    companion object {
        private const val TAG = "EditImageFragment"
    }
}
