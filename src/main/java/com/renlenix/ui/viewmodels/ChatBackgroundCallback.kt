/*
 * OkHttp callback for a background image download: it decodes the response body into a bitmap,
 * passes it to the view model's applyBitmap with the cache, key and view, and then posts it to
 * imageBitmap.
 */
package com.renlenix.ui.viewmodels

import android.graphics.BitmapFactory
import androidx.appcompat.widget.AppCompatImageView
import com.android.volley.toolbox.DiskBasedCache
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ChatBackgroundCallback(
    private val model: ChatV2ViewModel,
    private val cache: DiskBasedCache,
    private val cacheKey: String,
    private val view: AppCompatImageView
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // A network failure is only printed, so nothing is posted and the view keeps its current
        // image.
        e.printStackTrace()
    }

    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            response.close()
            // A non-success status closes the response and throws, so no decoding happens.
            throw IOException("Unexpected code $response")
        }
        val responseBody = response.body
        responseBody?.let {
            it.byteStream().use { inputStream ->
                val bitmap = BitmapFactory.decodeStream(inputStream)
                // decodeStream returns null for data that is not an image, and in that case
                // nothing is applied or posted.
                if (bitmap != null) {
                    model.applyBitmap(bitmap, cache, cacheKey, view)
                    model.imageBitmap.postValue(bitmap)
                }
            }
        }
    }
}
