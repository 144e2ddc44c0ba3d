/*
 * Shows marker icons in a RecyclerView backed by a caller-owned mutable list, giving the selected
 * marker a different frame. A tap on a row's picture or frame goes through selectMarker, which
 * clears the flag on the previously tracked marker, flags the new one and refreshes both rows,
 * then reports the marker and its position to the MarkerListener. The ImageLoader callbacks are
 * implemented with empty bodies.
 */
package com.renlenix.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.data.modelData.finalEntities.ImageMakeIconMarker
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ViewAddMarkerBinding
import com.renlenix.utils.ImageLoader

/**
 * The list is changed in place: selection lives in each marker's selected flag.
 */
class MarkerListAdapter(
    private val listMarkers: MutableList<ImageMakeIconMarker>,
    private val onListener: MarkerListener,
    private val context: Context,
) : RecyclerView.Adapter<MarkerListAdapter.MarkerViewHolder>(),
    ImageLoader.ImageLoaderCompanion.LoadCallback {
    /**
     * Tracks the last marker chosen through a tap so its row can be cleared on the next one;
     * readable from outside but only set here.
     */
    var selectedMarker: ImageMakeIconMarker? = null
        private set

    fun interface MarkerListener {
        fun onMarkerSelected(marker: ImageMakeIconMarker, position: Int)
    }

    inner class MarkerViewHolder(binding: ViewAddMarkerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val picture: ImageView = binding.pictureMarker
        val box: FrameLayout = binding.boxPictureMarker
    }

    /**
     * selectedMarker must still be in listMarkers, since its index is looked up by equality.
     * Example: with the marker at 2 selected, tapping 5 clears index 2 and refreshes row 2, then
     * flags and refreshes row 5.
     */
    private fun selectMarker(marker: ImageMakeIconMarker, position: Int) {
        if (selectedMarker != null) {
            val currentPosition = listMarkers.indexOf(selectedMarker)
            listMarkers[currentPosition].selected = false
            notifyItemChanged(currentPosition)
        }
        selectedMarker = marker
        marker.selected = true
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: MarkerViewHolder, position: Int) {
        val marker = listMarkers[position]

        // The drawable is resolved only to check it exists; the image itself is set from the
        // resource id.
        val means = AppCompatResources.getDrawable(context, marker.drawable)
        if (means != null) {
            holder.picture.setImageResource(marker.drawable)
        }
        // The frame comes from the marker's selected flag, so the notifyItemChanged calls in
        // selectMarker redraw it on rebind.
        if (marker.selected) {
            holder.box.background =
                AppCompatResources.getDrawable(context, R.drawable.stroke_item_selected_add_marker)
        } else {
            holder.box.background =
                AppCompatResources.getDrawable(context, R.drawable.stroke_item_map_type_remove)
        }
        // The position is captured at bind time and passed unchanged to selectMarker and the
        // listener.
        holder.picture.setOnClickListener {
            selectMarker(marker, position)
            onListener.onMarkerSelected(marker, position)
        }
        holder.box.setOnClickListener {
            selectMarker(marker, position)
            onListener.onMarkerSelected(marker, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarkerViewHolder {
        val itemView = ViewAddMarkerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MarkerViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return listMarkers.size
    }

    override fun onSizeKnown(isWide: Boolean, resolution: String) {
        // Do nothing
    }

    override fun onLoadFailed(url: String, imageView: ImageView, animate: Boolean) {
        // Do nothing
    }
}
