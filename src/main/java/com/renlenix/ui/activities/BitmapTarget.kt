/*
 * Receives a bitmap loaded by Glide, shrinks or stretches it to a fixed 130 by 130 pixels without
 * filtering, and passes the result to onReady.
 */
package com.renlenix.ui.activities

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapTarget(private val onReady: (Bitmap) -> Unit) : CustomTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap, transition: Transition<in Bitmap>?
    ) = onReady(Bitmap.createScaledBitmap(resource, 130, 130, false))

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
