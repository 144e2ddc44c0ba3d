package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.renlenix.application.RenleNixApplication

/** Puts text on the system clipboard. */
object ClipboardUtils {
    private var pendingText: String? = null

    /** Keeps the text that the next copyToClipboard puts on the clipboard. */
    @JvmStatic
    fun prepareCopy(text: String) {
        pendingText = text
    }

    /** Copies the prepared text (or the label itself) under label and shows txtCopied. */
    @JvmStatic
    fun copyToClipboard(label: String, context: Context, txtCopied: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, pendingText ?: label))
        pendingText = null
        Toast.makeText(context, txtCopied, Toast.LENGTH_SHORT).show()
    }

    /** Copies text as it is. */
    @JvmStatic
    fun copyText(text: String) {
        val context = RenleNixApplication.appContext
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
