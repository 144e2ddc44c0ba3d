/*
 * Shows a location attachment as a rounded map image and turns a tap into a LatLng for the
 * listener. bindLocation reads the "lat,lng" text from the attachment tags, asks
 * ChatMessageAdapterUtil for a map image URL and wires the click. When the image is tapped,
 * handleLocationClick parses that same string through parseCoordinates.
 */
package com.renlenix.ui.adapters.sbmail.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import attachments.data.AttachmentData
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.SbmailMessageImageBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import com.renlenix.utils.loadUrl

class LocationViewHolder(
    itemView: View,
    private val listener: SbmailMessageAdapter.MessageActionListener,
) : RecyclerView.ViewHolder(itemView) {

    private val binding = SbmailMessageImageBinding.bind(itemView)

    /**
     * Expects exactly one comma: "48.85,2.35" gives LatLng(48.85, 2.35), while "48.85" or "1,2,3"
     * throws, as does any part that is not a number.
     */
    private fun parseCoordinates(coordinates: String): LatLng {
        val parts = coordinates.split(",")
        if (parts.size != 2) throw IllegalArgumentException("Invalid coordinate format")
        val lat = parts[0].toDoubleOrNull() ?: throw IllegalArgumentException("Invalid coordinate values")
        val lng = parts[1].toDoubleOrNull() ?: throw IllegalArgumentException("Invalid coordinate values")
        return LatLng(lat, lng)
    }

    fun bindLocation(attachment: AttachmentData) {
        // The corner radius is 2% of the screen width in pixels, so a width of 1080 gives 21.6.
        val radiusDp = binding.imageView.resources.displayMetrics.widthPixels * 0.02f
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, radiusDp)
            .build()
        binding.imageView.shapeAppearanceModel = shapeAppearanceModel
        binding.moreDetailsImageView.visibility = View.GONE
        // Missing tags or text become the empty string, which later fails parsing because it
        // splits into a single part.
        val coordinates = attachment.tags?.text?:""
        val url = ChatMessageAdapterUtil.getCoordinatesMapUrl(coordinates)
        if (url.isNotEmpty()) {
            binding.imageView.loadUrl(url, R.drawable.sb_profile_pic_placeholder, false, binding.imageView.context, null)
        }

        binding.imageView.setOnClickListener {
            handleLocationClick(coordinates)
        }
    }

    /**
     * Any parse failure is printed and swallowed, so a tap on a location with bad or missing
     * coordinates does nothing.
     */
    private fun handleLocationClick(coordinates: String) {
        try {
            listener.onLocationClick(parseCoordinates(coordinates))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
