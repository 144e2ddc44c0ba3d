/*
 * Holds the metadata for one attachment as ten string fields plus a free-form userInfo map, and
 * moves it to and from a DataBuffer. Reading goes through the DataBuffer constructors, either
 * directly or through parse for a list. serialize writes the fields into a buffer, and toMap
 * builds a plain map from them. The wire keys (orig_name, SESSIONID, ATTACHMENT_TYPE, CONTENT_TYPE
 * and the rest) are written out separately in serialize, toMap and both buffer constructors, so
 * renaming a key means changing all four places. equals and hashCode cover the same eleven fields,
 * which keeps them consistent.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AttachmentData {
    // Fields
    private String origName;
    private String resolution;
    private String size;
    private String format;
    private String description;
    private String cloudThumbnailMd5;
    private String chatThumbnailMd5;
    private String sessionId;
    private String attachmentType;
    private String contentType;
    /**
     * Starts as an empty map, so an object from the no-arg or ten-argument constructor, or one
     * whose userInfo read threw, still holds this map rather than null.
     */
    private HashMap<String, Object> userInfo = new HashMap<String, Object>();

    // Constructor
    public AttachmentData() {

    }
    /**
     * Returns the attachments read from buffer, or null if reading the list itself throws. With
     * isSerialized, the text stored at arrayKey is parsed into a copy of the buffer and the list
     * is taken from its "array" key; otherwise the list is read directly at arrayKey.
     */
    public static ArrayList<AttachmentData> parse(DataBuffer buffer, final String arrayKey, boolean isSerialized) {
        try {
            ArrayList<Object> list;
            DataBuffer b;
            if (isSerialized) {
                b = buffer.copy();
                b.setSource(buffer.getText(arrayKey));
                list = b.getList("array");
            }
            else {
                list = buffer.getList(arrayKey);
            }
            AttachmentData element;
            int len = list.size();
            ArrayList<AttachmentData> result = new ArrayList<AttachmentData>(len);
            for (int i = 0; i < len; i++) {
               // Each element gets its own buffer copy holding just that element, so the
               // constructor's key lookups resolve against the element rather than the outer
               // structure.
               b = buffer.copy();
               b.setValue(list.get(i));
               element = null;
               // An element whose construction throws is dropped, so the result can be shorter
               // than the source: three elements with one malformed yield two entries, with their
               // order kept.
               try {
                  element = new AttachmentData(b);
               }
               //TODO log exception
               catch (Exception e){};
               if (element != null) {
                   result.add(element);
               }
           }
            return result;
           //TODO log exception
        }
        catch (Exception e){
           return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof AttachmentData))
            return false;

        AttachmentData objData = (AttachmentData) obj;

        // Each field is compared null-safely: two nulls match, but a null and a value do not.
        // Because the check uses instanceof, a subclass instance can compare equal.
        return (origName == null ? objData.origName == null : origName.equals(objData.origName))
                && (resolution == null ? objData.resolution == null : resolution.equals(objData.resolution))
                && (size == null ? objData.size == null : size.equals(objData.size))
                && (format == null ? objData.format == null : format.equals(objData.format))
                && (description == null ? objData.description == null : description.equals(objData.description))
                && (cloudThumbnailMd5 == null ? objData.cloudThumbnailMd5 == null : cloudThumbnailMd5.equals(objData.cloudThumbnailMd5))
                && (chatThumbnailMd5 == null ? objData.chatThumbnailMd5 == null : chatThumbnailMd5.equals(objData.chatThumbnailMd5))
                && (sessionId == null ? objData.sessionId == null : sessionId.equals(objData.sessionId))
                && (attachmentType == null ? objData.attachmentType == null : attachmentType.equals(objData.attachmentType))
                && (contentType == null ? objData.contentType == null : contentType.equals(objData.contentType))
                && (userInfo == null ? objData.userInfo == null : userInfo.equals(objData.userInfo));
    }
    /**
     * Writes each field into the caller's buffer under the same keys the buffer constructors read,
     * then returns the buffer's string form.
     */
    public String serialize(final DataBuffer buffer) throws Exception {
        buffer.putString("orig_name", origName);
        buffer.putString("resolution", resolution);
        buffer.putString("size", size);
        buffer.putString("format", format);
        buffer.putString("description", description);
        buffer.putString("cloudThumbnailMd5", cloudThumbnailMd5);
        buffer.putString("chatThumbnailMd5", chatThumbnailMd5);
        buffer.putString("SESSIONID", sessionId);
        buffer.putString("ATTACHMENT_TYPE", attachmentType);
        buffer.putString("CONTENT_TYPE", contentType);
        buffer.putMap("userInfo", userInfo);
        
        return buffer.toString();
    }

    @Override
    public String toString() {
        // Builds a comma-separated dump of every field, ending in a newline; string concatenation
        // prints null fields as "null".
        String retVal = "";
        retVal += "OrigName : " + origName;
        retVal += ", Resolution : " + resolution;
        retVal += ", Size : " + size;
        retVal += ", Format : " + format;
        retVal += ", Description : " + description;
        retVal += ", CloudThumbnailMd5 : " + cloudThumbnailMd5;
        retVal += ", ChatThumbnailMd5 : " + chatThumbnailMd5;
        retVal += ", SessionId : " + sessionId;
        retVal += ", AttchmentType : " + attachmentType;
        retVal += ", ContentType : " + contentType;
        retVal += ", userInfo : " + userInfo;
        retVal += "\n";
        return retVal;
    }

    /**
     * Unlike serialize, this leaves out null fields, so a missing key means the field was null.
     * userInfo goes in as the same map instance, so later changes to either show in both.
     */
    public HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (this.origName != null) {
           map.put("orig_name", this.origName);
       }
        if (this.resolution != null) {
           map.put("resolution", this.resolution);
       }
        if (this.size != null) {
           map.put("size", this.size);
       }
        if (this.format != null) {
           map.put("format", this.format);
       }
        if (this.description != null) {
           map.put("description", this.description);
       }
        if (this.cloudThumbnailMd5 != null) {
           map.put("cloudThumbnailMd5", this.cloudThumbnailMd5);
       }
        if (this.chatThumbnailMd5 != null) {
           map.put("chatThumbnailMd5", this.chatThumbnailMd5);
       }
        if (this.sessionId != null) {
           map.put("SESSIONID", this.sessionId);
       }
        if (this.attachmentType != null) {
           map.put("ATTACHMENT_TYPE", this.attachmentType);
       }
        if (this.contentType != null) {
           map.put("CONTENT_TYPE", this.contentType);
       }
        if (this.userInfo != null) {
           map.put("userInfo", this.userInfo);
       }
        
        return map;
    }
    /**
     * Reads a flat buffer whose keys are the attachment's own fields; each string field falls back
     * to null through getStringOrDefault.
     */
    public AttachmentData(DataBuffer buffer) throws Exception {
        // Set all fields of this object from the buffer
        origName = buffer.getStringOrDefault("orig_name", null);
        resolution = buffer.getStringOrDefault("resolution", null);
        size = buffer.getStringOrDefault("size", null);
        format = buffer.getStringOrDefault("format", null);
        description = buffer.getStringOrDefault("description", null);
        cloudThumbnailMd5 = buffer.getStringOrDefault("cloudThumbnailMd5", null);
        chatThumbnailMd5 = buffer.getStringOrDefault("chatThumbnailMd5", null);
        sessionId = buffer.getStringOrDefault("SESSIONID", null);
        attachmentType = buffer.getStringOrDefault("ATTACHMENT_TYPE", null);
        contentType = buffer.getStringOrDefault("CONTENT_TYPE", null);
        // A failing userInfo read is ignored, including a ClassCastException when the stored map
        // is not a HashMap, and the empty map from the field initializer is kept.
        try {
           userInfo = (HashMap<String, Object>)buffer.getMap("userInfo");
        } catch (Exception ex) {
        }
    }
    /**
     * Reads the attachment nested under subStructKey. With isSerialized, its text is parsed as a
     * new source; otherwise its raw value is installed in the copy. The field reads then use the
     * copy b, not buffer, and failures in getText or getRaw propagate to the caller.
     */
    public AttachmentData(DataBuffer buffer, final String subStructKey, boolean isSerialized) throws Exception {
       DataBuffer b = buffer.copy();
       if (isSerialized) {
           b.setSource(buffer.getText(subStructKey));
       }
       else {
           b.setValue(buffer.getRaw(subStructKey));
       }
       // Set all fields of this object from the sub-structure buffer
        origName = b.getStringOrDefault("orig_name", null);
        resolution = b.getStringOrDefault("resolution", null);
        size = b.getStringOrDefault("size", null);
        format = b.getStringOrDefault("format", null);
        description = b.getStringOrDefault("description", null);
        cloudThumbnailMd5 = b.getStringOrDefault("cloudThumbnailMd5", null);
        chatThumbnailMd5 = b.getStringOrDefault("chatThumbnailMd5", null);
        sessionId = b.getStringOrDefault("SESSIONID", null);
        attachmentType = b.getStringOrDefault("ATTACHMENT_TYPE", null);
        contentType = b.getStringOrDefault("CONTENT_TYPE", null);
        try {
           userInfo = (HashMap<String, Object>)b.getMap("userInfo");
        } catch (Exception ex) {
        }
    }
    /**
     * Sets the ten string fields only; userInfo stays the empty map from its initializer.
     */
    public AttachmentData(String origName, String resolution, String size, String format, String description, String cloudThumbnailMd5, String chatThumbnailMd5, String sessionId, String attachmentType, String contentType) {
        this.origName = origName;
        this.resolution = resolution;
        this.size = size;
        this.format = format;
        this.description = description;
        this.cloudThumbnailMd5 = cloudThumbnailMd5;
        this.chatThumbnailMd5 = chatThumbnailMd5;
        this.sessionId = sessionId;
        this.attachmentType = attachmentType;
        this.contentType = contentType;
    }

    // Getters and Setters
    public String getAttachmentType() {
        return this.attachmentType;
    }
    public String getChatThumbnailMd5() {
        return this.chatThumbnailMd5;
    }
    public String getCloudThumbnailMd5() {
        return this.cloudThumbnailMd5;
    }
    public String getContentType() {
        return this.contentType;
    }
    public String getDescription() {
        return this.description;
    }
    public String getFormat() {
        return this.format;
    }
    public String getOrigName() {
        return this.origName;
    }
    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, so equal objects get equal hashes.
        // Changing a field through a setter changes the hash, so don't do that while the object is
        // held in a hash-based collection.
        return Objects.hash(origName, resolution, size, format, description, cloudThumbnailMd5, chatThumbnailMd5, sessionId, attachmentType, contentType, userInfo);
    }
    public String getResolution() {
        return this.resolution;
    }
    public String getSessionId() {
        return this.sessionId;
    }
    public String getSize() {
        return this.size;
    }
    /**
     * Returns the live map, so the caller's changes to it show up in equals, hashCode, serialize
     * and toMap.
     */
    public HashMap<String, Object> getUserInfo() {
        return this.userInfo;
    }
    public void setAttachmentType(String newValue) {
        this.attachmentType = newValue;
    }
    public void setChatThumbnailMd5(String newValue) {
        this.chatThumbnailMd5 = newValue;
    }
    public void setCloudThumbnailMd5(String newValue) {
        this.cloudThumbnailMd5 = newValue;
    }
    public void setContentType(String newValue) {
        this.contentType = newValue;
    }
    public void setDescription(String newValue) {
        this.description = newValue;
    }
    public void setFormat(String newValue) {
        this.format = newValue;
    }
    public void setOrigName(String newValue) {
        this.origName = newValue;
    }
    public void setResolution(String newValue) {
        this.resolution = newValue;
    }
    public void setSessionId(String newValue) {
        this.sessionId = newValue;
    }
    public void setSize(String newValue) {
        this.size = newValue;
    }
}
