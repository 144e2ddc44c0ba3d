/*
 * Describes a plain file item whose details come from a JSON string nested under
 * "attachmentMetadata". The JSON constructor pulls that string out and passes it to parseMetadata,
 * which registers five fields with a MetadataReader. The getters read format and original name
 * back by the same keys.
 */
package com.renlenix.desktop.comms.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAttachment extends CloudItem {
    public FileAttachment() {
    }

    @Override
    protected void parseMetadata(String response) {
        try {
            final MetadataReader r = new MetadataReader(response);
            r.addStringField("userSBCode");
            r.addStringField("orig_name");
            r.addIntField("size");
            r.addStringField("format");
            r.addStringField("description");
        } catch (JSONException e) { /* Ignore */ }
    }

    public FileAttachment(String json) throws NullPointerException, IllegalArgumentException, JSONException {
        super(json);

        final JSONObject object = new JSONObject(json);
        // With org.json, getString throws JSONException when the key is absent, and that exception
        // escapes the constructor, unlike JSON errors inside parseMetadata.
        parseMetadata(object.getString("attachmentMetadata"));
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
    public String getAlbumArtUrl(final String sessionId) {
        return null;
    }

}
