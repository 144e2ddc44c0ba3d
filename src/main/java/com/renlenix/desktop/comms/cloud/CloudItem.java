/*
 * Abstract base for cloud-stored items. It parses the common attachment fields from raw JSON,
 * keeps type-specific metadata in a map that subclasses fill through MetadataReader in
 * parseMetadata, and writes itself back out through a DataBuffer. The string constructor rejects a
 * null MD5 and unknown type codes, while timestamp and size stay 0 when their text does not parse.
 * getUrl picks its URL source by type code, and toString prefers the raw JSON over a re-serialized
 * form.
 */
package com.renlenix.desktop.comms.cloud;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.structs.AttachmentInfo;
import com.renlenix.desktop.comms.generated.structs.LinkInfo;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.utils.SafeJsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CloudItem {
	private String md5;
	private String ownerPassport;
	private String ownerSBCode;
	private int size;
	private int type;
	private String rawMetadataJson;
	/**
	 * Filled by parseMetadata or replaced by setMetadata; both getMetadataJson and writeTo handle
	 * a null map.
	 */
	protected Map<String, Object> metadata = new HashMap<>();
	private long timestamp;
	
	/**
	 * A non-static inner class, so each read writes directly into the enclosing item's metadata
	 * map; each add method records its key with a fixed default of 0, 0.0, false or null.
	 */
	protected class MetadataReader {
		private SafeJsonObject json = null;
		
		/**
		 * Throws JSONException on unparsable text before any field is read.
		 */
		public MetadataReader(String jsonString) throws JSONException {
			json = new SafeJsonObject(new JSONObject(jsonString));
		}
		
		public void addIntField(String key) {
			readInt(key, 0);
		}
		
		public void addDoubleField(String key) {
			readDouble(key, 0.0);
		}
		
		public void addBooleanField(String key) {
			readBoolean(key, false);
		}

		public void addStringField(String key) {
			readString(key, null);
		}
		
		public void readInt(String key, int defValue) {
			int val = json.getIntOr(key, defValue);
			metadata.put(key, val);
		}
		
		public void readDouble(String key, double defValue) {
			double val = json.getDoubleOr(key, defValue);
			metadata.put(key, val);
		}

		public void readBoolean(String key, boolean defValue) {
			boolean val = json.getBoolean(key, defValue);
			metadata.put(key, val);
		}
		
		public void readString(String key, String defValue) {
			String val = json.getString(key);
			metadata.put(key, val);
		}
	}
	
	private String rawJson;
	private Map<String, Object> extraData;
	
	protected CloudItem() {
		
	}
	
	/**
	 * Throws NullPointerException when attachmentMD5 yields null, and IllegalArgumentException
	 * when the type is not a known code; a non-numeric type becomes -1, which isKnownType rejects,
	 * so "abc" fails while "202" passes.
	 */
	protected CloudItem(String rawJson) throws NullPointerException, IllegalArgumentException, JSONException {
		this();
		this.rawJson = rawJson;
		JSONObject json = new JSONObject(rawJson);
		SafeJsonObject safeJson = new SafeJsonObject(json);
		md5 = safeJson.getString("attachmentMD5");
		Objects.requireNonNull(md5, "The MD5 of the cloud item may not be null.");
		
		String typeStr = safeJson.getString("attachmentType");
		try {
			type = Integer.valueOf(typeStr);
		} catch (NumberFormatException e) {
			type = -1;
		} finally {
			// Runs in finally so that both a parsed type and the -1 fallback are validated here.
			if (!CloudItemFactory.isKnownType(type)) {
				throw new IllegalArgumentException("Invalid cloud item type: " + type);
			}
		}
		
		ownerSBCode = safeJson.getString("userSBCode");
		
		// Timestamp and size keep their default of 0 when the text is missing or is not a number.
		String timestampStr = safeJson.getString("attachmentTimestamp");
		try {
			timestamp = Long.valueOf(timestampStr);
		}
		catch (NumberFormatException e) {
			// Well, I tried.
		}
		String sizeStr = safeJson.getString("attachmentSize");
		try {
			size = Integer.valueOf(sizeStr);
		}
		catch (NumberFormatException e) {
			// Well, I tried.
		}
	}
	
	protected void parseMetadata(String metadataJsonString) {
		
	}
	
	public String getOwnerSBCode() {
		return ownerSBCode;
	}
	
	public String getOwnerPassport() {
		return ownerPassport;
	}
	
	public void setSize(int size) {
		this.size = size;
	}
	
	public int getSize() {
		return size;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	public void setOwnerPassport(String ownerPassport) {
		this.ownerPassport = ownerPassport;
	}
	
	public void setOwnerSBCode(String ownerSBCode) {
		this.ownerSBCode = ownerSBCode;
	}
	
	public int getType() {
		return type;
	}
	
	/**
	 * Codes 200 to 203 map to the same names as 10, 1, 2 and 3; any other code, including -1,
	 * gives "Unknown".
	 */
	public String getTypeName() {
		switch (type) {
		case 1: return "Image";
		case 2: return "Audio";
		case 3: return "Video";
		case 10: return "File";
		case 100: return "YouTube Video";
		case 200: return "File";
		case 201: return "Image";
		case 202: return "Audio";
		case 203: return "Video";
		default: return "Unknown";
		}
	}
	
	public boolean isAudio() {
		return false;
	}
	
	/**
	 * Type 100 reads the url metadata entry. Types 200 to 203 cast this to CloudMessage and take
	 * the link from its response, so only CloudMessage instances may carry those codes. Other
	 * types ask LegacyApiBridge using attachmentId; sessionId is not used.
	 */
	public String getUrl(String sessionId, String attachmentId) {
		switch (type) {
		case 100:
			if (metadata == null) {
				return null;
			}
			return (String)metadata.get("url");
		case 200:
		case 201:
		case 202:
		case 203: {
			AttachmentInfo response = ((CloudMessage)this).getResponse();
			LinkInfo attachmentMetadata;
			if (response != null) {
				attachmentMetadata = response.getAttachmentMetadata();
			} else {
				attachmentMetadata = null;
			}
			return attachmentMetadata != null ? attachmentMetadata.getLink() : null;
		}
		default:
			return LegacyApiBridge.getCurrentAttachmentUrl(attachmentId);
		}
	}
	
	public String getRawMetadataJson() {
		return rawMetadataJson;
	}
	
	public void setRawMetadataJson(String rawMetadataJson) {
		this.rawMetadataJson = rawMetadataJson;
	}
	
	public Object getExtra(String key) {
		if (extraData != null) {
			return extraData.get(key);
		}
		return null;
	}
	
	public Map<String, Object> getMetadata() {
		return metadata;
	}
	
	public void setMetadata(Map<String, Object> metadata) {
		this.metadata = metadata;
	}
	
	/**
	 * Returns "{}" for a null map rather than failing.
	 */
	public String getMetadataJson() {
		if (metadata == null) {
			return "{}";
		}
		
		return new JSONObject(metadata).toString();
	}
	
	/**
	 * Null input leaves metadata untouched; otherwise the subclass's parseMetadata decides which
	 * keys are read.
	 */
	public void applyMetadata(String metadataJson) {
		if (metadataJson != null) {
			parseMetadata(metadataJson);
		}
	}
	
	public abstract String getAlbumArtUrl(String sessionId);
	
	public abstract String getFormat();
	
	public abstract String getOriginalName();
	
	/**
	 * Reparses the buffer's toString output, so the buffer must render as the JSON object text
	 * that the string constructor expects.
	 */
	public CloudItem(DataBuffer buffer) throws Exception {
		this(buffer.toString());
	}
	
	/**
	 * The extra map is created lazily and is never written out by writeTo.
	 */
	public void putExtra(String key, Object value) {
		if (extraData == null) {
			extraData = new HashMap<>();
		}
		extraData.put(key, value);
	}
	
	public String toJsonString(DataBuffer buffer) throws Exception {
		writeTo(buffer);
		return buffer.toString();
	}
	
	/**
	 * Size is written as a string and type as an int; ownerSBCode, ownerPassport, timestamp and
	 * extra data are not written.
	 */
	public void writeTo(DataBuffer buffer) throws Exception {
		buffer.putInt("attachmentType", type);
		buffer.putString("attachmentSize", String.valueOf(size));
		
		if (md5 != null) {
			buffer.putString("attachmentMD5", md5);
		}
		
		if (metadata != null) {
			buffer.putMap("attachmentMetadata", metadata);
		}
	}
	
	/**
	 * Returns the JSON the item was built from when there is one, so later setter changes are not
	 * reflected; otherwise it serializes through a fresh JsonBuffer and returns null on failure.
	 */
	@Override
	public String toString() {
		if (rawJson != null) {
			return rawJson;
		}
		
		try {
			return toJsonString(new JsonBuffer());
		} catch (Exception e) {
			return null;
		}
	}

	public long getTimestamp() {
		return timestamp;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getMd5() {
		return md5;
	}
	
	public void setMd5(String md5) {
		this.md5 = md5;
	}

}
