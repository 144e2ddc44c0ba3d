/*
 * Holds a raw-data attachment preview (type 100) as JSON text with "data" and "type" keys, built
 * from a JSON string, an AttachmentRecord or an AttachmentContent. Each constructor checks that
 * the type is 100, keeps the data in data5 and stores the JSON in serialized. getPreviewText
 * returns that text unchanged, and toJson parses it into a new object on each call.
 */
package com.renlenix.data.chatPreviews;

import com.renlenix.desktop.comms.generated.structs.AttachmentContent;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class RawDataPreview extends AttachmentPreview {
    private String serialized;
    private String data5;

    /**
     * Logic for deserialization / creation from json string
     * @param json
     * @throws JSONException
     */
    RawDataPreview(String json) throws JSONException {
        JSONObject jObject;

        try {
            jObject = new JSONObject(json);
            // A missing "data" key throws a JSONException, which the first catch rethrows
            // unchanged.
            data5 = jObject.getString("data");
            // A non-numeric type makes parseInt throw NumberFormatException, which the second
            // catch wraps in a JSONException.
            setType(Integer.parseInt(jObject.getString("type")));

            if(getType() != 100) throw new JSONException("Invalid type: " + getType());

            serialized = jObject.toString();
        } catch (JSONException e2) {
            throw e2;
        } catch (Exception e) {
            throw new JSONException("Unexpected error " + e.toString());
        }

    }

    /**
     * Creates raw data preview
     */
    public static RawDataPreview create(String data){
        try {
            JSONObject jObject = new JSONObject();

            // With null data, put stores no "data" key, so the constructor's getString throws and
            // create ends in IllegalArgumentException.
            jObject.put("data", data);

            jObject.put("type", String.valueOf(100));

            String json = jObject.toString();

            return new RawDataPreview(json);
        } catch (JSONException e){
            throw new IllegalArgumentException();
        }
    }

    @Override
    public JSONObject toJson() {
        try {
            // Returns a freshly parsed copy, so edits to the result leave serialized unchanged.
            return new JSONObject(serialized);
        } catch (JSONException e) {
            throw new RuntimeException("Error creating JSON object: " + e.getMessage());
        }
    }


    /**
     * Logic for creating attachment from ony internal type
     * @param attachment
     * @throws IllegalArgumentException
     */
    RawDataPreview(AttachmentRecord attachment) throws IllegalArgumentException {

        // Records of any other type are rejected before a field is set.
        if (attachment.getAttachmentType() != 100) {
            throw new IllegalArgumentException("Attachment is not of type image");
        }

        try {
            data5 = attachment.getAttachmentData();

            JSONObject jObject = new JSONObject();

            jObject.put("data", data5);
            jObject.put("type", String.valueOf(100));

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
    RawDataPreview(AttachmentContent attachment) throws IllegalArgumentException {
        // A non-numeric type makes parseInt throw NumberFormatException, a subclass of
        // IllegalArgumentException, so callers catch the same exception type either way.
        if(Integer.parseInt(attachment.getType()) != 100){
            throw new IllegalArgumentException("Attachment is not of type image");
        }

        try {
            data5 = attachment.getData();

            JSONObject jObject = new JSONObject();

            jObject.put("data", data5);
            jObject.put("type", String.valueOf(100));

            serialized = jObject.toString();
        } catch (JSONException e){
            throw new IllegalArgumentException();
        }
    }

    @Override
    public String getPreviewText() {
        return serialized;
    }

    public String getData3(){
        return data5;
    }
}
