/*
 * When an animation ends, this listener hides the audio attachment's image and shows both speed
 * views.
 */
package com.renlenix.ui.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.renlenix.spotbroslib.databinding.AttachmentAudioBinding

class ShowContentAnimatorListener(
    private val binding: AttachmentAudioBinding,
) : AnimatorListenerAdapter() {
    /**
     * The switch waits for the end of the animation, so the image stays visible until then.
     */
    override fun onAnimationEnd(animation: Animator) {
        binding.image.visibility = View.GONE
        binding.speed.visibility = View.VISIBLE
        binding.txtSpeed.visibility = View.VISIBLE
    }
}
