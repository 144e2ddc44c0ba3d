/*
 * Describes a video item. The JSON constructor reads an optional top-level thumbnail hash, then
 * hands the nested "attachmentMetadata" string to parseMetadata, whose MetadataReader registers
 * size, name, description, resolution, format, playtime and two thumbnail hashes. Getters read
 * these back from the inherited metadata map by the same keys. The album-art URL comes from the
 * inherited getUrl with the cloud thumbnail hash.
 */
package com.renlenix.desktop.comms.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAttachment extends CloudItem {
    /**
     * Set from the top-level JSON or the setter, never from the metadata map, so it is separate
     * from the chat and cloud hashes.
     */
    private String thumbnailMd5;

    public VideoAttachment() {
    }

    @Override
    protected void parseMetadata(String response) {
        try {
            // A JSONException here is swallowed and stops registration at the failing step, so the
            // fields after it are not registered.
            final MetadataReader r = new MetadataReader(response);
            r.addIntField("size");
            r.addStringField("orig_name");
            r.addStringField("description");
            r.addStringField("resolution");
            r.addStringField("format");
            r.addStringField("playtime");
            r.addStringField("chatThumbnailMd5");
            r.addStringField("cloudThumbnailMd5");
        } catch (JSONException e) { /* Ignore */ }
    }

    public VideoAttachment(final String json) throws NullPointerException, IllegalArgumentException, JSONException {
        super(json);

        final JSONObject object = new JSONObject(json);

        try {
            // Absence of this key is tolerated, and thumbnailMd5 is then left null.
            this.thumbnailMd5 = object.getString("attachmentThumbnailMD5");
        } catch (JSONException e) { /* No thumbnail MD5 */ }

        parseMetadata(object.getString("attachmentMetadata"));
    }

    public String getThumbnailMd5() {
        return thumbnailMd5;
    }

    public String getChatThumbnailMd5() {
        return (String)metadata.get("chatThumbnailMd5");
    }

    public String getCloudThumbnailMd5() {
        return (String)metadata.get("cloudThumbnailMd5");
    }

    public String getDescription() {
        return (String)metadata.get("description");
    }

    public String getPlaytime() {
        return (String)metadata.get("playtime");
    }

    public void setThumbnailMd5(String thumbnailMd5) {
        this.thumbnailMd5 = thumbnailMd5;
    }

    @Override
    public String getFormat() {
        return (String)metadata.get("format");
    }

    @Override
    public String getOriginalName() {
        return (String)metadata.get("orig_name");
    }

    @Override
    public String getAlbumArtUrl(String sessionId) {
        // Uses the cloud hash, not the chat hash or thumbnailMd5.
        return getUrl(sessionId, (String)metadata.get("cloudThumbnailMd5"));
    }

    @Override
    public boolean isAudio() {
        return true;
    }
}
