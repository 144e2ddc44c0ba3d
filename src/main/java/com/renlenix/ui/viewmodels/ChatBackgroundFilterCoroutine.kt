/*
 * Loads the chat background by looking up the background path in a disk cache and posting the
 * decoded bitmap when one exists. Otherwise it requests the resolved content path asynchronously
 * through ChatBackgroundCallback, using the same cache and key.
 */
package com.renlenix.ui.viewmodels

import android.graphics.BitmapFactory
import androidx.appcompat.widget.AppCompatImageView
import com.renlenix.application.RenleNixApplication
import com.android.volley.toolbox.DiskBasedCache
import okhttp3.OkHttpClient
import okhttp3.Request

fun ChatV2ViewModel.chatBackgroundFilterCoroutine(view: AppCompatImageView) {
    val client = OkHttpClient()
    val url = this.resolveContentPath()
    val cacheKey = this.getBackgroundPath()
    val context = RenleNixApplication.getAppContext()
    val cacheDir = context.cacheDir
    // The cache lives in the app cache directory and is capped at 2 * 1024 * 1024 = 2,097,152
    // bytes.
    val cache = DiskBasedCache(cacheDir, 2 * 1024 * 1024)
    val entry = cache.get(cacheKey)
    // This is null when there is no entry or its bytes do not decode, and either case downloads.
    val cachedBitmap = entry?.let { BitmapFactory.decodeByteArray(it.data, 0, it.data.size) }

    // Use the cached image when there is one, otherwise download it.
    if (cachedBitmap == null) {
        val request = Request.Builder().url(url).build()
        client.newCall(request).enqueue(ChatBackgroundCallback(this, cache, cacheKey, view))
    } else {
        this.imageBitmap.postValue(cachedBitmap)
    }
}
