package com.renlenix.ui.adapters.editImages.tools

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.EditingToolsRowBinding

/**
 * Row of the image editor's tools (shape, text, emoji, filter, crop); a tap reports the tool to the
 * listener.
 */
class ToolsAdapter(private val listener: OnToolSelectedListener) :
    RecyclerView.Adapter<ToolsAdapter.ViewHolder>() {

    interface OnToolSelectedListener {
        fun onToolSelected(toolType: ToolType?)
    }

    private class ToolModel(val name: Int, val icon: Int, val toolType: ToolType)

    private val tools = listOf(
        ToolModel(R.string.label_tool_shape, android.R.drawable.ic_menu_edit, ToolType.SHAPE),
        ToolModel(R.string.label_tool_text, android.R.drawable.ic_menu_sort_alphabetically, ToolType.TEXT),
        ToolModel(R.string.label_tool_emoji, android.R.drawable.ic_menu_add, ToolType.EMOJI),
        ToolModel(R.string.label_tool_filter, android.R.drawable.ic_menu_gallery, ToolType.FILTER),
        ToolModel(R.string.label_tool_crop, android.R.drawable.ic_menu_crop, ToolType.CROP)
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = EditingToolsRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = tools[position]
        holder.binding.txtTool.setText(item.name)
        holder.binding.imgToolIcon.setImageResource(item.icon)
    }

    override fun getItemCount(): Int = tools.size

    inner class ViewHolder(val binding: EditingToolsRowBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onToolSelected(tools[position].toolType)
                }
            }
        }
    }
}
