package com.renlenix.ui.adapters.editImages

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.spotbroslib.databinding.ColorPickerItemListBinding

/**
 * Row of colour dots for the image editor's brush, shape and text; a tap reports the colour.
 */
class ColorAdapter(context: Context?) : RecyclerView.Adapter<ColorAdapter.ViewHolder>() {

    fun interface ColorSelectListener {
        fun onColorPicked(color: Int)
    }

    private val density = context?.resources?.displayMetrics?.density ?: 1f

    private val colors = listOf(
        Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE,
        Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.GRAY,
        Color.parseColor("#FF9800"), Color.parseColor("#795548"), Color.parseColor("#9C27B0")
    )

    private var listener: ColorSelectListener? = null

    fun setOnColorSelectListener(listener: ColorSelectListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ColorPickerItemListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val size = (32 * density).toInt()
        holder.binding.colorPickerView.layoutParams =
            holder.binding.colorPickerView.layoutParams.apply { width = size; height = size }
        holder.binding.colorPickerView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(colors[position])
            setStroke((2 * density).toInt(), Color.LTGRAY)
        }
    }

    override fun getItemCount(): Int = colors.size

    inner class ViewHolder(val binding: ColorPickerItemListBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onColorPicked(colors[position])
                }
            }
        }
    }
}
