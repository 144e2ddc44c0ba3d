/*
 * Builds the device's own map marker once its picture has loaded, as a (Bitmap?) -> Unit callback.
 * The picture fills the hexagon, the label shows nameIotDevice, and the marker layout is drawn
 * into a bitmap that is saved on the activity and scaled. It is placed under the device's sbcode.
 * Afterwards the loading indicator is hidden and updateRequested is set, whether or not a marker
 * was placed.
 */
package com.renlenix.ui.activities

import android.graphics.Bitmap
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.renlenix.ui.views.HexagonImageView

class ProfileMarkerCallback(
    private val hexagon: HexagonImageView,
    private val nameView: AppCompatTextView,
    private val activity: ProfileIoTDeviceActivity,
    private val layout: RelativeLayout,
    private val imageView: AppCompatImageView
) : (Bitmap?) -> Unit {
    
    private fun onBitmapLoaded(bitmap: Bitmap?) {
        hexagon.setImageBitmap(bitmap)
        nameView.text = activity.nameIotDevice
        // Render the marker layout into a bitmap of its own size
        val rawBitmap = activity.viewToBitmap(layout)
        // Keeps the rendered bitmap at the layout's measured size, so a layout that has not been
        // measured yet (zero size) makes this call throw.
        val scaledBitmap = Bitmap.createScaledBitmap(rawBitmap, layout.width, layout.height, false)
        activity.markerBitmap = scaledBitmap
        val finalScale = activity.computeMarkerScale(scaledBitmap, imageView)
        val icon = BitmapDescriptorFactory.fromBitmap(scaledBitmap)
        // With no known position this step is skipped, but the two steps after it still run.
        activity.deviceLatLng?.let { pos ->
            val key = activity.sbcodeIoTDevice
            activity.addOrUpdateMarker(key, pos, icon, finalScale, 0.98f)
        }
        activity.hideLoading()
        activity.updateRequested = true
    }
    
    override fun invoke(bitmap: Bitmap?) = this.onBitmapLoaded(bitmap)
}
