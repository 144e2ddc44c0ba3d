/*
 * Loads images into ImageViews through Glide with a common setup: immediate priority, disk caching
 * of every kind of data, an optional placeholder given as a Drawable or a resource id, and
 * optional center-crop. loadDrawable can add ImageTransformation. loadUrl wraps the address in
 * SanitizedGlideUrl, merges the caller's options and attaches GlideLoadListener, which reports the
 * loaded image's size or the failure to a LoadCallback. Every setting has to be applied before
 * into(), which starts the load.
 */
package com.renlenix.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.renlenix.application.RenleNixApplication
import com.renlenix.data.glide.SanitizedGlideUrl

class ImageLoader {

    companion object ImageLoaderCompanion {

        /**
         * The builder calls below change the request in place, so their ignored return values lose
         * nothing, and CheckResult is suppressed for that reason. Glide is bound to the context
         * from getAppContext rather than to imageView's context. The context parameter only feeds
         * ImageTransformation, which is added when boolean is true.
         */
        @SuppressLint("CheckResult")
        fun loadDrawable(
            drawable: Drawable,
            placeholder: Any?,
            loadAnimation: Boolean,
            context: Context,
            boolean: Boolean,
            imageView: ImageView,
        ) {
            val request = Glide.with(
                RenleNixApplication.getAppContext()
            ).load(drawable).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL)
            // set placeholder
            when (placeholder) {
                // A null placeholder adds none, and a value that is neither a Drawable nor an Int
                // is ignored in the same way.
                null -> {

                }
                is Drawable -> request.placeholder(placeholder)
                is Int -> request.placeholder(placeholder)
            }
            // Here loadAnimation turns on center-crop, not an animation.
            if (loadAnimation) {
                request.apply(RequestOptions.centerCropTransform())
            }
            //transformation
            if (boolean)
                request.transform(ImageTransformation(context))

            // target view
            request.into(imageView)
        }


        @SuppressLint("CheckResult")
        fun loadUrl(
            url: String,
            placeholder: Any?,
            loadAnimation: Boolean,
            context: Context,
            imageView: ImageView,
            options: RequestOptions?,
            loadCallback: LoadCallback?
        ) {
            val request = Glide.with(
                RenleNixApplication.getAppContext()
            ).load(SanitizedGlideUrl(url)).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL)

            // set placeholder
            when (placeholder) {
                null -> {

                }
                is Drawable -> request.placeholder(placeholder)
                is Int -> request.placeholder(placeholder)
            }
            if (loadAnimation) {
                request.apply(RequestOptions.centerCropTransform())
            }
            // The caller's options are merged after center-crop, so a conflicting setting in
            // options wins.
            options?.let {
                request.apply(options)
            }

            // The listener keeps url, imageView and loadAnimation so that a failure can be
            // reported together with them.
            val glideLoadListener = GlideLoadListener(loadCallback, url, imageView, loadAnimation)
            request.listener(glideLoadListener)
            // target view
            request.into(imageView)
        }


        /**
         * Forwards Glide's results to an optional LoadCallback. Both methods return false, so
         * Glide still sets the image or its error handling on the target as usual.
         */
        class GlideLoadListener(
            private val loadCallback: LoadCallback?,
            private val url: String,
            private val view: ImageView,
            private val animate: Boolean,
        ) : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                loadCallback?.onLoadFailed(url, view, animate)
                return false
            }

            override fun onResourceReady(
                resource: Drawable, model: Any, target: Target<Drawable>?,
                dataSource: DataSource, isFirstResource: Boolean,
            ): Boolean {
                // Uses the drawable's intrinsic size: 800x600 gives "800x600" with isWide true,
                // and a square 500x500 gives false. Drawables without an intrinsic size report -1
                // for both sides.
                val size = resource.intrinsicWidth.toString() + "x" + resource.intrinsicHeight.toString()
                val isWide = resource.intrinsicWidth > resource.intrinsicHeight
                loadCallback?.onSizeKnown(isWide, size)
                return false
            }
        }



        /**
         * Callers implement this to learn the loaded image's size or to handle a failed URL load.
         * onLoadFailed gets back the url, view and animate flag that were passed to the load.
         */
        interface LoadCallback {
            fun onSizeKnown(isWide: Boolean, size: String)
            fun onLoadFailed(url: String, view: ImageView, animate: Boolean)
        }
    }
}
