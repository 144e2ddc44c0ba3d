/*
 * Moves image data between content Uris, files, byte arrays and Bitmaps, and helps with image
 * orientation and memory sizing. The copy helpers open both streams and pass them to copyStream,
 * which closes them. EXIF orientation comes back as an angle that rotateBitmap applies, and the
 * bytes-per-pixel helpers estimate memory from a config or decode options.
 */
package app.imageutil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import com.renlenix.utils.Logger2
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Copies in 1024-byte chunks until read returns zero or less, and always closes both streams; true
 * only if the loop finishes without an IOException.
 */
fun copyStream(ins : InputStream, os : OutputStream) : Boolean {
  var copied = false;
  try
  {
    val buffer = ByteArray(1024);
    var count = ins.read(buffer)
    while (count > 0) {
      os.write(buffer, 0, count);
      count = ins.read(buffer);
    }
    copied = true
  } catch (e : IOException) {
    Logger2.debug("Error copying file : $e")
    e.printStackTrace();
  } finally {
    ins.close();
    os.close();
  }
  return copied;
}

/**
 * The destination is created or truncated before the Uri is opened; a missing source yields false,
 * while other exceptions are rethrown after closing the output.
 */
fun Uri.copyUriToFile(context: Context, file : File) : Boolean {
  try {
    val fos2 = FileOutputStream(file)
    val s = try {
      context.contentResolver.openInputStream(this)
    } catch (e: Exception) {
      fos2.close()
      throw e
    }
    if (s == null) {
      fos2.close()
      return false
    }

    return copyStream(s, fos2);
  } catch (e: FileNotFoundException) {
    e.printStackTrace();
  }
  return false;
}

/**
 * Copy this file to a new location.
 *
 * @param file
 * destination
 * @return true if the copying was successful.
 */
fun File.copyFile(file : File) : Boolean {
  return try {
    val fis = FileInputStream(this)
    // If the destination cannot be opened, the input is closed before rethrowing, and an
    // IOException then reaches the outer catch.
    val fos = try {
      FileOutputStream(file)
    } catch (e: Exception) {
      fis.close()
      throw e
    }
    copyStream(fis, fos)
  } catch (e: IOException) {
    e.printStackTrace()
    false
  }
}


fun Uri.decodeUri(context : Context, options : BitmapFactory.Options) : Bitmap? {
  try {
    // Null when the resolver gives no stream or decoding fails; with inJustDecodeBounds set, the
    // result is null and only the options are filled.
    return context.contentResolver.openInputStream(this)?.use { BitmapFactory.decodeStream(it, null, options) };
  } catch (e: FileNotFoundException ) {
    e.printStackTrace();
  }
  return null;
}

fun getDiskCacheDir(context : Context, cacheName : String) : File?
{
  if(Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
    return null
  }
  val cache = (context.externalCacheDir);

  if(cache != null) {
    val file = File(cache, cacheName)
    // mkdirs returns false for an existing directory, so the check below still accepts a folder
    // made earlier.
    val success = file.mkdirs();
    return if(success || (file.exists() && file.isDirectory())) file else null
  }

  Logger2.debug("Default disk cache dir is null")
  return null
}

fun Uri.getExifOrientationFromUri(context: Context) : Int {
  val exifInterface : ExifInterface

  try {
    val inputStream = context.contentResolver.openInputStream(this)
    exifInterface = inputStream!!.use { ExifInterface(it) }

  } catch (e : IOException) {
    e.printStackTrace();
    return 0;
  }

  val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
      ExifInterface.ORIENTATION_UNDEFINED)
  // Only the three rotation tags give a nonzero angle; flips, transposes and missing tags give 0,
  // e.g. ORIENTATION_ROTATE_270 gives 270.
  val rotationAngle = when (orientation) {
    ExifInterface.ORIENTATION_ROTATE_90  -> 90
    ExifInterface.ORIENTATION_ROTATE_180 -> 180
    ExifInterface.ORIENTATION_ROTATE_270 -> 270
    ExifInterface.ORIENTATION_NORMAL -> 0
    else -> 0
  }
  return rotationAngle

}

/**
 * Same mapping as getExifOrientationFromUri, read by path; an unreadable file gives 0.
 */
fun File.getExifOrientationFromFile() : Int {
  val exifInterface : ExifInterface;
  try {
    exifInterface = ExifInterface(absolutePath);
  } catch ( e : IOException) {
    e.printStackTrace()
    return 0;
  }
  val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
      ExifInterface.ORIENTATION_UNDEFINED)
  val rotationAngle = when (orientation) {
    ExifInterface.ORIENTATION_ROTATE_90  -> 90
    ExifInterface.ORIENTATION_ROTATE_180 -> 180
    ExifInterface.ORIENTATION_ROTATE_270 -> 270
    ExifInterface.ORIENTATION_NORMAL -> 0
    else -> 0
  }
  return rotationAngle
}

fun Bitmap.rotateBitmap(angle : Int) : Bitmap {
  // Angle 0 returns the same instance, not a copy; for 90 or 270 the sides swap, e.g. 400x300
  // becomes 300x400.
  if (angle == 0) return this
  val matrix = Matrix()
  matrix.postRotate(angle.toFloat());
  return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true);
}

fun Bitmap?.saveBitmap(file : File, format : Bitmap.CompressFormat, quality : Int ) : Boolean {
  // Null or zero-sized bitmaps return false before the file is opened.
  if(!this.isNotEmpty())
    return false
  var out : FileOutputStream? = null
  try {
    out = FileOutputStream(file)
    this?.compress(format, quality, out)
    out.flush()
  } catch (e: IOException) {
    e.printStackTrace();
    return false;
  } finally {
    out?.close()
  }
  return true;
}

/**
 * Overwrites the file with the whole array; true once write and flush finish without an
 * IOException.
 */
fun ByteArray.saveBytes(file : File) : Boolean {
  var out : FileOutputStream? = null
  try {
    out = FileOutputStream(file)
    out.write(this);
    out.flush()
  } catch (e : IOException) {
    e.printStackTrace();
    return false;
  } finally {
    out?.close()
  }
  return true;
}

fun Bitmap.Config?.getBytesPerPixel(): Int {
  // A null config counts as ARGB_8888, giving 4.
  if(this == null) {
    val bitmapConfig = Bitmap.Config.ARGB_8888;
    return bitmapConfig.getBytesPerPixel();
  }
  return when(this) {
    Bitmap.Config.ALPHA_8 -> 1
    Bitmap.Config.ARGB_4444, Bitmap.Config.RGB_565 -> 2
    Bitmap.Config.ARGB_8888 -> 4
    else -> if(Build.VERSION.SDK_INT >= 26 &&
        this == Bitmap.Config.RGBA_F16) 8 else 4
  }
}

fun Bitmap?.isEmpty(): Boolean {
  val bmp = this;
  return bmp == null || bmp.width == 0 || bmp.height == 0
}

fun Bitmap?.isNotEmpty(): Boolean {
  return !this.isEmpty()
}

fun BitmapFactory.Options.getBitmapBytesPerPixel(): Int {
  // outConfig exists from API 26 and may be null, which counts as 4; older versions assume 4.
  if (Build.VERSION.SDK_INT >= 26) {
    return outConfig.getBytesPerPixel()
  } else {
    return 4;
  }
}

fun Bitmap?.getAllocationSize(): Int {
  return this?.allocationByteCount ?: 0
}
