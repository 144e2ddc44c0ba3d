/*
 * Packs per-type attachment counts into an 11-character code with one base-36 digit per position,
 * and unpacks such a code into boolean type flags, a per-type count map and a total. The encoders
 * start from zeroCode and overwrite single positions through replaceChar. fromMetadata reads the
 * digits back, and getFlags and getTotalCount summarize what it set. The position-to-type mapping
 * for encoding is spelled out in encodeAttachments, and the one for decoding is in the switch of
 * fromMetadata.
 */
package com.renlenix.desktop.comms.protocol;

import app.messages.SharedFile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttachmentMetadata {
	/**
	 * Bit values that getFlags combines; each is a distinct power of two, so several can be OR-ed
	 * into one int.
	 */
	public static final int FLAG_NONE = 0;
	public static final int FLAG_MEDIA = 1;
	public static final int FLAG_MAP = 1 << 1;
	public static final int FLAG_IMAGE = 1 << 2;
	public static final int FLAG_TEXT = 1 << 3;
	public static final int FLAG_FILE = 1 << 4;
	public static final int FLAG_WEB = 1 << 5;

	private static final int CODE_LENGTH = 11;
	private static final int INDEX_0 = 0;
	private static final int INDEX_1 = 1;
	private static final int INDEX_2 = 2;
	private static final int INDEX_3 = 3;
	private static final int INDEX_4 = 4;
	private static final int INDEX_5 = 5;
	private static final int INDEX_6 = 6;
	private static final int INDEX_7 = 7;
	private static final int INDEX_8 = 8;
	private static final int INDEX_9 = 9;
	private static final int INDEX_10 = 10;
	
	/**
	 * Keys of typeCounts that getTotalCount adds up; counts stored under any other key are left
	 * out of that total.
	 */
	private static final int[] TYPE_CODES = { 2, 10, 1, 8, 4, 3, 100 };
	
	private boolean video, audio, text, extText, image, link, mediaLink, map, avoidShare, file, web;
	private int attachmentCount;
	/**
	 * Filled only by fromMetadata, mapping a type number to the digit read at the matching
	 * position.
	 */
	private Map<Integer, Integer> typeCounts = new HashMap<Integer, Integer>();;

	/**
	 * Writes the first base-36 digit of count at position 9 of an all-zero code, so 12 gives
	 * "000000000c0"; a single digit covers 0 to 35.
	 */
	public static String encodeAttachmentCount(int count) {
		String code = zeroCode();
		return replaceChar(INDEX_9, Integer.toString(count, 36).charAt(0), code);
	}

	/**
	 * Each position receives the first base-36 digit of one count, and positions 0, 6 and 7 stay
	 * '0'. Example: files of types 1, 1 and 4 put '2' at position 3 and '1' at position 8, giving
	 * "00020000100". If any step throws, the trace is printed and the code built so far is
	 * returned.
	 */
	public static String encodeAttachments(List<SharedFile> files) {
		String code = zeroCode();
		try {
			code = replaceChar(INDEX_9, Integer.toString(countOfType(10, files), 36).charAt(0), code);
			code = replaceChar(INDEX_3, Integer.toString(countOfType(1, files), 36).charAt(0), code);
			code = replaceChar(INDEX_4, Integer.toString(countOfType(2, files), 36).charAt(0), code);
			code = replaceChar(INDEX_5, Integer.toString(countOfType(3, files), 36).charAt(0), code);
			code = replaceChar(INDEX_8, Integer.toString(countOfType(4, files), 36).charAt(0), code);

			code = replaceChar(INDEX_2, Integer.toString(countMediaAttachments(files), 36).charAt(0), code);
			code = replaceChar(INDEX_1, Integer.toString(countTypeNine(files), 36).charAt(0), code);
			code = replaceChar(INDEX_10, Integer.toString(countOfType(206, files), 36).charAt(0), code);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return code;
	}

	/**
	 * Returns 0 for a null list; the boxed type is unboxed for the comparison, so numbers are
	 * compared, not references.
	 */
	private static int countOfType(int fileType, List<SharedFile> files) {
		int sum = 0;
		if (files != null) {
			for (SharedFile file : files)
				sum += (Integer.valueOf(file.getType()) == fileType) ? 1 : 0;
		}
		return sum;
	}

	private static int countTypeNine(List<SharedFile> files) {
		int sum = 0;
		if (files != null) {
			for (final SharedFile file : files)
				sum += (Integer.valueOf(file.getType()) == 9) ? 1 : 0;
		}
		return sum;
	}

	/**
	 * Lumps types 9, 8, 5, 6 and 7 into one count, which encodeAttachments stores at position 2.
	 */
	private static int countMediaAttachments(List<SharedFile> files) {
		int sum = 0;
		if (files != null) {
			for (final SharedFile file : files) {
				int type = Integer.valueOf(file.getType()); 
				if ((type == 9) || (type == 8) || (type == 5) || (type == 6) || (type == 7))
					sum++;
			}
		}
		return sum;
	}

	/**
	 * Every flag starts false and the count starts at zero, which is also the result for null
	 * input. Lowercasing makes 'C' and 'c' both read as 12. Each non-'0' character is parsed as a
	 * base-36 digit and added to attachmentCount. At positions 0 to 10 it also sets one flag and
	 * one typeCounts entry, while later positions only add to the count. A character that is not a
	 * base-36 digit makes parseInt throw NumberFormatException out of this method.
	 */
	public static AttachmentMetadata fromMetadata(String metadata) {
		AttachmentMetadata amd = new AttachmentMetadata();
		amd.setAudio(false);
		amd.setAvoidShare(false);
		amd.setExtText(false);
		amd.setImage(false);
		amd.setLink(false);
		amd.setMap(false);
		amd.setMediaLink(false);
		amd.setText(false);
		amd.setVideo(false);
		amd.setFile(false);
		amd.setWeb(false);
		amd.setAttachmentCount(0);
		if ((metadata == null))
			return amd;

		metadata = metadata.toLowerCase();
		for (int i = 0; i < metadata.length(); i++) {
			char ch = metadata.charAt(i);
			String test = String.valueOf(ch);
			if (ch != '0') {
				int count = Integer.parseInt(test, 36);
				amd.attachmentCount += count;
				// Example: "00300000001" sets text with typeCounts 5 -> 3 and web with 206 -> 1,
				// giving attachmentCount 4.
				switch (i) {
				case INDEX_0:
					amd.setAvoidShare(true);
					amd.typeCounts.put(0, count);
					break;

				case INDEX_1:
					amd.setExtText(true);
					amd.typeCounts.put(7, count);
					break;

				case INDEX_2:
					amd.setText(true);
					amd.typeCounts.put(5, count);
					break;

				case INDEX_3:
					amd.setImage(true);
					amd.typeCounts.put(1, count);
					break;

				case INDEX_4:
					amd.setAudio(true);
					amd.typeCounts.put(2, count);
					break;

				case INDEX_5:
					amd.setVideo(true);
					amd.typeCounts.put(3, count);
					break;

				case INDEX_6:
					amd.setLink(true);
					amd.typeCounts.put(8, count);
					break;

				case INDEX_7:
					amd.setMediaLink(true);
					amd.typeCounts.put(100, count);
					break;

				case INDEX_8:
					amd.setMap(true);
					amd.typeCounts.put(4, count);
					break;

				case INDEX_9:
					amd.setFile(true);
					amd.typeCounts.put(10, count);
					break;
				
				case INDEX_10:
					amd.setWeb(true);
					amd.typeCounts.put(206, count);
					break;

				}
			}
		}
		return amd;
	}

	/**
	 * index must be below the code length, or the array store throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static String replaceChar(int index, char ch, String code) {
		char[] chars = code.toCharArray();
		chars[index] = ch;
		return new String(chars);
	}

	/**
	 * Audio, video and media links fold into FLAG_MEDIA, and text, extended text and links fold
	 * into FLAG_TEXT; avoidShare sets no bit. Example: audio plus map gives 1 | 2 = 3.
	 */
	public int getFlags() {
		int flags = (isAudio() || isVideo() || isMediaLink()) ? FLAG_MEDIA : FLAG_NONE;
		flags = isMap() ? (flags | FLAG_MAP) : flags;
		flags = isImage() ? (flags | FLAG_IMAGE) : flags;
		flags = (isText() || isExtText() || isLink()) ? (flags | FLAG_TEXT) : flags;
		flags = (isFile()) ? (flags | FLAG_FILE) : flags;
		flags = (isWeb()) ? (flags | FLAG_WEB) : flags;
		return flags;
	}

	/**
	 * Unlike attachmentCount, which sums every nonzero digit, this adds only the TYPE_CODES
	 * entries and treats absent keys as 0, so for "00300000001" it returns 0.
	 */
	public int getTotalCount() {
		int count = 0;
		for (int type : TYPE_CODES) {
			count += (typeCounts.get(type) != null) ? typeCounts.get(type) : 0;
		}

		return count;
	}

	private void setFile(boolean file) {
		this.file = file;
	}

	/**
	 * Builds the all-'0' starting code of CODE_LENGTH characters, which decodes to no flags and a
	 * count of 0.
	 */
	public static String zeroCode()
	{
		String result = "";
		for ( int i = 0; i < CODE_LENGTH; i++)
			result = result.concat("0");
		
		return result;
	}
	
	public void setImage(boolean image) {
		this.image = image;
	}

	public void setLink(boolean link) {
		this.link = link;
	}

	public void setMediaLink(boolean mediaLink) {
		this.mediaLink = mediaLink;
	}

	public void setMap(boolean map) {
		this.map = map;
	}

	public void setText(boolean text) {
		this.text = text;
	}

	public void setVideo(boolean video) {
		this.video = video;
	}

	public void setWeb(boolean web) {
		this.web = web;
	}

	public int getAttachmentCount() {
		return attachmentCount;
	}

	public boolean isAudio() {
		return audio;
	}

	public boolean isAvoidShare() {
		return avoidShare;
	}

	public boolean isExtText() {
		return extText;
	}

	public boolean isFile() {
		return file;
	}

	public boolean isImage() {
		return image;
	}

	public boolean isLink() {
		return link;
	}

	public boolean isMediaLink() {
		return mediaLink;
	}

	public boolean isMap() {
		return map;
	}

	public boolean isText() {
		return text;
	}

	public boolean isVideo() {
		return video;
	}

	public boolean isWeb() {
		return web;
	}

	public void setAttachmentCount(int attachmentCount) {
		this.attachmentCount = attachmentCount;
	}

	public void setAudio(boolean audio) {
		this.audio = audio;
	}

	public void setAvoidShare(boolean avoidShare) {
		this.avoidShare = avoidShare;
	}

	public void setExtText(boolean extText) {
		this.extText = extText;
	}
}
