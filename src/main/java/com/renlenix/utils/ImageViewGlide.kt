/*
 * Adds ImageView extension functions that load a Bitmap, a Drawable or a URL through Glide,
 * repeating ImageLoader's setup: immediate priority, disk caching of all data, an optional
 * Drawable or resource-id placeholder, and center-crop when loadAnimation is true. The Bitmap and
 * Drawable loaders can add ImageTransformation. The URL loaders wrap the address in
 * SanitizedGlideUrl and apply dontAnimate when loadAnimation is false, and loadUrlFixedSize also
 * requests the image at its original pixel size. Listeners report size and failures through
 * ImageLoader's LoadCallback, and every function calls into(this) last, which starts the load.
 */
package com.renlenix.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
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

/**
 * The receiver is the target view. context is used only to build ImageTransformation, and only
 * when boolean is true.
 */
@SuppressLint("CheckResult")
fun ImageView.loadBitmap(
    bitmap: Bitmap,
    placeholder: Any?,
    loadAnimation: Boolean,
    context: Context,
    boolean: Boolean,
    loadCallback: ImageLoader.ImageLoaderCompanion.LoadCallback?,
) {
    val request = Glide.with(
        RenleNixApplication.getAppContext()
    ).load(bitmap).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL)

    // set placeholder
    when (placeholder) {
        // Null adds no placeholder, and any type other than Drawable or Int is ignored.
        null -> {

        }
        is Drawable -> request.placeholder(placeholder)
        is Int -> request.placeholder(placeholder)
    }
    if (loadAnimation) {
        request.apply(RequestOptions.centerCropTransform())
    }
    //transformation
    if (boolean)
        request.transform(ImageTransformation(context))

    // Only success reaches loadCallback here: onLoadFailed returns false without calling it, so on
    // failure just Glide's own handling runs.
    request.listener(object : RequestListener<Drawable> {

        override fun onResourceReady(
            resource: Drawable, model: Any, target: Target<Drawable>?,
            dataSource: DataSource, isFirstResource: Boolean,
        ): Boolean {
            // The size is that of the resource Glide delivers, after any transformation. A
            // 1080x720 result reports "1080x720" with isWide true, and equal sides give false.
            val size = resource.intrinsicWidth.toString() + "x" + resource.intrinsicHeight.toString()
            val isWide = resource.intrinsicWidth > resource.intrinsicHeight
            loadCallback?.onSizeKnown(isWide, size)
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            return false
        }
    })
    // target view
    request.into(this)
}



/**
 * Takes the same steps as ImageLoader.loadDrawable, with the receiver as the target and no
 * listener.
 */
@SuppressLint("CheckResult")
fun ImageView.loadDrawable(
    drawable: Drawable,
    placeholder: Any?,
    loadAnimation: Boolean,
    context: Context,
    boolean: Boolean,
) {
    val request = Glide.with(
        RenleNixApplication.getAppContext()
    ).load(drawable).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL)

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
    //transformation
    if (boolean)
        request.transform(ImageTransformation(context))

    // target view
    request.into(this)
}


@SuppressLint("CheckResult")
fun ImageView.loadUrl(
    url: String,
    placeholder: Any?,
    loadAnimation: Boolean,
    context: Context,
    loadCallback: ImageLoader.ImageLoaderCompanion.LoadCallback?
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
    // loadAnimation chooses between center-crop and dontAnimate, and the two are never applied
    // together.
    if (loadAnimation) {
        request.apply(RequestOptions.centerCropTransform())
    }else
    {
        request.apply(RequestOptions().dontAnimate())
    }


    request.listener(object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable, model: Any, target: Target<Drawable>?,
            dataSource: DataSource, isFirstResource: Boolean,
        ): Boolean {
            val size = resource.intrinsicWidth.toString() + "x" + resource.intrinsicHeight.toString()
            val isWide = resource.intrinsicWidth > resource.intrinsicHeight
            loadCallback?.onSizeKnown(isWide, size)
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            for (throwables in e?.rootCauses!!) {
            }

            // Reports the failure with the receiver view and loadAnimation so the callback can act
            // on that view. Returning false lets Glide still apply its normal failure handling.
            loadCallback?.onLoadFailed(url, this@loadUrl, loadAnimation)

            return false
        }
    })

     // into() comes last because it builds and starts the request from the settings applied so
     // far.
     request.into(this)

}

@SuppressLint("CheckResult")
fun ImageView.loadUrlFixedSize(
    url: String,
    placeholder: Any?,
    loadAnimation: Boolean,
    context: Context,
    loadCallback: ImageLoader.ImageLoaderCompanion.LoadCallback?
) {
    // SIZE_ORIGINAL for both sides loads the image at its source pixel size instead of fitting it
    // to the view. The reported size is therefore the source's own: a 4000x3000 photo reports
    // "4000x3000", where loadUrl would report a size scaled for the view.
    val request = Glide.with(
        RenleNixApplication.getAppContext()
    ).load(SanitizedGlideUrl(url))
        .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL)
        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
    // set placeholder
    when (placeholder) {
        null -> {

        }
        is Drawable -> request.placeholder(placeholder)
        is Int -> request.placeholder(placeholder)
    }
    if (loadAnimation) {
        request.apply(RequestOptions.centerCropTransform())
    } else {
        request.apply(RequestOptions().dontAnimate())
    }

    request.listener(object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable, model: Any, target: Target<Drawable>?,
            dataSource: DataSource, isFirstResource: Boolean,
        ): Boolean {
            val size = resource.intrinsicWidth.toString() + "x" + resource.intrinsicHeight.toString()
            val isWide = resource.intrinsicWidth > resource.intrinsicHeight
            loadCallback?.onSizeKnown(isWide, size)

            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            for (throwables in e?.rootCauses!!) {
            }

            // Failure reporting matches loadUrl, passing this view as the failed target.
            loadCallback?.onLoadFailed(url, this@loadUrlFixedSize, loadAnimation)

            return false
        }
    })

    // target view
    request.into(this)

}
