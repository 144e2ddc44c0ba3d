/*
 * Preview for image attachments, which use type 1, holding an image data string and an optional
 * md5. Like the other previews, each constructor builds a JSON string, json4, which getPreviewText
 * returns and toJson parses again. The JSON-string path also keeps the parsed object so the
 * revoked flag inside userInfo can be updated later.
 */
package com.renlenix.data.chatPreviews;

import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.structs.AttachmentContent;
import com.renlenix.desktop.comms.generated.structs.AttachmentData;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagePreview extends AttachmentPreview {

    private String data2;
    private String json4;
    private boolean revokedByOwner3 = false;
    private JSONObject jsonObject;

    /**
     * Data and md5 are optional and become null when missing; type is required and must be 1.
     */
    ImagePreview(String json) throws JSONException {
        super();

        try {
            JSONObject jObj = new JSONObject(json);

            try { data2 = jObj.getString("data"); } catch (Exception ignore) { data2 = null; }
            setType(Integer.parseInt(jObj.getString("type")));
            try { setMd5(jObj.getString("md5")); } catch (Exception ignore) { setMd5(null); }

            // Non-image JSON throws JSONException so the factory moves on to the next type.
            if (getType() != 1) throw new JSONException("Invalid type: " + getType());

            // Set only on this path; updateRevokedByOwner depends on it.
            jsonObject = jObj;
            try {
                JSONObject userInfoObj = jObj.getJSONObject("userInfo");
                revokedByOwner3 = userInfoObj.getBoolean("revoke_by_owner");
            } catch (Exception ignored) {
            }
            json4 = jObj.toString();
        } catch (JSONException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new JSONException("Unexpected error " + ex.toString());
        }
    }

    public static ImagePreview create(String imageData) {
        try {
            JSONObject jObj = new JSONObject();
            // A null imageData leaves out the data key, so the parsed preview ends up with null
            // image data.
            if (imageData != null) {
                jObj.put("data", imageData);
            }
            jObj.put("type", String.valueOf(1));

            String json = jObj.toString();
            return new ImagePreview(json);

        } catch (JSONException ex) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public JSONObject toJson() {

        try {
            return new JSONObject(json4);
        } catch (JSONException ex) {
            throw new RuntimeException("Error creating JSON object: " + ex.getMessage());
        }
    }

    /**
     * Edits userInfo inside the stored object and rebuilds json4; a missing userInfo only prints
     * the exception, and revokedByOwner3 is unchanged.
     */
    public void updateRevokedByOwner(Boolean revokedFlag) {
        try {
            JSONObject userInfo = jsonObject.getJSONObject("userInfo");
            userInfo.put("revoke_by_owner", revokedFlag);
            json4 = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    ImagePreview(AttachmentRecord attachment) throws IllegalArgumentException {

        if (attachment.getAttachmentType() != 1) {
            throw new IllegalArgumentException("Attachment is not of type image");
        }

        if (attachment.getAttachmentMetadata() != null) {
            try {
                // The metadata is only parsed to check it; the result is discarded and a failure
                // is just logged.
                new AttachmentData(new JsonBuffer(attachment.getAttachmentMetadata()));
                data2 = attachment.getAttachmentId();
            } catch (Exception ex) {
                Logger2.debug("Exception: " + ex.getMessage());
            }
        }
        if (data2 == null) {
            try {
                data2 = attachment.getAttachmentId();
            } catch (Exception ex) {
                Logger2.debug("Exception: " + ex.getMessage());
            }
        }
        // Whatever the earlier steps did, data2 ends up as the attachment id. Only data and type
        // go into json4, so md5 stays unset on this path.
        try {
            data2 = attachment.getAttachmentId();
            JSONObject jObj = new JSONObject();
            jObj.put("data", data2);
            jObj.put("type", String.valueOf(1));

            json4 = jObj.toString();
        } catch (JSONException ex) {
            throw new IllegalArgumentException();
        }
    }

    ImagePreview(AttachmentContent attachmentData) throws IllegalArgumentException {

        // A non-numeric type throws NumberFormatException, which counts as
        // IllegalArgumentException in the factory.
        if (Integer.parseInt(attachmentData.getType()) != 1) {
            throw new IllegalArgumentException("Attachment is not of type image");
        }

        data2 = attachmentData.getData();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("data", data2);
            jObj.put("type", String.valueOf(1));

            json4 = jObj.toString();
        } catch (JSONException ex) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public String getPreviewText() {
        return json4;
    }

    public String getImageData() {
        return data2;
    }

    public Boolean getRevokedByOwner() {
        return revokedByOwner3;
    }

    public void setRevokedByOwner(Boolean revokedByOwner) {
        this.revokedByOwner3 = revokedByOwner;
    }

}
