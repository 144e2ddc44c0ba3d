/*
 * Builds file names from the current time plus a random int, ending in the extension that matches
 * the compress format.
 */
package image.suffix

import android.graphics.Bitmap.CompressFormat

import java.util.Random

object UniqueNameSuffixProvider : SuffixProvider {

    override fun suffixFor(format: CompressFormat): String {
        val unique = (System.currentTimeMillis() + Random().nextInt()).toString()
        val suffix = when(format){
            CompressFormat.PNG->".png"
            CompressFormat.JPEG->".jpeg"
            // All three WEBP variants share the .webp extension.
            CompressFormat.WEBP, CompressFormat.WEBP_LOSSY, CompressFormat.WEBP_LOSSLESS -> ".webp"
        }
        return "$unique$suffix"
    }
}
