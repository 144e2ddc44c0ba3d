/*
 * Base type for chat attachment previews, plus static factories that build a preview by trying
 * subclass constructors in a fixed order and keeping the first one that does not throw. Record and
 * struct constructors reject a wrong attachment type with IllegalArgumentException, and string
 * constructors reject it with JSONException, which each factory catches before moving on. The
 * previewOf methods pick one attachment from a list, build its preview and return its preview
 * text, returning null for empty lists, unmatched attachments or any error.
 */
package com.renlenix.data.chatPreviews;

import com.renlenix.desktop.comms.generated.structs.AttachmentContent;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.youtube.YoutubeUtils;

import app.attachments.AttachmentList;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses fill the shared data, type and md5 fields through the protected setters and supply
 * their own preview text and JSON form.
 */
public abstract class AttachmentPreview {

    protected long size;
    protected String data;
    private int type;
    private String md5;
    private JSONObject json;
    private boolean revokedByOwner = false;

    /**
     * Tries ImagePreview, ImagePreview2, MapPreview, RawDataPreview and AudioPreview in that
     * order. Only IllegalArgumentException moves on to the next type; any other exception reaches
     * the caller.
     */
    public static AttachmentPreview fromAttachment(AttachmentRecord attachment) {
        try {
            return new ImagePreview(attachment);
        } catch (IllegalArgumentException ignore) {
        }

        try {
            return new ImagePreview2(attachment);
        } catch (IllegalArgumentException ignore) {
        }

        try {
            return new MapPreview(attachment);
        } catch (IllegalArgumentException ignore) {
        }

        try {
            return new RawDataPreview(attachment);
        } catch (IllegalArgumentException ignore) {
        }

        try {
            return new AudioPreview(attachment);
        } catch (IllegalArgumentException ignore) {
        }

        return null;
    }

    /**
     * A non-numeric type string makes Integer.parseInt throw NumberFormatException, a subclass of
     * IllegalArgumentException, so it is caught like a type mismatch. If every constructor rejects
     * the struct, the result is null.
     */
    private static AttachmentPreview fromAttachmentData(AttachmentContent attachmentData) {
        try {
            return new ImagePreview(attachmentData);
        } catch (IllegalArgumentException ignore) {
        }

        try {
            return new ImagePreview2(attachmentData);
        } catch (IllegalArgumentException ignore) {
        }

        try {
            return new MapPreview(attachmentData);
        } catch (IllegalArgumentException ignore) {
        }

        try {
            return new RawDataPreview(attachmentData);
        } catch (IllegalArgumentException ignore) {
        }

        return null;
    }

    /**
     * Each constructor parses the string again and throws JSONException on a bad shape or a wrong
     * type. ChatPreview is the last option, reached through parseMetadata, and null means every
     * attempt threw.
     */
    public static AttachmentPreview fromJsonString(String json) {
        try {
            return new ImagePreview(json);
        } catch (JSONException ignore) {
        }

        try {
            return new ImagePreview2(json);
        } catch (JSONException ignore) {
        }

        try {
            return new AudioPreview(json);
        } catch (JSONException ignore) {
        }

        try {
            return new MapPreview(json);
        } catch (JSONException ignore) {
        }

        try {
            return new RawDataPreview(json);
        } catch (JSONException ignore) {
        }

        try {
            ChatPreview cp = new ChatPreview();
            cp.parseMetadata(json);
            return cp;
        } catch (JSONException ignore) {
        }

        return null;
    }

    public static AttachmentPreview fromJsonObject(Object json) {
        // Anything that is not a JSONObject, including null, a JSONArray or a plain String, gives
        // null.
        if (json == null || !(json instanceof JSONObject)) {
            return null;
        }

        // The object is serialized and parsed again, so it takes the same path and order as
        // fromJsonString.
        return AttachmentPreview.fromJsonString(((JSONObject) json).toString());
    }

    public static String previewOfAttachments(List<AttachmentRecord> attachmentsList) {
        if (attachmentsList == null || attachmentsList.size() == 0) {
            return null;
        }

        try {
            // AttachmentList.pickPrimary chooses which attachment the preview describes.
            AttachmentRecord primary = AttachmentList.pickPrimary(attachmentsList);

            if (primary != null) {
                AttachmentPreview preview = fromAttachment(primary);

                if (preview == null) {
                    // Fall back to the preview data stored in the attachment
                    preview = fromJsonObject(primary.getAttachmentPreviewData());
                }

                if (preview != null) {
                    return preview.getPreviewText();
                }
            }
        } catch (Exception ex) {
            // Any failure, including one from pickPrimary or a constructor, is logged and ends in
            // null rather than reaching the caller.
            Logger2.error("Unexpected error computing the preview data of an attachment list: " + ex.getMessage());
        }

        return null;
    }


    /**
     * Same flow as previewOfAttachments but for content structs, with no stored-JSON fallback and
     * failures logged at debug level.
     */
    public static String previewOfAttachmentData(List<AttachmentContent> attachmentsList) {
        if (attachmentsList == null || attachmentsList.size() == 0) {
            return null;
        }
        try {
            AttachmentContent primary = AttachmentList.pickPrimaryStruct(attachmentsList);
            if (primary != null) {
                AttachmentPreview preview = fromAttachmentData(primary);

                if (preview != null) {
                    return preview.getPreviewText();
                }
            }

        } catch (Exception ex) {
            Logger2.debug("Unexpected error computing the preview data of an attachment list: " + ex.getMessage());
        }

        return null;
    }

    public static String previewOfAttachmentList(List<AttachmentRecord> attachmentsList) {
        if (attachmentsList == null || attachmentsList.size() == 0) {
            return null;
        }

        try {
            // Differs from previewOfAttachments only in taking the first list item instead of the
            // primary one.
            AttachmentRecord primary = AttachmentList.pickFirstItem(attachmentsList);

            if (primary != null) {
                AttachmentPreview preview = fromAttachment(primary);

                if (preview == null) {
                    // Fall back to the preview data stored in the attachment
                    preview = fromJsonObject(primary.getAttachmentPreviewData());
                }

                if (preview != null) {
                    return preview.getPreviewText();
                }
            }
        } catch (Exception ex) {
            Logger2.error("Unexpected error computing the preview data of an attachment list: " + ex.getMessage());
        }

        return null;
    }

    /**
     * The extracted video id is wrapped in a RawDataPreview; a null id or any exception on the way
     * gives null.
     */
    public static String fromYoutubeUrl(String url) {
        try {
            String videoUrl = YoutubeUtils.extractVideoId(url);
            if (videoUrl != null) {
                return RawDataPreview.create(videoUrl).getPreviewText();
            }
        } catch (Exception ignore) {
        }

        return null;
    }


    protected AttachmentPreview() {
    }

    public String getData() {
        return data;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Reads the base flag only; the audio and image subclasses keep their own separate revoked
     * fields.
     */
    public Boolean getRevokedFlag() {
        return revokedByOwner;
    }

    public long getSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    public void setData(String data) {
        this.data = data;
    }

    protected void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setRevokedFlag(Boolean revokedFlag) {
        this.revokedByOwner = revokedFlag;
    }

    protected void setType(int type) {
        this.type = type;
    }

    /**
     * In the subclasses shown here, this returns the stored JSON string itself.
     */
    public abstract String getPreviewText();

    /**
     * In the subclasses shown here, each call parses the stored string into a new object, so
     * editing the result leaves the preview unchanged.
     */
    public abstract JSONObject toJson();
}
