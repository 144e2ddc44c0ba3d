/*
 * Maps one attachment record between a DataBuffer and plain Java values: seven string fields, a
 * nested MediaInfo2 and a free-form userInfo map. Reading goes through the constructors, either on
 * a buffer already set to one record or on a tag inside a parent buffer, and fromBufferList
 * applies the single-record constructor to each element of a tagged list. Writing goes the other
 * way through serialize, which fills a buffer the caller supplies, or toMap, which builds a nested
 * map and leaves out null fields. equals and hashCode cover the same nine fields, so parsed and
 * hand-built instances compare by content.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Attachment2 {

	/**
	 * Every string field defaults to null and stays null when its key is absent from the source
	 * buffer.
	 */
	private String attachmentMD5, attachmentType, userSBCode, userPassport, attachmentThumbnailMD5, attachmentTimestamp,
			attachmentSize;
	private MediaInfo2 attachmentMetadata;
	/**
	 * Starts as an empty map, so instances built by the no-arg or field constructors serialize an
	 * empty userInfo rather than none; the buffer constructors replace it only when getMap
	 * succeeds.
	 */
	private HashMap<String, Object> userInfo = new HashMap<>();

	public Attachment2() {
	}

	/**
	 * Builds a list of records from the value under listTag. When isEncoded is true, the tag holds
	 * text that is loaded into a copy of the buffer, and the elements are then read from that
	 * text's "array" key. Any exception while getting the list, including a null list failing on
	 * size(), makes the method return null. An element whose constructor throws is skipped, so
	 * three source elements with one bad one give a list of two.
	 */
	public static ArrayList<Attachment2> fromBufferList(DataBuffer dataBuffer, String listTag, boolean isEncoded) {
		try {
			ArrayList<Object> objectList;
			if (isEncoded) {
				DataBuffer encodedBuffer = dataBuffer.copy();
				encodedBuffer.setSource(dataBuffer.getText(listTag));
				objectList = encodedBuffer.getList("array");
			} else
				objectList = dataBuffer.getList(listTag);
			int listSize = objectList.size();
			ArrayList<Attachment2> dataList = new ArrayList<>(listSize);
			for (int index = 0; index < listSize; index++) {
				// Each element gets its own copy of the buffer, so setting its value does not
				// disturb the parent buffer or the other items.
				DataBuffer itemBuffer = dataBuffer.copy();
				itemBuffer.setValue(objectList.get(index));
				Attachment2 collectedData = null;
				try {
					collectedData = new Attachment2(itemBuffer);
				} catch (Exception ignored) {
				}
				if (collectedData != null)
					dataList.add(collectedData);
			}
			return dataList;
		} catch (Exception ignored) {
		}
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof Attachment2) {
			Attachment2 other = (Attachment2) obj;
			// Fields are compared null-safely one by one; two instances that differ only in
			// userInfo contents are unequal.
			return (attachmentMD5 == null ? other.attachmentMD5 == null : attachmentMD5.equals(other.attachmentMD5))
					&& (attachmentType == null ? other.attachmentType == null
							: attachmentType.equals(other.attachmentType))
					&& (userSBCode == null ? other.userSBCode == null : userSBCode.equals(other.userSBCode))
					&& (userPassport == null ? other.userPassport == null : userPassport.equals(other.userPassport))
					&& (attachmentMetadata == null ? other.attachmentMetadata == null
							: attachmentMetadata.equals(other.attachmentMetadata))
					&& (attachmentThumbnailMD5 == null ? other.attachmentThumbnailMD5 == null
							: attachmentThumbnailMD5.equals(other.attachmentThumbnailMD5))
					&& (attachmentTimestamp == null ? other.attachmentTimestamp == null
							: attachmentTimestamp.equals(other.attachmentTimestamp))
					&& (attachmentSize == null ? other.attachmentSize == null
							: attachmentSize.equals(other.attachmentSize))
					&& (userInfo == null ? other.userInfo == null : userInfo.equals(other.userInfo));
		}
		return false;
	}

	/**
	 * Writes into the caller's buffer and returns that buffer's string form. The string fields and
	 * userInfo are written even when null, but attachmentMetadata is written only when present, as
	 * its own map from MediaInfo2.toMap.
	 */
	public String serialize(DataBuffer dataBuffer) throws Exception {
		dataBuffer.putString("attachmentMD5", attachmentMD5);
		dataBuffer.putString("attachmentType", attachmentType);
		dataBuffer.putString("userSBCode", userSBCode);
		dataBuffer.putString("userPassport", userPassport);
		if(attachmentMetadata!=null)
			dataBuffer.putMap("attachmentMetadata", (attachmentMetadata.toMap()));
		dataBuffer.putString("attachmentThumbnailMD5", attachmentThumbnailMD5);
		dataBuffer.putString("attachmentTimestamp", attachmentTimestamp);
		dataBuffer.putString("attachmentSize", attachmentSize);
		dataBuffer.putMap("userInfo", userInfo);
		return dataBuffer.toString();
	}

	/**
	 * Unlike serialize, every null field is left out, so a default instance yields a map holding
	 * only the empty userInfo. The userInfo entry is the same map object this instance holds, so
	 * later changes to it show in the returned map.
	 */
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> dataMap = new HashMap<>();
		if (attachmentMD5 != null)
			dataMap.put("attachmentMD5", attachmentMD5);
		if (attachmentType != null)
			dataMap.put("attachmentType", attachmentType);
		if (userSBCode != null)
			dataMap.put("userSBCode", userSBCode);
		if (userPassport != null)
			dataMap.put("userPassport", userPassport);
		if (attachmentMetadata != null)
			dataMap.put("attachmentMetadata", (attachmentMetadata.toMap()));
		if (attachmentThumbnailMD5 != null)
			dataMap.put("attachmentThumbnailMD5", attachmentThumbnailMD5);
		if (attachmentTimestamp != null)
			dataMap.put("attachmentTimestamp", attachmentTimestamp);
		if (attachmentSize != null)
			dataMap.put("attachmentSize", attachmentSize);
		if (userInfo != null)
			dataMap.put("userInfo", userInfo);
		return dataMap;
	}

	/**
	 * Debug text ending with a newline; nested metadata and userInfo print through their own
	 * toString.
	 */
	@Override
	public String toString() {
		String dataString = "";
		dataString += "AttachmentMD5 : " + attachmentMD5;
		dataString += ", AttachmentType : " + attachmentType;
		dataString += ", UserSBCode : " + userSBCode;
		dataString += ", UserPassport : " + userPassport;
		dataString += ", AttachmentMetadata : " + attachmentMetadata;
		dataString += ", AttachmentThumbnailMD5 : " + attachmentThumbnailMD5;
		dataString += ", AttachmentTimestamp : " + attachmentTimestamp;
		dataString += ", AttachmentSize : " + attachmentSize;
		dataString += ", userInfo : " + userInfo;
		dataString += "\n";
		return dataString;
	}

	/**
	 * Reads one record from the buffer's current value. The MediaInfo2 constructor here is not
	 * guarded, so if it throws the whole construction fails, which fromBufferList treats as a
	 * skipped element. A failing userInfo read keeps the empty default map.
	 */
	@SuppressWarnings("unchecked")
	public Attachment2(DataBuffer dataBuffer) throws Exception {
		attachmentMD5 = dataBuffer.getStringOrDefault("attachmentMD5", null);
		attachmentType = dataBuffer.getStringOrDefault("attachmentType", null);
		userSBCode = dataBuffer.getStringOrDefault("userSBCode", null);
		userPassport = dataBuffer.getStringOrDefault("userPassport", null);
		attachmentMetadata = new MediaInfo2(dataBuffer, "attachmentMetadata", true);
		attachmentThumbnailMD5 = dataBuffer.getStringOrDefault("attachmentThumbnailMD5", null);
		attachmentTimestamp = dataBuffer.getStringOrDefault("attachmentTimestamp", null);
		attachmentSize = dataBuffer.getStringOrDefault("attachmentSize", null);
		try {
			userInfo = ((HashMap<String, Object>) dataBuffer.getMap("userInfo"));
		} catch (Exception ignored) {
		}
	}

	/**
	 * Reads the record found under tag in source, loading it from text first when isEncoded is
	 * true. Unlike the single-argument constructor, a failure reading attachmentMetadata is
	 * swallowed and leaves it null.
	 */
	@SuppressWarnings("unchecked")
	public Attachment2(DataBuffer source, String tag, boolean isEncoded) throws Exception {
		// Works on a copy, so source keeps its own value and the caller can still read other tags
		// from it.
		DataBuffer dataBuffer = source.copy();
		if (isEncoded)
			dataBuffer.setSource(source.getText(tag));
		else
			dataBuffer.setValue(source.getRaw(tag));
		{
			attachmentMD5 = dataBuffer.getStringOrDefault("attachmentMD5", null);
		}

		{
			attachmentType = dataBuffer.getStringOrDefault("attachmentType", null);
		}

		{
			userSBCode = dataBuffer.getStringOrDefault("userSBCode", null);
		}

		{
			userPassport = dataBuffer.getStringOrDefault("userPassport", null);
		}

		try {
			attachmentMetadata = new MediaInfo2(dataBuffer, "attachmentMetadata", true);
		} catch (Exception ignored) {
		}

		{
			attachmentThumbnailMD5 = dataBuffer.getStringOrDefault("attachmentThumbnailMD5", null);
		}

		{
			attachmentTimestamp = dataBuffer.getStringOrDefault("attachmentTimestamp", null);
		}

		{
			attachmentSize = dataBuffer.getStringOrDefault("attachmentSize", null);
		}

		try {
			userInfo = ((HashMap<String, Object>) dataBuffer.getMap("userInfo"));
		} catch (Exception ignored) {
		}
	}

	/**
	 * userInfo keeps its empty default map, since there is no parameter for it.
	 */
	public Attachment2(String md5, String type, String SBcode, String userPassport, MediaInfo2 attachmentMetadata,
			String attachmentThumbnailMD5, String attachmnetTimestamp, String size) {
		this.attachmentMD5 = md5;
		this.attachmentType = type;
		this.userSBCode = SBcode;
		this.userPassport = userPassport;
		this.attachmentMetadata = attachmentMetadata;
		this.attachmentThumbnailMD5 = attachmentThumbnailMD5;
		this.attachmentTimestamp = attachmnetTimestamp;
		this.attachmentSize = size;
	}

	public String getAttachmentMD5() {
		return attachmentMD5;
	}

	public MediaInfo2 getAttachmentMetadata() {
		return attachmentMetadata;
	}

	public String getAttachmentSize() {
		return attachmentSize;
	}

	public String getAttachmentThumbnailMD5() {
		return attachmentThumbnailMD5;
	}

	public String getAttachmentTimestamp() {
		return attachmentTimestamp;
	}

	public String getAttachmentType() {
		return attachmentType;
	}

	public HashMap<String, Object> getUserInfo() {
		return userInfo;
	}

	public String getUserPassport() {
		return userPassport;
	}

	/**
	 * Hashes the same fields that equals compares, so equal instances land in the same bucket of a
	 * hash-based collection.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(attachmentMD5, attachmentType, userSBCode, userPassport, attachmentMetadata,
				attachmentThumbnailMD5, attachmentTimestamp, attachmentSize, userInfo);
	}

	public String getUserSBCode() {
		return userSBCode;
	}

	public void setAttachmentMD5(String attachmentMD5) {
		this.attachmentMD5 = attachmentMD5;
	}

	public void setAttachmentMetadata(MediaInfo2 attachmentMetadata) {
		this.attachmentMetadata = attachmentMetadata;
	}

	public void setAttachmentSize(String attachmentSize) {
		this.attachmentSize = attachmentSize;
	}

	public void setAttachmentThumbnailMD5(String attachmentThumbnailMD5) {
		this.attachmentThumbnailMD5 = attachmentThumbnailMD5;
	}

	public void setAttachmentTimestamp(String attachmentTimestamp) {
		this.attachmentTimestamp = attachmentTimestamp;
	}

	public void setAttachmentType(String attachmentType) {
		this.attachmentType = attachmentType;
	}

	public void setUserPassport(String userPassport) {
		this.userPassport = userPassport;
	}

	public void setUserSBCode(String userSBCode) {
		this.userSBCode = userSBCode;
	}

}
