/*
 * Describes an image item. The JSON constructor reads an optional top-level thumbnail hash, then
 * hands the nested "attachmentMetadata" string to parseMetadata, whose MetadataReader registers
 * size, name, description, resolution, format and two further thumbnail hashes. The getters read
 * those back from the inherited metadata map by the same keys. The album-art URL is built by the
 * inherited getUrl from the cloud thumbnail hash.
 */
package com.renlenix.desktop.comms.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageAttachment extends CloudItem {
    /**
     * Comes from the top-level JSON or the setter, not from the metadata map, so it is separate
     * from the chat and cloud hashes.
     */
    private String thumbnailMd5;

    public ImageAttachment() {
    }

    @Override
    protected void parseMetadata(String response) {
        try {
            final MetadataReader r = new MetadataReader(response);
            r.addIntField("size");
            r.addStringField("orig_name");
            r.addStringField("description");
            r.addStringField("resolution");
            r.addStringField("format");
            r.addStringField("chatThumbnailMd5");
            r.addStringField("cloudThumbnailMd5");
        } catch (JSONException e) { /* Ignore */ }
    }

    public ImageAttachment(final String json) throws NullPointerException, IllegalArgumentException, JSONException {
        super(json);

        final JSONObject object = new JSONObject(json);

        try {
            // A missing key makes getString throw, which is caught here, so thumbnailMd5 stays
            // null until setThumbnailMd5 supplies one.
            this.thumbnailMd5 = object.getString("attachmentThumbnailMD5");
        } catch (JSONException e) { /* No thumbnail MD5 */ }

        // Unlike the thumbnail hash, a missing metadata string is not caught and fails
        // construction.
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
        return getUrl(sessionId, (String)metadata.get("cloudThumbnailMd5"));
    }
}
