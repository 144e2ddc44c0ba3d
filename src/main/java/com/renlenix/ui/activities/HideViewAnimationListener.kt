/*
 * Animation listener that sets the given TextView to GONE when the animation ends and does nothing
 * on start or repeat.
 */
package com.renlenix.ui.activities

import android.view.View
import android.view.animation.Animation
import android.widget.TextView

/**
 * Hides the view on animation end.
 */
internal class HideViewAnimationListener(private val view: TextView) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        view.visibility = View.GONE
    }
}
