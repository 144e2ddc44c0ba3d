package com.renlenix.base

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.renlenix.spotbroslib.R

/**
 * A titled notice with one OK button that only closes it.
 */
class AlertHelper {
    companion object {
        fun showAlert(context: Context, title: String?, message: String?) {
            AlertDialog.Builder(context, R.style.AlertDialogCornerRodious2)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
