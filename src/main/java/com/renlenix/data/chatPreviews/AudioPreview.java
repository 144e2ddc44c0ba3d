/*
 * Preview for audio attachments, which use type 2, holding the audio data, its playtime and an
 * optional original name. It can be built from a JSON string, an attachment record or a content
 * struct. Each path fills json2, which getPreviewText returns as is and toJson parses again. The
 * record path may open the audio with MediaPlayer to measure its length when no playtime is
 * stored.
 */
package com.renlenix.data.chatPreviews;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.renlenix.desktop.comms.generated.structs.AttachmentContent;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.utils.Logger2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioPreview extends AttachmentPreview {

    /**
     * In seconds on the record path, which divides MediaPlayer milliseconds by 1000; other paths
     * keep whatever number the JSON holds.
     */
    private float playtime;
    private String origName;
    private String json2;
    private boolean revokedByOwner2 = false;
    /**
     * Set only by the JSON-string constructor; updateRevokedByOwner edits this object and
     * serializes it again.
     */
    private JSONObject jsonObject;

    /**
     * The data key and the type key are required and throw JSONException when missing. The type
     * arrives as a string and is parsed to an int.
     */
    AudioPreview(String json) throws JSONException {
        super();
        try {
            JSONObject jObj = new JSONObject(json);

            data = jObj.getString("data");
            setType(Integer.parseInt(jObj.getString("type")));

            // The key "metatada" is tried first, then "metadata"; either must hold a JSON object
            // encoded as a string.
            String metadata = jObj.optString("metatada");
            if (TextUtils.isEmpty(metadata)) {
                metadata = jObj.optString("metadata");
            }
            if (metadata != null && !metadata.isEmpty()) {
                JSONObject mObj = new JSONObject(metadata);
                if (mObj.has("playtime")) {
                    // Inside metadata the playtime is a string, so "12.5" becomes 12.5f; a
                    // non-numeric value ends up as a JSONException through the outer catch.
                    playtime = Float.valueOf(mObj.getString("playtime"));
                }
                if (mObj.has("orig_name")) {
                    origName = mObj.getString("orig_name");
                }
            } else {
                // Without metadata, the top-level playtime is read as a number, so 12.7 stays 12.7.
                playtime = (float) jObj.optDouble("playtime", 0);
            }

            // The type check comes after parsing, so non-audio JSON still fails with
            // JSONException, which lets the factory try the next preview type.
            if (getType() != 2)
                throw new JSONException("Invalid type: " + getType());
            jsonObject = jObj;
            try {
                // userInfo is optional; when it or its flag is missing, revokedByOwner2 stays
                // false.
                JSONObject userInfoObj = jObj.getJSONObject("userInfo");
                revokedByOwner2 = userInfoObj.getBoolean("revoke_by_owner");
            } catch (Exception ignored) {
            }
            json2 = jObj.toString();
        } catch (JSONException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new JSONException("Unexpected error " + ex.toString());
        }
    }


    public static AudioPreview create(String audioData, float playtime) {
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("data", audioData);
            jObj.put("playtime", playtime);
            // The type is stored as the string "2" because the parser reads it with getString and
            // then parseInt.
            jObj.put("type", String.valueOf(2));

            String json = jObj.toString();
            return new AudioPreview(json);

        } catch (JSONException ex) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public JSONObject toJson() {

        try {
            return new JSONObject(json2);
        } catch (JSONException ex) {
            throw new RuntimeException("Error creating JSON object: " + ex.getMessage());
        }
    }

    /**
     * Writes the flag into the stored userInfo and rebuilds json2; if userInfo is missing, the
     * exception is only printed and json2 stays as it was. revokedByOwner2 is left unchanged.
     */
    public void updateRevokedByOwner(Boolean revokedFlag) {
        try {
            JSONObject userInfo = jsonObject.getJSONObject("userInfo");
            userInfo.put("revoke_by_owner", revokedFlag);
            json2 = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    AudioPreview(AttachmentRecord attachment) throws IllegalArgumentException {

        // Rejects non-audio records; metadata is also required, and a missing one throws
        // IllegalArgumentException.
        if (attachment.getAttachmentType() != 2) {
            throw new IllegalArgumentException("Attachment is not of type image");
        }

        try {
            data = attachment.getAttachmentId();
            String attachmentData = attachment.getAttachmentData();
            if (attachment.getAttachmentMetadata() == null) {
                throw new IllegalArgumentException("Attachment metadata is missing");
            }
            JSONObject metadata = new JSONObject(attachment.getAttachmentMetadata());
            if (metadata.has("playtime")) {
                playtime = Float.parseFloat(metadata.getString("playtime"));
            }
            // Zero means the metadata had no playtime or stored 0, so the audio source is prepared
            // synchronously to read its length. For example, 83500 ms gives 83.5 seconds.
            if (playtime == 0) {
                // Read the duration from the audio source itself
                MediaPlayer player = null;
                try {
                    player = new MediaPlayer();
                    player.setDataSource(attachmentData);
                    player.prepare();
                    playtime = player.getDuration() / 1000f;
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger2.debug("Exception: " + e.getMessage());
                } finally {
                    // Released in finally so the player is freed whether or not prepare succeeded.
                    if (player != null) player.release();
                }
            }

            // Only data, playtime and type are written here, so origName and userInfo are not
            // carried into json2.
            JSONObject jObj = new JSONObject();
            jObj.put("data", data);
            jObj.put("playtime", playtime);
            jObj.put("type", String.valueOf(2));

            json2 = jObj.toString();
        } catch (JSONException ex) {
            throw new IllegalArgumentException();
        }
    }

    AudioPreview(AttachmentContent attachmentData) throws IllegalArgumentException {

        // A non-numeric type throws NumberFormatException, which the factory catches as
        // IllegalArgumentException.
        if (Integer.parseInt(attachmentData.getType()) != 2) {
            throw new IllegalArgumentException("Attachment is not of type image");
        }

        try {
            data = attachmentData.getData();
            JSONObject jObj = new JSONObject();
            jObj.put("data", data);
            // Nothing on this path sets playtime, so the JSON always records 0.
            jObj.put("playtime", playtime);
            jObj.put("type", String.valueOf(2));

            json2 = jObj.toString();
        } catch (JSONException ex) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public String getPreviewText() {
        return json2;
    }

    public String getAudioData() {
        return data;
    }

    public float getPlaytime() {
        return playtime;
    }

    public String getOrigName() {
        return origName;
    }

    /**
     * Separate from the base class getRevokedFlag, which reads a different field.
     */
    public Boolean getRevokedByOwner() {
        return revokedByOwner2;
    }

    public void setRevokedByOwner(Boolean revokedByOwner) {
        this.revokedByOwner2 = revokedByOwner;
    }
}
