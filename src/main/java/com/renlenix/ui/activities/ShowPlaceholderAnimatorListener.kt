/*
 * When an animation ends, this listener shows the audio attachment's image and hides both speed
 * views.
 */
package com.renlenix.ui.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.renlenix.spotbroslib.databinding.AttachmentAudioBinding

class ShowPlaceholderAnimatorListener(
    private val binding: AttachmentAudioBinding,
) : AnimatorListenerAdapter() {
    /**
     * These visibilities are the exact reverse of those set by ShowContentAnimatorListener on the
     * same binding.
     */
    override fun onAnimationEnd(animation: Animator) {
        binding.image.visibility = View.VISIBLE
        binding.speed.visibility = View.GONE
        binding.txtSpeed.visibility = View.GONE
    }
}
