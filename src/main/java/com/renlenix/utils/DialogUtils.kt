package com.renlenix.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import com.renlenix.spotbroslib.R

/**
 * Error texts for server replies and the plain message dialogs the screens show them in.
 * A reply carries a code, the server's message and a payload; code 50 puts the text to show in the
 * payload.
 */
class DialogUtils {
    companion object {
        private const val CODE_PAYLOAD_MESSAGE = 50

        /** The text for a failed request: the server's message, or a generic failure. */
        @JvmStatic
        @JvmOverloads
        fun getErrorMessage(
            context: Context,
            code: Int,
            serverMessage: String?,
            payload: String?,
            requestEvent: Int = 0
        ): String {
            if (code == CODE_PAYLOAD_MESSAGE && !TextUtils.isEmpty(payload)) return payload!!
            if (!TextUtils.isEmpty(serverMessage)) return serverMessage!!
            return context.getString(R.string.msg_generic_failure_try_again)
        }

        @JvmStatic
        @JvmOverloads
        fun buildErrorMessage(context: Context, code: Int, serverMessage: String?, payload: String?, requestEvent: Int = 0) =
            getErrorMessage(context, code, serverMessage, payload, requestEvent)

        @JvmStatic
        fun formatErrorMessage(context: Context, code: Int, serverMessage: String?, payload: String?) =
            getErrorMessage(context, code, serverMessage, payload)

        @JvmStatic
        fun getApiErrorMessage(context: Context, code: Int, serverMessage: String?, payload: String?) =
            getErrorMessage(context, code, serverMessage, payload)

        @JvmStatic
        fun errorMessage(context: Context, code: Int, serverMessage: String?, payload: String?) =
            getErrorMessage(context, code, serverMessage, payload)

        @JvmStatic
        fun buildMessage(context: Context, code: Int, serverMessage: String?, payload: String?) =
            getErrorMessage(context, code, serverMessage, payload)

        /** A message from the server shown as it came, or the generic failure when it is empty. */
        @JvmStatic
        fun formatMessage(context: Context, message: String?): String =
            if (TextUtils.isEmpty(message)) context.getString(R.string.msg_generic_failure_try_again) else message!!

        /**
         * Shows message with one OK button. onOkListener runs on OK (the dialog is dismissed
         * either way); dismissDialog says whether back and outside taps may close it.
         */
        @JvmStatic
        fun showDialog(
            context: Context,
            message: CharSequence?,
            onOkListener: DialogInterface.OnClickListener?,
            dismissDialog: Boolean
        ): AlertDialog? {
            if (context is Activity && (context.isFinishing || context.isDestroyed)) return null
            return AlertDialog.Builder(context, R.style.AlertDialogCornerRodious2)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOkListener)
                .setCancelable(dismissDialog)
                .show()
        }

        @JvmStatic
        fun showMessage(context: Context, message: CharSequence?, onOkListener: DialogInterface.OnClickListener?, dismissDialog: Boolean) =
            showDialog(context, message, onOkListener, dismissDialog)

        @JvmStatic
        fun showMessageDialog(context: Context, message: CharSequence?, onOkListener: DialogInterface.OnClickListener?, dismissDialog: Boolean) =
            showDialog(context, message, onOkListener, dismissDialog)

        @JvmStatic
        fun showErrorDialog(context: Context, message: CharSequence?, onOkListener: DialogInterface.OnClickListener?, dismissDialog: Boolean) =
            showDialog(context, message, onOkListener, dismissDialog)

        @JvmStatic
        fun showAlertDialog(context: Context, message: CharSequence?, onOkListener: DialogInterface.OnClickListener?, dismissDialog: Boolean) =
            showDialog(context, message, onOkListener, dismissDialog)

        /** An error dialog for a failed request, not yet shown. */
        @JvmStatic
        fun createErrorDialog(context: Context, code: Int, serverMessage: String?, payload: String?): Dialog =
            AlertDialog.Builder(context, R.style.AlertDialogCornerRodious2)
                .setMessage(getErrorMessage(context, code, serverMessage, payload))
                .setPositiveButton(android.R.string.ok, null)
                .create()

        /** Shows a dialog built elsewhere, unless its activity is going away. */
        @JvmStatic
        fun showDialog(activity: Activity, dialog: Dialog) {
            if (!activity.isFinishing && !activity.isDestroyed) dialog.show()
        }

        /** A list of options (titleRes is the title, items one per line); onClick gets the index. */
        @JvmStatic
        fun createOptionsDialog(
            context: Context,
            titleRes: Int,
            items: String,
            onClick: DialogInterface.OnClickListener?
        ): Dialog =
            AlertDialog.Builder(context, R.style.AlertDialogCornerRodious2)
                .setTitle(titleRes)
                .setItems(items.split("\n").toTypedArray(), onClick)
                .create()
    }
}
