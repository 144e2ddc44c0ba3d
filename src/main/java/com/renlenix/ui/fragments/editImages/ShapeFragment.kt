package com.renlenix.ui.fragments.editImages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.BottomShapesDialogBinding
import com.renlenix.ui.adapters.editImages.ColorAdapter
import ja.burhanrashid52.photoeditor.shape.ShapeType

/**
 * Bottom sheet of the shape tool: shape kind (brush, line, oval, rectangle), colour and size, each
 * sent to the listener set with setShapeListener.
 */
class ShapeFragment : BottomSheetDialogFragment(), SeekBar.OnSeekBarChangeListener {

    interface ShapeListener {
        fun onColorSelected(colorCode: Int)
        fun onSizeChanged(size: Int)
        fun onShapeTypeSelected(shapeType: ShapeType)
    }

    private var listener: ShapeListener? = null
    private var binding: BottomShapesDialogBinding? = null

    fun setShapeListener(listener: ShapeListener?) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = BottomShapesDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return

        binding.shapeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            val shapeType = when (checkedId) {
                R.id.lineRadioButton -> ShapeType.Line
                R.id.ovalRadioButton -> ShapeType.Oval
                R.id.rectRadioButton -> ShapeType.Rectangle
                else -> ShapeType.Brush
            }
            listener?.onShapeTypeSelected(shapeType)
        }
        binding.brushRadioButton.setOnClickListener { listener?.onShapeTypeSelected(ShapeType.Brush) }
        binding.lineRadioButton.setOnClickListener { listener?.onShapeTypeSelected(ShapeType.Line) }
        binding.ovalRadioButton.setOnClickListener { listener?.onShapeTypeSelected(ShapeType.Oval) }
        binding.rectRadioButton.setOnClickListener { listener?.onShapeTypeSelected(ShapeType.Rectangle) }

        binding.shapeSize.setOnSeekBarChangeListener(this)

        binding.shapeColors.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.shapeColors.setHasFixedSize(true)
        val colorAdapter = ColorAdapter(activity)
        colorAdapter.setOnColorSelectListener { color ->
            if (listener != null) {
                dismiss()
                listener?.onColorSelected(color)
            }
        }
        binding.shapeColors.adapter = colorAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (seekBar.id == R.id.shapeSize) {
            listener?.onSizeChanged(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
