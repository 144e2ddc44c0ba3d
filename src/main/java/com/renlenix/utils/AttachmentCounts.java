package com.renlenix.utils;

import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * How many attachments of each kind a message carries, kept with the message as its metadata so
 * a preview ("2 photos, 1 file") can be built before the attachments themselves are loaded.
 * Kinds by attachment type: 1 image, 2 audio, 3 video, 4 location, 10 file.
 */
public class AttachmentCounts {

    private int imageCount;
    private int audioCount;
    private int videoCount;
    private int locationCount;
    private int fileCount;

    /** The counts of a list of attachments as metadata text; null entries are skipped. */
    public static String serialize(List<AttachmentRecord> attachments) {
        AttachmentCounts counts = new AttachmentCounts();
        if (attachments != null) {
            for (AttachmentRecord attachment : attachments) {
                if (attachment == null) {
                    continue;
                }
                switch (attachment.getAttachmentType()) {
                    case 1: counts.imageCount++; break;
                    case 2: counts.audioCount++; break;
                    case 3: counts.videoCount++; break;
                    case 4: counts.locationCount++; break;
                    case 10: counts.fileCount++; break;
                    default: break;
                }
            }
        }
        try {
            return new JSONObject()
                    .put("image", counts.imageCount)
                    .put("audio", counts.audioCount)
                    .put("video", counts.videoCount)
                    .put("location", counts.locationCount)
                    .put("file", counts.fileCount)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The counts in metadata text; all zero for null or text that is not such metadata. */
    public static AttachmentCounts parse(String metadata) {
        AttachmentCounts counts = new AttachmentCounts();
        if (metadata == null) {
            return counts;
        }
        try {
            JSONObject json = new JSONObject(metadata);
            counts.imageCount = json.optInt("image");
            counts.audioCount = json.optInt("audio");
            counts.videoCount = json.optInt("video");
            counts.locationCount = json.optInt("location");
            counts.fileCount = json.optInt("file");
        } catch (JSONException e) {
            // Not counts metadata: no attachments are derived from it.
        }
        return counts;
    }

    public int getImageCount() {
        return imageCount;
    }

    public int getAudioCount() {
        return audioCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getLocationCount() {
        return locationCount;
    }

    public int getFileCount() {
        return fileCount;
    }
}
