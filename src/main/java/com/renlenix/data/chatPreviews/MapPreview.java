/*
 * Preview for location attachments, which use type 4, whose data string holds latitude and
 * longitude separated by a comma. Every constructor stores a JSON string, json5, for
 * getPreviewText and toJson. Only the JSON-string path, which create also uses, splits the data
 * into the two coordinates.
 */
package com.renlenix.data.chatPreviews;

import com.renlenix.desktop.comms.generated.structs.AttachmentContent;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class MapPreview extends AttachmentPreview {

    private String data3;
    private double latitude;
    private double longitude;
    private String json5;

    MapPreview(String json) throws JSONException {
        super();

        try {
            JSONObject jObj = new JSONObject(json);

            data3 = jObj.getString("data");
            // "40.4,-3.7" gives latitude 40.4 and longitude -3.7. Fewer than two parts or a
            // non-number throws, and the catch below turns that into JSONException.
            String[]arr = data3.split(",");
            latitude = Double.parseDouble(arr[0]);
            longitude = Double.parseDouble(arr[1]);
            setType(Integer.parseInt(jObj.getString("type")));

            // Coordinates are parsed before the type check, so JSON whose data is not a coordinate
            // pair fails there first, with the same JSONException result.
            if (getType() != 4) throw new JSONException("Invalid type: " + getType());

            json5 = jObj.toString();
        } catch (JSONException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new JSONException("Unexpected error " + ex.toString());
        }
    }

    /**
     * Goes through the string constructor, so mapData must be a valid coordinate pair or an
     * IllegalArgumentException is thrown.
     */
    public static MapPreview create(String mapData) {
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("data", mapData);
            jObj.put("type", String.valueOf(4));

            String json = jObj.toString();
            return new MapPreview(json);

        } catch (JSONException ex) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public JSONObject toJson() {

        try {
            return new JSONObject(json5);
        } catch (JSONException ex) {
            throw new RuntimeException("Error creating JSON object: " + ex.getMessage());
        }
    }

    MapPreview(AttachmentRecord attachment) throws IllegalArgumentException {

        if (attachment.getAttachmentType() != 4) {
            throw new IllegalArgumentException("Attachment is not of type map");
        }

        // This path takes the attachment data rather than its id and does not parse coordinates,
        // so latitude and longitude stay 0.0.
        data3 = attachment.getAttachmentData();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("data", data3);
            jObj.put("type", String.valueOf(4));

            json5 = jObj.toString();
        } catch (JSONException ex) {
            throw new IllegalArgumentException();
        }
    }

    MapPreview(AttachmentContent attachmentData) throws IllegalArgumentException {

        if (Integer.parseInt(attachmentData.getType()) != 4) {
            throw new IllegalArgumentException("Attachment is not of type map");
        }

        // As with records, coordinates are not parsed here and stay 0.0.
        data3 = attachmentData.getData();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("data", data3);
            jObj.put("type", String.valueOf(4));

            json5 = jObj.toString();
        } catch (JSONException ex) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public String getPreviewText() { return json5; }

    public String getMapData() { return data3; }
    /**
     * Returns 0.0 unless the preview came from a JSON string or create.
     */
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
}
