/*
 * Renders address search results as a list of rows, or a single notice when the search found
 * nothing, and reports taps to a listener. Rows come from the constructor list or from
 * replaceAddresses and clearAddresses, and each change redraws the whole list. On every bind,
 * isEmptySearch checks whether the only row is the placeholder address; if so, setEmptyState shows
 * the notice layout and removes the click handlers. Otherwise the row shows the address, house
 * number and short label. Taps on the row, the arrow or the country text all reach the listener as
 * onAddressClicked.
 */
package com.renlenix.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.application.RenleNixApplication
import com.renlenix.data.modelData.finalEntities.Address
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ItemAddressLocationBinding

class AddressAdapter(
    listAddress: List<Address>,
    private var clickListener: OnAddressClickListener?
) : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

    /**
     * The adapter owns this list: the constructor and replaceAddresses copy elements into it, so
     * later changes to the caller's list do not reach the adapter.
     */
    private var addresses: MutableList<Address> = mutableListOf()

    init {
        addresses.addAll(listAddress)
    }

    /**
     * Recomputed on every call, so it always reflects the current list. Only a list of exactly one
     * row can count as an empty search. That row must match a placeholder Address on coordinates,
     * city, postal code, region, short label and house number. The address text is left out of the
     * comparison, so it can carry the search text into the empty message.
     */
    private val isEmptySearch: Boolean
        get() {
            if (addresses.size == 1) {
                val noResultsAddress = Address("", 0.0, 0.0, "", "", "-", "", "")
                val address = addresses[0]
                return address.latitude == noResultsAddress.latitude &&
                    address.longitude == noResultsAddress.longitude &&
                    address.city == noResultsAddress.city &&
                    address.postalCode == noResultsAddress.postalCode &&
                    address.region == noResultsAddress.region &&
                    address.shortLabel == noResultsAddress.shortLabel &&
                    address.houseNumber == noResultsAddress.houseNumber
            }
            return false
        }

    /**
     * Copies the new rows in place of the old ones and redraws every row, since no per-item change
     * is computed.
     */
    fun replaceAddresses(newListAddress: List<Address>) {
        addresses.clear()
        if (newListAddress.isNotEmpty()) {
            addresses.addAll(newListAddress)
        } else {
            addresses = mutableListOf()
        }
        notifyDataSetChanged()
    }

    fun clearAddresses() {
        addresses.clear()
        notifyDataSetChanged()
    }

    /**
     * The click handlers read clickListener at tap time, so after this call taps on rows that are
     * already bound do nothing.
     */
    fun clearListener() {
        clickListener = null
    }

    private fun onCellClicked(address: Address, v: View?) {
        clickListener?.onAddressClicked(address)
    }

    private fun onTextClicked(address: Address, v: View) {
        clickListener?.onAddressClicked(address)
    }

    private fun onActionClicked(address: Address, v: View) {
        clickListener?.onAddressClicked(address)
    }

    private fun onSecondaryClicked(address: Address, v: View) { // country
        clickListener?.onAddressClicked(address)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemAddressLocationBinding.inflate(layoutInflater, parent, false)
        return AddressViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val address = addresses[position]
        // Because isEmptySearch is true only when there is one row, this branch runs only for
        // position 0.
        if (isEmptySearch) {
            val emptySearchText = RenleNixApplication.appContext.getString(R.string.location_search_empty, address.address)
            holder.emptySearchText.text = emptySearchText

            setEmptyState(true, holder)
            // A recycled holder may still carry the click handlers set by bindItemClicks. Clearing
            // them stops the notice row from reporting the placeholder address.
            holder.addressBox.setOnClickListener(null)
            holder.arrowImage.setOnClickListener(null)
            holder.countryText.setOnClickListener(null)
            return
        }

        // Holders are reused, so the normal layout has to be restored explicitly after the holder
        // may have shown the empty notice.
        setEmptyState(false, holder)

        holder.addressText.text = address.address

        bindHouseNumber(address, holder)
        bindShortLabel(address, holder)
        bindItemClicks(holder, address)
    }

    /**
     * Each private handler forwards the bound address to the same onAddressClicked callback, so
     * the tapped view makes no difference to the listener.
     */
    private fun bindItemClicks(holder: AddressViewHolder, address: Address) {
        holder.addressBox.setOnClickListener { v: View? -> onCellClicked(address, v) }
        holder.arrowImage.setOnClickListener { v: View -> onTextClicked(address, v) }
        holder.countryText.setOnClickListener { v: View -> onActionClicked(address, v) }
        holder.countryText.setOnClickListener { v: View -> onSecondaryClicked(address, v) }
    }

    private fun bindHouseNumber(address: Address, holder: AddressViewHolder) {
        // INVISIBLE keeps the view's space in the layout. The text is still set to the house
        // number either way.
        if (address.houseNumber == "N/A") {
            holder.countryText.visibility = View.INVISIBLE
        } else {
            holder.countryText.visibility = View.VISIBLE
        }

        holder.countryText.text = address.houseNumber
    }

    private fun bindShortLabel(address: Address, holder: AddressViewHolder) {
        val shortLabelText = address.shortLabel
        // The label shows only when its first space-separated token has at most 3 characters. For
        // example, "120 m" gives "120" (length 3) and is shown, while "1500 m" gives "1500"
        // (length 4) and is hidden. A null label counts as length 0, so the view is made visible
        // with null text.
        val parts = shortLabelText?.split(" ")
        val length = parts?.get(0)?.length ?: 0
        if (length > 3) {
            holder.metersText.visibility = View.GONE
        } else {
            holder.metersText.visibility = View.VISIBLE
            holder.metersText.text = address.shortLabel
        }
    }

    /**
     * Both branches set all five views, so a recycled holder ends up in exactly one state
     * whichever state it had before.
     */
    private fun setEmptyState(emptyState: Boolean, holder: AddressViewHolder) {
        if (emptyState) {
            holder.arrowImage.visibility = View.GONE
            holder.separatorView.visibility = View.GONE
            holder.coordinateBox.visibility = View.GONE
            holder.addressInfoBox.visibility = View.GONE
            holder.emptySearchBox.visibility = View.VISIBLE
        } else {
            holder.arrowImage.visibility = View.VISIBLE
            holder.separatorView.visibility = View.VISIBLE
            holder.coordinateBox.visibility = View.VISIBLE
            holder.addressInfoBox.visibility = View.VISIBLE
            holder.emptySearchBox.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    interface OnAddressClickListener {
        fun onAddressClicked(address: Address)
    }

    /**
     * Caches the binding's views once per holder so that binding a row does not look them up
     * again.
     */
    inner class AddressViewHolder(binding: ItemAddressLocationBinding) : RecyclerView.ViewHolder(binding.root) {
        val addressText: AppCompatTextView = binding.txtAddress
        val addressBox: RelativeLayout = binding.boxRoot
        val metersText: AppCompatTextView = binding.txtMeters
        val arrowImage: AppCompatImageView = binding.arrow
        val addressTextAlt: AppCompatTextView = binding.txtAddress
        val countryText: AppCompatTextView = binding.txtCountry
        val separatorView: View = binding.separator
        val coordinateBox: LinearLayout = binding.boxCoordinate
        val emptySearchBox: LinearLayout = binding.boxEmptySearch
        val addressInfoBox: LinearLayout = binding.boxInfoAddress
        val emptySearchText: TextView = binding.txtEmptySearch
    }
}
