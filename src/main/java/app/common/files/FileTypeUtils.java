package app.common.files;

import android.graphics.BitmapFactory;
import android.webkit.MimeTypeMap;

import com.renlenix.utils.FileUtils;

/**
 * The extension a file should be saved under. Files in the caches have no extension, so it is
 * read from the file's content, and the file type's usual extension is the fallback.
 */
public class FileTypeUtils {

    public enum FileType {
        IMAGE("jpg");

        private final String defaultExtension;

        FileType(String defaultExtension) {
            this.defaultExtension = defaultExtension;
        }
    }

    public static String getExtension(String path, FileType type) {
        String extension = FileUtils.getExtension(path);
        if (extension != null) {
            return extension;
        }
        if (type == FileType.IMAGE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outMimeType != null) {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(options.outMimeType);
                if (extension != null) {
                    return extension;
                }
            }
        }
        return type.defaultExtension;
    }
}
