package listeners

import app.messages.Attachment3
import com.renlenix.ui.adapters.searchAnyThingAdapter.SearchItemViewHolders

/**
 * Receives the taps on a drive item found by a search: the row itself, and its details button.
 */
interface DriveActionListener {
    fun onItemClick(item: Attachment3, holder: SearchItemViewHolders.Companion.DriveItemViewHolder)
    fun onMoreDetailsClick(item: Attachment3, holder: SearchItemViewHolders.Companion.DriveItemViewHolder)
}
