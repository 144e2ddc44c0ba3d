package com.renlenix.ui.adapters.editImages.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.spotbroslib.databinding.RowFilterViewBinding
import ja.burhanrashid52.photoeditor.PhotoFilter
import java.util.Locale

/**
 * Row of the PhotoEditor filters; a tap reports the filter to the listener.
 */
class FiltersAdapter(private val listener: FilterSelectedListener) :
    RecyclerView.Adapter<FiltersAdapter.ViewHolder>() {

    private val filters = PhotoFilter.values().toList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RowFilterViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filter = filters[position]
        // "AUTO_FIX" is shown as "Auto fix"; the names that read oddly so are named here.
        holder.binding.txtFilterName.text = when (filter) {
            PhotoFilter.BLACK_WHITE -> "Black and white"
            PhotoFilter.DUE_TONE -> "Duotone"
            PhotoFilter.LOMISH -> "Lomo"
            else -> filter.name.replace('_', ' ').lowercase(Locale.getDefault())
                .replaceFirstChar { it.titlecase(Locale.getDefault()) }
        }
        holder.binding.imgFilterView.setImageResource(android.R.drawable.ic_menu_gallery)
    }

    override fun getItemCount(): Int = filters.size

    inner class ViewHolder(val binding: RowFilterViewBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onFilterSelected(filters[position])
                }
            }
        }
    }
}
