/*
 * Loads a chat background bitmap off the main thread and publishes it together with the path it
 * was requested for. setBackground first tries BitmapUtils.decodeScaledOriented on the path. If
 * that returns null, the path with every "#" removed is used as a key to pick a bundled drawable.
 * Observers of backgroundLiveData get the result once decoding finishes.
 */
package com.renlenix.ui.viewmodels

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlenix.application.RenleNixApplication
import com.renlenix.spotbroslib.R
import com.renlenix.utils.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangeBackgroundViewModel : ViewModel() {

    /**
     * Each value pairs the decoded bitmap with the path exactly as passed in, "#" characters
     * included.
     */
    val backgroundLiveData = MutableLiveData<Pair<Bitmap?, String>>()

    companion object {
    // Keys "1" to "6" each pick a drawable. Any other key, including an empty one, gets the
    // pattern background; for example, "#3" becomes "3" and picks the business background.
    fun resolveBackgroundRes(key: String): Int = when (key) {
        "1" -> R.drawable.sb_chats_background
        "2" -> R.drawable.sb_chat_lightblue_bkg_preview
        "3" -> R.drawable.sb_business_background
        "4" -> R.drawable.sb_business_light_background
        "5" -> R.drawable.sb_business_pattern_light
        "6" -> R.drawable.sb_new_background_pattern
        else -> R.drawable.sb_business_pattern_background
    }
    }

    fun setBackground(path: String, reqWidth: Int, reqHeight: Int) {
        viewModelScope.launch {
            backgroundLiveData.postValue(withContext(Dispatchers.IO) {
                // Decoding runs on the IO dispatcher so the main thread is not blocked.
                val bitmap = BitmapUtils.decodeScaledOriented(path, reqWidth, reqHeight)
                    ?: BitmapUtils.decodeResourceSampled(
                        RenleNixApplication.appContext.resources,
                        resolveBackgroundRes(path.replace("#", "")),
                        reqWidth,
                        reqHeight
                    )
                // Pairs the bitmap with the original path, not the key with "#" removed.
                Pair(bitmap, path)
            })
        }
    }
}
