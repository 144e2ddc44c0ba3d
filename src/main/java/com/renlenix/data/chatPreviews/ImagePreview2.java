/*
 * Holds an image attachment preview (type 3) as JSON text with "data", "md5" and "type" keys,
 * built from a JSON string, an AttachmentRecord or an AttachmentContent. Each constructor ends by
 * storing that text in serialized. getPreviewText returns serialized unchanged, and toJson parses
 * it into a new object on each call. Only the JSON constructor keeps the parsed object in json6
 * and reads userInfo.revoke_by_owner. setRevokedByOwnerInJson writes that flag back into the JSON
 * text, while setRevokedByOwner changes only the field.
 */
package com.renlenix.data.chatPreviews;

import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.structs.AttachmentContent;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.generated.structs.MediaInfo2;
import com.renlenix.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagePreview2 extends AttachmentPreview {
    /**
     * The JSON text of this preview; toJson and getPreviewText read it, and
     * setRevokedByOwnerInJson replaces it.
     */
    private String serialized;
    private String data4;
    /**
     * Parsed object set by the JSON constructor; the other constructors leave it null until
     * setRevokedByOwnerInJson rebuilds it from serialized.
     */
    private JSONObject json6;

    private boolean revokedByOwner4 = false;

    /**
     * Logic for deserialization / creation from json string
     * @param json
     * @throws JSONException
     */
    ImagePreview2(String json) throws JSONException {
        JSONObject jObject;

        try {
            jObject = new JSONObject(json);

            try {
                data4 = jObject.getString("data");
                setMd5(jObject.getString("md5"));

                // optString returns an empty string when "metatada" is absent, so size is read
                // only when that key holds nested JSON text with a "size" entry.
                String metadata = jObject.optString("metatada");
                if(metadata != null && !metadata.isEmpty()){
                    JSONObject jsonMetadata = new JSONObject(metadata);
                    size = jsonMetadata.getLong("size");
                }

            } catch (Exception e2){
                Logger2.debug("Exception: " + e2.getMessage());

                // Reached when "data", "md5" or the metadata fails; it retries md5 and size alone,
                // so data4 keeps whatever was set before the failure. For example, create("abc",
                // null) sets data4 to "abc", then getString("md5") throws, the retry throws again
                // and md5 stays unset.
                try {
                    setMd5(jObject.getString("md5"));

                    String metadata = jObject.optString("metatada");
                    if(metadata != null && !metadata.isEmpty()){
                        JSONObject jsonMetadata = new JSONObject(metadata);
                        size = jsonMetadata.getLong("size");
                    }
                } catch (Exception e3) {
                    e2.printStackTrace();
                }
            }

            // A non-numeric type makes parseInt throw NumberFormatException, which the outer catch
            // wraps in a JSONException; a numeric type other than 3 is rejected on the next line.
            setType(Integer.parseInt(jObject.getString("type")));
            if(getType() != 3) throw new JSONException("Invalid type: " + getType());

            try {
                // Assigned before the lookup so json6 is kept even when userInfo or its flag is
                // missing and the exception is swallowed.
                json6 = jObject;
                revokedByOwner4 = jObject.getJSONObject("userInfo").getBoolean("revoke_by_owner");
            } catch (Exception e){
                // userInfo or key missing -> Ignore exception
            }

            serialized = jObject.toString();
        } catch (JSONException e2) {
            throw e2;
        } catch (Exception e) {
            throw new JSONException("Unexpected error " + e.toString());
        }

    }

    /**
     * Creates image preview
     */
    public static ImagePreview2 create(String data, String md5){
        try {
            JSONObject jObject = new JSONObject();

            // Null data is stored as an empty string so the constructor's getString("data")
            // succeeds; a null md5 leaves that key out.
            if(data != null)
                jObject.put("data", data);
            else
                jObject.put("data", "");

            if(md5 != null)
                jObject.put("md5", md5);

            jObject.put("type", String.valueOf(3));

            String json = jObject.toString();

            return new ImagePreview2(json);
        } catch (JSONException e){
            // Any JSONException from building or parsing becomes an unchecked
            // IllegalArgumentException.
            throw new IllegalArgumentException();
        }
    }

    @Override
    public JSONObject toJson() {
        try {
            // Parses a new object on each call, so changes a caller makes to the result never
            // reach serialized.
            return new JSONObject(serialized);
        } catch (JSONException e) {
            throw new RuntimeException("Error creating JSON object: " + e.getMessage());
        }
    }

    public void setRevokedByOwnerInJson(Boolean revokedByOwner){
        try {
            // If "userInfo" is absent, getJSONObject throws a JSONException, which is printed
            // while serialized stays as it was; revokedByOwner4 is not updated here.
            if (json6 == null) json6 = new JSONObject(serialized);
            json6.getJSONObject("userInfo").put("revoke_by_owner", revokedByOwner);
            serialized = json6.toString();
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Logic for creating attachment from ony internal type
     * @param attachment
     * @throws IllegalArgumentException
     */
    ImagePreview2(AttachmentRecord attachment) throws IllegalArgumentException {

        if (attachment.getAttachmentType() != 3) {
            throw new IllegalArgumentException("Attachment is not of type image");
        }

        setMd5(attachment.getAttachmentId());

        data4 = null;

        // read data from attachment metadata
        if (attachment.getAttachmentMetadata() != null) {
            try {
                // The data is the chat thumbnail md5 read from the record's metadata; any failure
                // here leaves data4 null, which the check below turns into
                // IllegalArgumentException.
                data4 = (new MediaInfo2(new JsonBuffer(attachment.getAttachmentMetadata()))).getChatThumbnailMd5();
            } catch (Exception e) {
                Logger2.debug("Exception: " + e.getMessage());
            }
        }

        if(data4 == null) throw new IllegalArgumentException();

        try {
            JSONObject jObject = new JSONObject();

            jObject.put("md5", getMd5());
            jObject.put("data", data4);
            jObject.put("type", String.valueOf(3));

            serialized = jObject.toString();
        } catch (JSONException e){
            throw new IllegalArgumentException();
        }
    }

    /**
     * Logic for creating attachment from ony internal type
     * @param attachment
     * @throws IllegalArgumentException
     */
    ImagePreview2(AttachmentContent attachment) throws IllegalArgumentException {
        if(Integer.parseInt(attachment.getType()) != 3){
            throw new IllegalArgumentException("Attachment is not of type image");
        }

        try {
            data4 = attachment.getData();

            JSONObject jObject = new JSONObject();

            jObject.put("md5", getMd5());
            jObject.put("data", data4);
            jObject.put("type", String.valueOf(3));

            serialized = jObject.toString();
        } catch (JSONException e){
            throw new IllegalArgumentException();
        }
    }

    /**
     * Builds a preview without an md5 key; the JSON constructor's fallback handles that missing
     * key.
     */
    public static ImagePreview2 createFromData(String data){
        return create(data, null);
    }

    @Override
    public String getPreviewText() {
        return serialized;
    }

    public String getData2(){
        return data4;
    }

    public Boolean getRevokedByOwner() {
        return revokedByOwner4;
    }

    public void setRevokedByOwner(Boolean revokedByOwner4) {
        this.revokedByOwner4 = revokedByOwner4;
    }
}
