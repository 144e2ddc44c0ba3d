/*
 * Models an audio cloud item: the base constructor reads the common fields from the raw JSON, then
 * this class parses the attachmentMetadata string into the shared metadata map, from which its
 * getters read by key.
 */
package com.renlenix.desktop.comms.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioAttachment extends CloudItem {

	public AudioAttachment() {
	}

	/**
	 * attachmentMetadata must be a string holding JSON text, because getString is used; a missing
	 * key throws JSONException after the base fields have been read.
	 */
	public AudioAttachment(String rawJson) throws JSONException {
		super(rawJson);
		JSONObject json = new JSONObject(rawJson);
		parseMetadata(json.getString("attachmentMetadata"));
	}
	
	@Override
	public String getFormat() {
		return (String)metadata.get("format");
	}
	
	@Override
	public String getOriginalName() {
		return (String)metadata.get("orig_name");
	}

	public String getArtist() {
		return (String)metadata.get("artist");
	}

	public String getTitle() {
		return (String)metadata.get("title");
	}

	public String getPlaytime() {
		return (String)metadata.get("playtime");
	}
	
	/**
	 * The Double cast holds for maps built by parseMetadata or fromSharedFile; a map passed to
	 * setMetadata with another number type here would throw ClassCastException.
	 */
	public Double getBitrate() {
		return (Double)metadata.get("bitrate");
	}


	/**
	 * Each listed key is put into metadata with the default its add method passes, so after a
	 * successful parse every key is present even when the source lacked it.
	 */
	@Override
	protected void parseMetadata(String metadataJsonString) {
		try {
			CloudItem.MetadataReader reader = new MetadataReader(metadataJsonString);
			reader.addIntField("size");
			reader.addStringField("format");
			reader.addDoubleField("bitrate");
			reader.addStringField("artist");
			reader.addStringField("album");
			reader.addStringField("album_art_url");
			reader.addStringField("year");
			reader.addStringField("genre");
			reader.addStringField("title");
			reader.addStringField("playtime");
			reader.addStringField("mime_type");
			reader.addStringField("orig_name");
			reader.addStringField("description");
		} catch (JSONException e) {
			// Malformed metadata is ignored
		}
		
	}

	@Override
	public boolean isAudio() {
		return true;
	}

	/**
	 * sessionId is not used; the URL comes straight from the stored metadata.
	 */
	@Override
	public String getAlbumArtUrl(String sessionId) {
		return (String)metadata.get("album_art_url");
	}
}
