/*
 * Maps attachments to integer type codes. detectType chooses a TYPE_ code from a file path's
 * extension and a MIME-like media type string, and the predicates test which group a stored
 * attachment type belongs to.
 */
package com.renlenix.desktop.utils;

import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;

import java.io.IOException;

public class MediaTypes {
	public static final int TYPE_DOCUMENT = 0;
	public static final int TYPE_IMAGE = 1;
	public static final int STATUS_204 = 204;
	public static final int STATUS_205 = 205;
	public static final int TYPE_AUDIO = 2;
	public static final int TYPE_VIDEO = 3;
	public static final int TYPE_OTHER = 10;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;
	public static final int CODE_8 = 8;
	public static final int CODE_9 = 9;
	public static final int CODE_100 = 100;
	public static final int STATUS_206 = 206;
	public static final int STATUS_207 = 207;
	
	public static int detectType(String filePath, String mediaType) throws IOException {
		// The path must not be null, because a null path gives a null extension and the checks
		// below call a method on it.
		String extension = FileUtils.getLowerCaseExtension(filePath);
		
		// The extension is checked before the media type, so "photo.psd" with "image/x-photoshop"
		// still gives TYPE_OTHER.
		if (extension.equalsIgnoreCase("psd") ||
			extension.equalsIgnoreCase("dng") ||
			extension.equalsIgnoreCase("cr2") ||
			extension.equalsIgnoreCase("raw") ||
			extension.equalsIgnoreCase("tiff")		
			) {
			return TYPE_OTHER;
		}
		
		if (mediaType == null) {
			return TYPE_OTHER;
		}
		
		// This is a substring test, checked in order, so "video/mp4" gives TYPE_VIDEO and any
		// string containing "image" counts as an image.
		if (mediaType.contains("image")) {
			return TYPE_IMAGE;
		} else if (mediaType.contains("video")) {
			return TYPE_VIDEO;
		} else if (mediaType.contains("audio")) {
			return TYPE_AUDIO;
		}
		return TYPE_OTHER;
	}
	
	public static boolean isMediaType(int attachmentType) {
		// TYPE_DOCUMENT (0) is not in this set, so isMediaType(0) is false.
		return attachmentType == TYPE_IMAGE || attachmentType == TYPE_AUDIO || attachmentType == TYPE_VIDEO ||
				attachmentType == TYPE_OTHER || attachmentType == STATUS_204 || attachmentType == STATUS_205;
	}

	public static boolean isSpecialType(int attachmentType) {
		return
				attachmentType == CODE_4 ||
				attachmentType == CODE_5 ||
				attachmentType == CODE_6 ||
				attachmentType == CODE_7 ||
				attachmentType == CODE_8 ||
				attachmentType == CODE_9 ||
				attachmentType == CODE_100;
	}
	
	public static boolean isSpecialAttachment(AttachmentRecord attachment) {
		return isSpecialType(attachment.getAttachmentType());
	}
}
