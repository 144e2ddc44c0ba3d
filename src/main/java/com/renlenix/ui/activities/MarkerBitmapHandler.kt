/*
 * Turns a loaded bitmap into the map marker for one tracker profile. The bitmap goes into the
 * hexagon view and the name view copies the section tag's summary text. The whole marker layout is
 * then drawn into a bitmap, which is stored on the activity and sized with computeMarkerScale.
 * Finally it is added or updated as a marker keyed by the profile name. Instances serve directly
 * as (Bitmap?) -> Unit callbacks.
 */
package com.renlenix.ui.activities

import android.graphics.Bitmap
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.renlenix.data.modelData.finalEntities.TrackerProfile
import com.renlenix.ui.views.HexagonImageView

class MarkerBitmapHandler(
    private val hexagon: HexagonImageView,
    private val nameView: AppCompatTextView,
    private val activity: ProfileIoTDeviceActivity,
    private val layout: RelativeLayout,
    private val imageView: AppCompatImageView,
    private val profile: TrackerProfile
) : (Bitmap?) -> Unit {
    
    private fun applyMarkerBitmap(bitmap: Bitmap?) {
        hexagon.setImageBitmap(bitmap)
        nameView.text = activity.binding.sectionTag.preferenceSummary.text
        // Render the marker layout into a bitmap of its own size
        val rawBitmap = activity.viewToBitmap(layout)
        // The layout must already be measured, because createScaledBitmap throws when the width or
        // height is zero.
        val markerBitmap = Bitmap.createScaledBitmap(rawBitmap, layout.width, layout.height, false)
        activity.markerBitmap = markerBitmap
        val finalScale = activity.computeMarkerScale(markerBitmap, imageView)
        val icon = BitmapDescriptorFactory.fromBitmap(markerBitmap)
        // While the device position is unknown, the marker bitmap is still stored but no marker is
        // placed.
        activity.deviceLatLng?.let {
            activity.addOrUpdateMarker(profile.name, it, icon, finalScale, 0.98f)
        }
    }
    
    override fun invoke(bitmap: Bitmap?) = this.applyMarkerBitmap(bitmap)
}
