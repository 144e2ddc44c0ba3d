/*
 * Wraps a cloud item whose details live in an AttachmentInfo instead of the inherited metadata
 * map. The JSON constructor parses the whole object into that AttachmentInfo, and parseMetadata
 * later replaces only its LinkInfo part. Name, format, size and thumbnail are all read from that
 * LinkInfo, and each has its own fallback when it is absent: the type name, null, or the base
 * size. In both paths a parse failure is printed and swallowed, not thrown, so an empty or the
 * previous AttachmentInfo stays in place.
 */
package com.renlenix.desktop.comms.cloud;

import org.json.JSONException;

import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.structs.AttachmentInfo;
import com.renlenix.desktop.comms.generated.structs.ImageSizes;
import com.renlenix.desktop.comms.generated.structs.LinkInfo;
import com.renlenix.desktop.utils.FileUtils;

import org.json.JSONObject;

public class CloudMessage extends CloudItem {

    /**
     * Holds every parsed detail. Both constructors assign it, and the JSON one puts in an empty
     * instance when parsing fails, so the getters call it without a null check.
     */
    private AttachmentInfo response;

    public CloudMessage() {
        response = new AttachmentInfo();
    }

    @Override
    public String getFormat() {
        // The extension is taken from the same name getOriginalName resolves, so a fallback type
        // name is used here too when there is no link metadata.
        final String orig_name = getOriginalName();

        return orig_name != null ? FileUtils.getLowerCaseExtension(orig_name) : null;
    }

    @Override
    public String getOriginalName() {
        final LinkInfo x = response.getAttachmentMetadata();

        return x != null ? x.getName() : getTypeName();
    }

    @Override
    public int getSize() {
        final AttachmentInfo x = response;

        // response has no metadata when the JSON constructor fails to parse, so this case falls back to
        // the base size.
        return (x == null || x.getAttachmentMetadata() == null) ? super.getSize() : x.getAttachmentMetadata().getSize();
    }

    @Override
    public String getAlbumArtUrl(String sessionId) {
        final LinkInfo linkInfo = response.getAttachmentMetadata();
        final ImageSizes thumbnails = linkInfo != null ? linkInfo.getThumbnails() : null;
        // Only the medium-size thumbnail is used and sessionId plays no part; a missing LinkInfo
        // or ImageSizes anywhere in the chain yields null.
        String url = thumbnails != null ? thumbnails.getMediumUrl() : null;

        return url != null ? url : null;
    }

    @Override
    public boolean isAudio() {
        return response.getAttachmentType().equals("203") || response.getAttachmentType().equals("202");
    }

    @Override
    protected void parseMetadata(String response) {
        try {
            final JsonBuffer b = new JsonBuffer(response);
            // The parameter shadows the field, hence this.response. Only the LinkInfo is swapped,
            // so other AttachmentInfo values such as the attachment type stay as the constructor
            // set them.
            this.response.setAttachmentMetadata(new LinkInfo(b));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CloudMessage(String json) throws NullPointerException, IllegalArgumentException, JSONException {
        super(json);

        try {
            final JSONObject object = new JSONObject(json);
            this.response = new AttachmentInfo(new JsonBuffer(object));
        } catch (Exception e) {
            e.printStackTrace();
            this.response = new AttachmentInfo();
        }
    }

    public AttachmentInfo getResponse() {
        return response;
    }
}
