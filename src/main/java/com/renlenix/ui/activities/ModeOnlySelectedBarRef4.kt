/*
 * Wraps the activity's createOnlySelectedActionBar as a function, so each invocation calls it
 * again.
 */
package com.renlenix.ui.activities

import android.view.View

internal class ModeOnlySelectedBarRef4(
    private val activity: CollectionDriveActivity, 
) : () -> View {
    override operator fun invoke(): View = activity.createOnlySelectedActionBar()
}
