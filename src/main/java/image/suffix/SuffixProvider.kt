package image.suffix

import android.graphics.Bitmap.CompressFormat

/**
 * Implementations choose the base name; only the extension follows the format.
 */
interface SuffixProvider {

    /**
     * Gets a file name ending with the extension of the given format.
     *
     * @param format compress format
     * @return file name
     */
    fun suffixFor(format: CompressFormat): String
}
