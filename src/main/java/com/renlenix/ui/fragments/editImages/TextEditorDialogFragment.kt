package com.renlenix.ui.fragments.editImages

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlenix.spotbroslib.databinding.AddTextDialogBinding
import com.renlenix.ui.adapters.editImages.ColorAdapter

/**
 * Full-screen dialog where the user types a text for the image editor and picks its colour. Done
 * sends both to the listener set with setOnTextAddListener; an empty text is not sent.
 */
class TextEditorDialogFragment : DialogFragment() {

    fun interface TextEditorListener {
        fun onDone(text: String, colorCode: Int)
    }

    private var binding: AddTextDialogBinding? = null
    private var listener: TextEditorListener? = null
    private var colorCode = Color.WHITE

    fun setOnTextAddListener(listener: TextEditorListener?) {
        this.listener = listener
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = AddTextDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        binding.addTextColorPickerRecyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.addTextColorPickerRecyclerView.setHasFixedSize(true)
        val colorAdapter = ColorAdapter(activity)
        colorAdapter.setOnColorSelectListener { color ->
            colorCode = color
            binding.addTextEditText.setTextColor(color)
        }
        binding.addTextColorPickerRecyclerView.adapter = colorAdapter

        binding.addTextEditText.setTextColor(colorCode)
        binding.addTextEditText.requestFocus()
        inputMethodManager.showSoftInput(binding.addTextEditText, InputMethodManager.SHOW_IMPLICIT)

        binding.addTextDoneTv.setOnClickListener {
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
            dismiss()
            val text = binding.addTextEditText.text.toString()
            if (text.isNotEmpty()) {
                listener?.onDone(text, colorCode)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        private val TAG = TextEditorDialogFragment::class.java.simpleName

        /** Shows an empty editor over the activity and returns it, to set its listener on. */
        fun newInstance(activity: AppCompatActivity): TextEditorDialogFragment {
            val fragment = TextEditorDialogFragment()
            fragment.show(activity.supportFragmentManager, TAG)
            return fragment
        }
    }
}
