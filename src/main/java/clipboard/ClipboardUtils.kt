package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.renlenix.application.RenleNixApplication

/**
 * Puts text on the system clipboard through the application context, so callers need no context
 * of their own.
 */
object ClipboardUtils {

    fun copyText(text: String?) {
        val clipboard = RenleNixApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }

    fun copy(text: String?) = copyText(text)
}
