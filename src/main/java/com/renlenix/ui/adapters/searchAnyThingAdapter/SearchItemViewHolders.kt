/*
 * Holds view references for the rows of the search results lists. Each holder wraps a generated
 * view binding and copies the binding's views into fields once, when the holder is created, so an
 * adapter can fill a row without looking its views up again. DriveItemViewHolder serves drive file
 * rows, which SearchOnlyDriveAdapter creates and fills, and MessageItemViewHolder serves message
 * rows.
 */
package com.renlenix.ui.adapters.searchAnyThingAdapter

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView
import com.renlenix.base.LinkifyTextView
import com.renlenix.spotbroslib.databinding.ItemDriveSearchBinding
import com.renlenix.spotbroslib.databinding.ItemMessageSearchBinding
import com.vanniktech.emoji.EmojiTextView

/**
 * Has no members of its own; the holders live in its companion object, so they are imported as
 * SearchItemViewHolders.Companion.DriveItemViewHolder.
 */
class SearchItemViewHolders {
    companion object {

        /**
         * Row for one drive file; SearchOnlyDriveAdapter sets its texts and icons from the file
         * category on every bind.
         */
        class DriveItemViewHolder(itemView: ItemDriveSearchBinding) :
            RecyclerView.ViewHolder(itemView.root) {

                /**
                 * Whole-row container; the adapter attaches the row's main click here.
                 */
                val boxItemDrive: RelativeLayout = itemView.boxItemDrive
                val nameCollection: EmojiTextView = itemView.nameCollection
                val iconType: ShapeableImageView = itemView.iconType
                val nameItem: EmojiTextView = itemView.nameItem
                val nameTypeItem: EmojiTextView = itemView.nameTypeItem
                val sizeItem: EmojiTextView = itemView.sizeItem
                /**
                 * Overlay whose background the adapter sets to black_alpha for image and video
                 * rows and to transparent for the rest.
                 */
                val alphaIcon: ShapeableImageView = itemView.alphaIcon
                /**
                 * Made visible only for video rows.
                 */
                val iconPlayVideo: ImageView = itemView.iconPlayVideo
                val loadingVideo: ProgressBar = itemView.loadingVideo
                /**
                 * Takes the secondary "more details" click, separate from the row click.
                 */
                val moreDetailsItem: AppCompatImageView = itemView.moreDetailsItem
            }

        /**
         * Views of one message search row.
         */
        class MessageItemViewHolder(itemView: ItemMessageSearchBinding) :
            RecyclerView.ViewHolder(itemView.root) {
            val layoutItemContactPicker: RelativeLayout = itemView.layoutItemContactPicker
            val nameChat: EmojiTextView = itemView.nameChat
            val aboutMessage: LinkifyTextView = itemView.aboutMessage
            val timeMessage: TextView = itemView.timeMessageTextView

            val boxAboutAndAttachment: LinearLayout = itemView.boxAboutAndAttachment
            val iconTypeItem: ShapeableImageView = itemView.iconTypeItem
            val alphaIcon: ShapeableImageView = itemView.alphaIcon
            val iconPlayVideo: AppCompatImageView = itemView.iconPlayVideo
            val loadingVideo: ProgressBar = itemView.loadingVideo
            val boxPreviewAttachment: FrameLayout = itemView.boxPreviewAttachment
        }

    }
}
