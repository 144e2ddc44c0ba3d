/*
 * Builds CloudItem subclasses from three sources, raw JSON, a SharedFile and an AttachmentContent,
 * choosing the subclass from the numeric attachment type; codes 200 to 203 all become
 * CloudMessage. isKnownType lists the accepted codes, and the CloudItem constructor also uses it
 * to reject other types. fromJsonList parses an object that maps timestamp keys to item JSON
 * strings and returns the items ordered by those keys from largest to smallest string.
 */
package com.renlenix.desktop.comms.cloud;

import app.messages.SharedFile;

import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.structs.AttachmentContent;
import com.renlenix.desktop.utils.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudItemFactory {
	/**
	 * Accepts exactly the codes the factory switches handle: 1, 2, 3, 10, 100 and 200 to 203.
	 */
	public static boolean isKnownType(int type) {
		switch (type) {
		case 1:
		case 2:
		case 3:
		case 10:
		case 100:
		case 200:
		case 201:
		case 202:
		case 203:
			return true;
		}
		
		return false;
	}
	
	/**
	 * A JSONException from reading the type or from a subclass constructor is printed and yields
	 * null, as does an unhandled code. Malformed outer JSON and non-JSON exceptions, such as the
	 * constructor's IllegalArgumentException, propagate to the caller.
	 */
	public static CloudItem fromJson(String json) throws JSONException {
		try {
			JSONObject jsonObj = new JSONObject(json);
			CloudItem item = null;
			try {
				int type = jsonObj.getInt("attachmentType");
				switch (type) {
				case 202:
				case 201:
				case 203:
				case 200:
					item = new CloudMessage(json);
					break;
				case 2:
					item = new AudioAttachment(json);
					break;
				case 3:
					item = new VideoAttachment(json);
					break;
				case 1:
					item = new ImageAttachment(json);
					break;
				case 10:
					item = new FileAttachment(json);
					break;
				case 100:
					item = new YouTubeAttachment(json);
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return item;
		}
		catch (Throwable t) {
			throw t;
		}
	}
	
	/**
	 * Metadata is gathered from the tags first and then extended per type. A non-numeric type
	 * defaults to 10 (file), while a numeric but unknown code returns null. Example: type "3" with
	 * both thumbnail ids set yields a VideoAttachment whose metadata holds cloudThumbnailMd5 and
	 * chatThumbnailMd5.
	 */
	public static CloudItem fromSharedFile(final SharedFile attachment, String timestamp) {
		int type;
		try {
			type = Integer.parseInt(attachment.getType());
		}
		catch (NumberFormatException e) {
			e.printStackTrace();
			// Default to file.
			type = 10;
		}
		
		CloudItem item = null;
		Map<String, Object> metadata = new HashMap<>();
		
		if (attachment.getTags() != null) {
			String fileName = attachment.getTags().getName();
			if (fileName != null) {
				metadata.put("orig_name", fileName);
				metadata.put("format", FileUtils.getLowerCaseExtension(fileName));
			}
			
            if (attachment.getTags().getResolution() != null) {
            	metadata.put("resolution", attachment.getTags().getResolution());
            }
            
            if (attachment.getTags().getDuration() != null) {
            	metadata.put("playtime", attachment.getTags().getDuration());
            }
            
            // A bitrate that is not a number is printed and skipped, leaving the key absent.
            if (attachment.getTags().getBitrate() != null) {
            	try {
					metadata.put("bitrate", Double.valueOf(attachment.getTags().getBitrate()));
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
		}
		
		switch (type) {
		case 202:
		case 201:
		case 203:
		case 200:
			CloudMessage msg = new CloudMessage();
			// Types 200 to 203 share one class, so the concrete code is also stored in the
			// message's response.
			msg.getResponse().setAttachmentType(Integer.toString(type));
			item = msg;
			break;
		case 2:
			item = new AudioAttachment();
			break;
		case 3:
			item = new VideoAttachment();
			((VideoAttachment)item).setThumbnailMd5(null);
            
            if (attachment.getTags() != null && attachment.getTags().getThumbnailId1By1AR() != null) {
            	metadata.put("cloudThumbnailMd5", attachment.getTags().getThumbnailId1By1AR());
            }
            
            if (attachment.getTags() != null && attachment.getTags().getThumbnailId2By1AR() != null) {
            	metadata.put("chatThumbnailMd5", attachment.getTags().getThumbnailId2By1AR());
            }
            
			break;
		case 1:
			item = new ImageAttachment();
			((ImageAttachment)item).setThumbnailMd5(null);
			
            if (attachment.getTags() != null && attachment.getTags().getThumbnailId1By1AR() != null) {
            	metadata.put("cloudThumbnailMd5", attachment.getTags().getThumbnailId1By1AR());
            }
            
            if (attachment.getTags() != null && attachment.getTags().getThumbnailId2By1AR() != null) {
            	metadata.put("chatThumbnailMd5", attachment.getTags().getThumbnailId2By1AR());
            }
			break;
		case 10:
			item = new FileAttachment();
			break;
		case 100:
			item = new YouTubeAttachment();
            if (attachment.getTags() != null && attachment.getTags().getLinkUrl() != null) {
            	metadata.put("url", attachment.getTags().getLinkUrl());
            }
			break;
		default:
			return null;
		}
		
		// Common fields are set after the switch so every branch gets them; the metadata map built
		// above replaces the item's own map.
		item.setMd5(attachment.getIdentifier());
		item.setSize(attachment.getSize());
		item.setType(type);
		item.setMetadata(metadata);
		
		if (attachment.getUser() != null) {
			item.setOwnerSBCode(attachment.getUser().getSbCode());
		}
		// A timestamp that is not a number is printed and ignored, leaving the item's timestamp at
		// 0.
		if (timestamp != null) {
			try {
				item.setTimestamp(Long.parseLong(timestamp));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		return item;
	}
	
	/**
	 * Returns Object because an unknown numeric code hands back the AttachmentContent itself.
	 * Unlike fromSharedFile, metadata here comes from the content's cloud item JSON through
	 * applyMetadata, and a non-numeric size throws NumberFormatException.
	 */
	public static Object fromAttachmentContent(AttachmentContent attachment) throws JSONException {
		int type;
		try {
			type = Integer.parseInt(attachment.getType());
		}
		catch (NumberFormatException e) {
			e.printStackTrace();
			// Default to file.
			type = 10;
		}
		
		Object item = null;
		
		switch (type) {
		case 202:
		case 201:
		case 203:
		case 200:
			CloudMessage msg = new CloudMessage();
			msg.getResponse().setAttachmentType(Integer.toString(type));
			item = msg;
			break;
		case 2:
			item = new AudioAttachment();
			break;
		case 3:
			item = new VideoAttachment();
			((VideoAttachment)item).setThumbnailMd5(null);
			break;
		case 1:
			item = new ImageAttachment();
			((ImageAttachment)item).setThumbnailMd5(null);
			break;
		case 10:
			item = new FileAttachment();
			break;
		case 100:
			item = new YouTubeAttachment();
			break;
		default:
			return attachment;
		}
		
		if (item instanceof CloudItem) {
			CloudItem cloudItem = (CloudItem)item;
			cloudItem.setMd5(attachment.getAttMD5());
			cloudItem.setSize(Integer.parseInt(attachment.getSize()));
			cloudItem.setType(type);
			cloudItem.applyMetadata(attachment.getCloudItemData());
		}
		
		return item;
	}
	
	/**
	 * Keeps one entry per attachment in input order; an unknown type adds the original
	 * AttachmentContent.
	 */
	public static List<Object> toItemList(ArrayList<AttachmentContent> attachments) throws JSONException {
		List<Object> itemList = new ArrayList<>();
		for (AttachmentContent attachment : attachments) {
		    Object content = fromAttachmentContent(attachment);
            itemList.add(content);
		}
		return itemList;
	}
	
	/**
	 * Creates a list of CloudItems using the given map.
	 * @param jsonItems The map. The key of the map must be the timestamp of the item. The value must 
	 * be the raw JSON of the cloud item.
	 * @return A list of cloud items.
	 * @throws JSONException
	 */
	public static List<CloudItem> fromRawItems(Map<String, String> jsonItems) throws JSONException {
		List<CloudItem> items = new ArrayList<>();
		List<String> keys = new ArrayList<>(jsonItems.keySet());
		// Keys are sorted as strings and then reversed, so "9" comes before "10"; only keys of
		// equal digit count end up strictly newest first.
		Collections.sort(keys);
		Collections.reverse(keys);
		for (String key : keys) {
			String json = jsonItems.get(key);
			CloudItem item = CloudItemFactory.fromJson(json);
			// Items that fromJson could not build are dropped.
			if (item != null) {
				try {
					// The map key overrides any timestamp parsed from the item JSON; a non-numeric
					// key keeps the parsed one.
					item.setTimestamp(Long.parseLong(key));
				} catch (NumberFormatException e) {}
				items.add(item);
			}
		}
		
		return items;
	}
	
	/**
	 * Every value must be a string holding item JSON; any other value throws ClassCastException.
	 */
	public static Map<String, String> toStringMap(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		String[] keys = JsonBuffer.keysOf(new JSONObject(json));
		Map<String, String> map = new HashMap<>();
		if (keys != null)
		for (String objKey : keys) {
			map.put(objKey, (String)obj.get(objKey));
		}
		return map;
	}
	
	/**
	 * Example: {"200":"{...}","150":"{...}"} yields the item for key 200 first, then the one for
	 * 150.
	 */
	public static List<CloudItem> fromJsonList(String rawJson) throws JSONException {
		Map<String, String> items = CloudItemFactory.toStringMap(rawJson);
		return CloudItemFactory.fromRawItems(items);
	}
}
