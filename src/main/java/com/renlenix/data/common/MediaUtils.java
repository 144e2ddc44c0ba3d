/*
 * Stateless static helpers for media work: hex-encoding bytes, saving a bitmap as a size-capped
 * JPEG, reading a whole file into memory, taking the last segment of a path or URL, and checking
 * music playback and external storage state. Each method stands alone and shares nothing with the
 * others.
 */
package com.renlenix.data.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Environment;

import com.renlenix.utils.AppLog;
import com.renlenix.utils.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MediaUtils  {
	public static final String PROFILE_PIC_NAME = "profile_pic.jpg";
	public static final String PROFILE_PIC_XL_NAME = "profile_pic_xl.jpg";

	/**
	 * Emits two lowercase hex digits per byte, high nibble first, e.g. {0x1F, (byte)0xA0} gives
	 * "1fa0". Masking with 0xF0 before shifting keeps sign-extended negative bytes in the range
	 * 0..15.
	 */
	public static String toHexString(byte[] buf) {
		byte[] hex_chars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f'};
		String res = "";
		for (int i = 0; i < buf.length; i++) {
			byte c = hex_chars[(buf[i] & 0x0F)];
			res += (char) hex_chars[(buf[i] & 0xF0) >> 4];
			res += (char) c;
		}
		return res;
	}

	/**
	 * A bitmap with a side over maxSize is scaled down so that its longer side is maxSize, keeping
	 * its aspect ratio. If it can't be scaled or the file can't be opened, nothing is written and
	 * no error is raised.
	 */
	public static void saveBitmapAsJpeg(Bitmap bmp, File file, int maxSize, int quality) {
		bmp = BitmapUtils.resizeBitmap(bmp, maxSize, maxSize, true, false);
		if (bmp == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (out == null) {
			return;
		}
		// If the flush fails, the partly written file is deleted; the stream is closed afterwards
		// in either case.
		bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);

		try {
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
		}
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads exactly file.length() bytes, looping because read may return fewer bytes than
	 * requested. Returns null if the buffer can't be allocated, and throws IOException if a read
	 * fails or the stream ends early. The stream is closed on each of these paths.
	 */
	public static byte[] readFileBytes(File file) throws IOException {
		InputStream is = new FileInputStream(file);
		int len = (int) file.length();
		byte[] buf;
		try {
			buf = new byte[len];
		}
		catch (OutOfMemoryError err) {
			is.close();
			return null;
		}

		int len2 = 0;
		while (len2 < len) {
			int len3;
			try {
				len3 = is.read(buf, len2, len - len2);
			} catch (IOException e) {
				is.close();
				throw e;
			}
			if (len3 < 0) break;
			len2 += len3;
		}
		if (len2 < len) {
			is.close();
			throw new IOException("Could not completely read file "
					+ file.getName());
		}
		is.close();
		return buf;
	}

	/**
	 * Returns the text after the last separator, e.g. a/b/c.jpg gives c.jpg. A path without a
	 * separator is returned whole, and one ending in a separator gives an empty string.
	 */
	public static String lastPathSegment(String path) {
		int off = path.lastIndexOf(File.separator);
		if (off == -1) return path;

		int len = File.separator.length();
		return path.substring(off + len);
	}

	/**
	 * Returns the text after the last dot, e.g. pic.large.jpg gives jpg. A string without a dot
	 * comes back whole. A null input or a string of only dots throws inside the try and yields an
	 * empty string.
	 */
	public static String getExtension(String sourceUrl) {
		try {
			String[] parts = sourceUrl.split("\\.");
			String extension = parts[parts.length - 1];
			return extension;
		} catch (Exception e) {
			AppLog.error("e: " + e.getMessage() + ", locMsg: " + e.getLocalizedMessage());
			return "";
		}
	}

	public static boolean isMusicPlaying(Context context){
		AudioManager mAudioManager = (AudioManager)
				context.getSystemService(Context.AUDIO_SERVICE);
		boolean isPlaying = mAudioManager.isMusicActive();
		AppLog.error("isMusicPlaying: " + (isPlaying ? "TRUE" : "FALSE"));
		return isPlaying;
	}

	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// We can read and write the media
			return true; 
		}
		else return false;
	}

	/**
	 * Prefixes the nanosecond clock and a separator, e.g. "123456/x.jpg", so the result is a
	 * relative path inside a directory named by the timestamp.
	 */
	public static String makeUniqueName(String append) {
		return Long.toString(System.nanoTime()) + File.separator + append; 
	}
}
