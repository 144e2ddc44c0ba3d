package com.renlenix.ui.fragments.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar

class DatePickerFragment(private val listener: OnDateSelectedListener?) : DialogFragment(),
    DatePickerDialog.OnDateSetListener {

    // The system re-creates the fragment with this after a rotation or a process restore. The
    // listener cannot be restored, so onCreateDialog closes that picker.
    constructor() : this(null)

    interface OnDateSelectedListener {
        fun onDateSelected(year: Int, month: Int, day: Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (listener == null) dismiss()
        val calendar = Calendar.getInstance()
        val yy = calendar.get(Calendar.YEAR)
        val mm = calendar.get(Calendar.MONTH)
        val dd = calendar.get(Calendar.DAY_OF_MONTH)
        return DatePickerDialog(requireContext(), this, yy, mm, dd)
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based (0 = January), so one is added and listeners receive
        // 1–12, while year and day pass through unchanged.
        listener?.onDateSelected(year, month + 1, dayOfMonth)
    }
}
