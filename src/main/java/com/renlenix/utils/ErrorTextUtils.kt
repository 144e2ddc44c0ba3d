package com.renlenix.utils

import android.content.Context

object ErrorTextUtils {

    /** Readable text for an error reply's payload: the payload as it came, or the generic failure when it is empty. */
    @JvmStatic
    fun getErrorText(context: Context, payload: String?): String = DialogUtils.formatMessage(context, payload)
}
