/*
 * Shows a list of CollectionDrive entries in a RecyclerView, each row with an icon, a name and an
 * item count in parentheses. Callers replace the whole list with setItems, append one entry with
 * addCollection or drop one by name with removeCollection, and each change sends the matching
 * notify call. Row taps go to the listener passed to the constructor until detachListener clears
 * it.
 */
package com.renlenix.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.data.modelData.finalEntities.CollectionDrive
import com.renlenix.data.modelData.finalEntities.CollectionType
import com.renlenix.spotbroslib.R

class DriveAdapter(val onClickCollection: CollectionClickListener) : RecyclerView.Adapter<DriveAdapter.CollectionViewHolder>() {

    interface CollectionClickListener {
        fun onCollectionClick(collection: CollectionDrive)
    }

    /**
     * A nullable copy of the constructor listener, so detachListener can drop it and later taps
     * then do nothing.
     */
    private var listener: CollectionClickListener? = onClickCollection
    private var items: MutableList<CollectionDrive> = mutableListOf()

    fun setItems(list: List<CollectionDrive>?) {
        // A null list is ignored and the current items stay; a non-null one is copied into a new
        // mutable list.
        list?.let {
            items      = list.toMutableList()
            notifyDataSetChanged()
        }
    }

    fun addCollection(s: String?) {
        s?.let {
            // New entries get CollectionType.Normal and zero for both numbers, and are appended;
            // with 3 items the new one lands at index 3, which is size - 1 after the add.
            val collectionDrive = CollectionDrive(it, CollectionType.Normal, 0, 0)
            this.items.add(collectionDrive)
            notifyItemInserted(this.items.size - 1)
        }
    }

    fun removeCollection(name: String) {

        // If several entries share the name, only the first is removed; if none match, nothing
        // changes.
        val selectedCollectionList = this.items.filter { it.nameValue == name }
        if (selectedCollectionList.isNotEmpty()) {
            val indexOfItemToRemove = items.indexOf(selectedCollectionList[0])
            items.removeAt(indexOfItemToRemove)
            notifyItemRemoved(indexOfItemToRemove)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_drive, parent,false)
        return CollectionViewHolder(itemView)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {

        val currentItem = items[position]

        // The icon depends on the row position, not on the entry: row 0 gets the default icon, row
        // 1 the uploads icon and every later row the normal icon.
        when (position) {
            0 -> {
                holder.iconView.setBackgroundResource(R.drawable.ic_collection_default_drive)
                holder.nameView.text = currentItem.nameValue.toString()

                holder.countView.text = "(${currentItem.itemsValue})"
            }
            1 -> {
                holder.iconView.setBackgroundResource(R.drawable.ic_collection_uploads_drive)
                holder.nameView.text = currentItem.nameValue.toString()
                holder.countView.text = "(${currentItem.itemsValue})"
            }

            else -> {
                holder.iconView.setBackgroundResource(R.drawable.ic_collection_normal_drive)
                holder.nameView.text = currentItem.nameValue.toString()
                holder.countView.text = "(${currentItem.itemsValue})"
            }
        }

        holder.container.setOnClickListener {
            // The listener is read when the tap happens, so a tap after detachListener reaches no
            // one.
            listener?.onCollectionClick(currentItem)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class CollectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var iconView     : ImageView  = itemView.findViewById(R.id.iv_collection)
        var nameView     : TextView   = itemView.findViewById(R.id.name_collection)
        var countView    : TextView   = itemView.findViewById(R.id.collection_items_num)
        var container    : LinearLayout = itemView.findViewById(R.id.ll_collection)
    }

    fun detachListener(){
        listener = null
    }

    /**
     * Returns a read-only copy of the items.
     */
    fun getItems(): List<CollectionDrive> = items.toList()
}
