/*
 * Holds one attachment's fields and moves them between a DataBuffer and plain Java forms. Records
 * come in three ways. The one-argument constructor reads each field by its own key. The key-based
 * constructor first aims a buffer copy at the value under a key. parseList builds one record per
 * list element. Records go out through serialize, which writes into the caller's buffer and
 * returns its text, and through toMap, which builds a fresh map. None of these, nor equals,
 * hashCode or toString, touch downloaded, localPath or attachmentThumbnail.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AttachmentRecord{
    private String attachmentMd5;
    private String attachmentData;
    private int attachmentType;
    private int attachmentSent;
    private String attachmentMetadata;
    private String attachmentMimetype;
    private int attachmentSize;
    private String attachmentId;
    /**
     * Held as a plain Object, so equals compares it with Objects.equals, where null on both sides
     * counts as equal.
     */
    private Object attachmentPreviewData;
    /**
     * Starts as an empty map, so records from the no-argument or ten-argument constructor carry an
     * empty map rather than null. The buffer constructors replace it with whatever getMap yields
     * and keep the empty map only when getMap throws.
     */
    private HashMap<String, Object> userInfo = new HashMap<>();
    private boolean ready;
    // Kept on the device only, never on the wire: whether the file was downloaded (1) or not (0),
    // and where the downloaded file lies.
    private int downloaded;
    private String localPath;
    // Device-only too: the thumbnail key of a drive item picked as a recent file.
    private String attachmentThumbnail;
public AttachmentRecord(){} 

    /**
     * Builds records from a list found under key. With serialized true, the text under key is
     * parsed into a buffer copy and the list is taken from that copy's "array" entry; otherwise
     * the list is read straight from key. Each element is then wrapped in its own buffer copy and
     * passed to the one-argument constructor.
     */
    public static ArrayList<AttachmentRecord> parseList(DataBuffer buffer, String key, boolean serialized) {
        try {
            ArrayList<Object> sourcelist;

            if (serialized) {
                DataBuffer list_buffer = buffer.copy();
                String parsableStr=buffer.getText(key);
                list_buffer.setSource(parsableStr);
                sourcelist = list_buffer.getList("array");
            } else {
                sourcelist = buffer.getList(key);
            }
            // If no list was found, sourcelist is null and size() throws here, which ends in the
            // null return below.
            int iSize = sourcelist.size();
            ArrayList<AttachmentRecord> out = new ArrayList<AttachmentRecord>(iSize);

            for (int i = 0; i < iSize; i++) {
                AttachmentRecord item = null;
                DataBuffer dataBuffer = buffer.copy();
                dataBuffer.setValue(sourcelist.get(i));
                // An element whose constructor throws is dropped without a trace. A three-element
                // list with a bad middle element therefore yields a list of two, and output
                // positions no longer line up with the source.
                try {
                    item = new AttachmentRecord(dataBuffer);
                } catch (Exception ee) {
                }

                if (item != null) {
                    out.add(item);
                }
            }

            return out;

        } catch (Exception e) {
            // Any failure outside the per-element step, such as a missing list or a parse error,
            // returns null instead of an empty list, so callers must check for null.
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // value never changes, so reaching the end means every compared field matched.
        boolean value = true;
        if (this == obj) {
            return true;
        } else {

            // Only an AttachmentRecord or a subclass can be equal. Strings and userInfo are
            // compared null-safely, and the three ints and ready are compared by value.
            if (obj instanceof AttachmentRecord) {

                AttachmentRecord record = (AttachmentRecord) obj;

                if (attachmentMd5 == null ? record.attachmentMd5 != null : !attachmentMd5.equals(record.attachmentMd5))
                    return false;

                if (attachmentData == null ? record.attachmentData != null : !attachmentData.equals(record.attachmentData))
                    return false;

                if (attachmentType !=  record.attachmentType)
                    return false;

                if (attachmentSent !=  record.attachmentSent)
                    return false;

                if (attachmentMetadata == null ? record.attachmentMetadata != null : !attachmentMetadata.equals(record.attachmentMetadata))
                    return false;

                if (attachmentMimetype == null ? record.attachmentMimetype != null : !attachmentMimetype.equals(record.attachmentMimetype))
                    return false;

                if (attachmentSize !=  record.attachmentSize)
                    return false;

                if (attachmentId == null ? record.attachmentId != null : !attachmentId.equals(record.attachmentId))
                    return false;

                if (ready !=  record.ready)
                    return false;

                if (!Objects.equals(attachmentPreviewData, record.attachmentPreviewData))
                    return false;

                if (userInfo == null ? record.userInfo != null : !userInfo.equals(record.userInfo))
                    return false;

            } else {
                return false;
            }
            return value;
        }
    }

    /**
     * Writes the eleven wire fields into the buffer passed in rather than into a fresh one, and
     * returns that buffer's text. Null strings and a null preview are handed to the buffer as they
     * are, not skipped.
     */
    public String serialize(final DataBuffer buffer) throws Exception { 
        buffer.putString("attachmentMd5",attachmentMd5);
        buffer.putString("attachmentData",attachmentData);
        buffer.putInt("attachmentType",attachmentType);
        buffer.putInt("attachmentSent",attachmentSent);
        buffer.putString("attachmentMetadata",attachmentMetadata);
        buffer.putString("attachmentMimetype",attachmentMimetype);
        buffer.putInt("attachmentSize",attachmentSize);
        buffer.putString("attachmentId",attachmentId);
        buffer.putBoolean("ready",ready);
        buffer.putObject("attachmentPreviewData",attachmentPreviewData);
        buffer.putMap("userInfo",userInfo);
        return buffer.toString();
    }

    @Override
    public String toString() {
        // Joins the wire fields as "Name : value" pairs separated by commas and ends the text with
        // a newline; null fields print as null.
        String result = "";

        result += "AttachmentMd5 : "+attachmentMd5;

        result += ", AttachmentData : "+attachmentData;

        result += ", AttachmentType : "+attachmentType;

        result += ", AttachmentSent : "+attachmentSent;

        result += ", AttachmentMetadata : "+attachmentMetadata;

        result += ", AttachmentMimetype : "+attachmentMimetype;

        result += ", AttachmentSize : "+attachmentSize;

        result += ", AttachmentId : "+attachmentId;

        result += ", Ready : "+ready;

        result += ", AttachmentPreviewData : "+attachmentPreviewData;

        result += ", userInfo : "+userInfo;

        result += "\n";
        return result;
    }

    @SuppressWarnings("unchecked")
    public HashMap<String, Object> toMap()throws Exception {
        // Unlike serialize, toMap leaves out null strings and a null userInfo. The three ints and
        // ready are always put, and attachmentPreviewData is put even when null, so a record with
        // no preview gives a map whose attachmentPreviewData key maps to null.
        HashMap<String, Object> map = new HashMap<>();
        if (attachmentMd5!=null){
            map.put("attachmentMd5", attachmentMd5);
        }
        if (attachmentData!=null){
            map.put("attachmentData", attachmentData);
        }
            map.put("attachmentType", attachmentType);
            map.put("attachmentSent", attachmentSent);
        if (attachmentMetadata!=null){
            map.put("attachmentMetadata", attachmentMetadata);
        }
        if (attachmentMimetype!=null){
            map.put("attachmentMimetype", attachmentMimetype);
        }
            map.put("attachmentSize", attachmentSize);
        if (attachmentId!=null){
            map.put("attachmentId", attachmentId);
        }
            map.put("ready", ready);
            map.put("attachmentPreviewData", attachmentPreviewData);
        if (userInfo!=null){
            map.put("userInfo", userInfo);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public AttachmentRecord(final DataBuffer buffer) throws Exception {

        attachmentMd5 = buffer.getStringOrDefault("attachmentMd5",null);
        attachmentData = buffer.getStringOrDefault("attachmentData",null);
        attachmentType = buffer.getIntOrDefault("attachmentType",0);
        attachmentSent = buffer.getIntOrDefault("attachmentSent",0);
        attachmentMetadata = buffer.getStringOrDefault("attachmentMetadata",null);
        attachmentMimetype = buffer.getStringOrDefault("attachmentMimetype",null);
        attachmentSize = buffer.getIntOrDefault("attachmentSize",0);
        attachmentId = buffer.getStringOrDefault("attachmentId",null);
        ready = buffer.getBooleanOrDefault("ready",false);
        attachmentPreviewData = buffer.getObjectOrDefault("attachmentPreviewData",null);
        // Only a failing getMap is swallowed, leaving userInfo as the empty initial map. A failure
        // in any earlier getter leaves the constructor by exception, which parseList turns into a
        // skipped element.
        try {
            userInfo = (HashMap<String, Object>)buffer.getMap("userInfo");
        }catch (Exception e){
            // Not necessary to consider about.
        }
    }

    @SuppressWarnings("unchecked")
    public AttachmentRecord(final DataBuffer buffer, String key, boolean serialized) throws Exception {
        DataBuffer sourceBuffer = buffer.copy();

        if (serialized) {
            String parsableStr=buffer.getText(key);
            sourceBuffer.setSource(parsableStr);
        }else {
            Object mapObject = buffer.getRaw(key);
            sourceBuffer.setValue(mapObject);
        }

        attachmentMd5 = sourceBuffer.getStringOrDefault("attachmentMd5",null);
        attachmentData = sourceBuffer.getStringOrDefault("attachmentData",null);
        attachmentType = sourceBuffer.getIntOrDefault("attachmentType",0);
        attachmentSent = sourceBuffer.getIntOrDefault("attachmentSent",0);
        attachmentMetadata = sourceBuffer.getStringOrDefault("attachmentMetadata",null);
        attachmentMimetype = sourceBuffer.getStringOrDefault("attachmentMimetype",null);
        attachmentSize = sourceBuffer.getIntOrDefault("attachmentSize",0);
        attachmentId = sourceBuffer.getStringOrDefault("attachmentId",null);
        ready = sourceBuffer.getBooleanOrDefault("ready",false);
        attachmentPreviewData = sourceBuffer.getObjectOrDefault("attachmentPreviewData",null);
        try {
            userInfo = (HashMap<String, Object>)sourceBuffer.getMap("userInfo");
        }catch (Exception e){
            // Not necessary to consider about.
        }
    }

    /**
     * Sets the ten wire fields other than userInfo, which keeps its empty initial map.
     */
    public AttachmentRecord (String attachmentMd5Input, String attachmentDataInput, int attachmentTypeInput, int attachmentSentInput, String attachmentMetadataInput, String attachmentMimetypeInput, int attachmentSizeInput, String attachmentIdInput, boolean readyInput, Object attachmentPreviewDataInput) {
        attachmentMd5 = attachmentMd5Input;
attachmentData = attachmentDataInput;
attachmentType = attachmentTypeInput;
attachmentSent = attachmentSentInput;
attachmentMetadata = attachmentMetadataInput;
attachmentMimetype = attachmentMimetypeInput;
attachmentSize = attachmentSizeInput;
attachmentId = attachmentIdInput;
ready = readyInput;
attachmentPreviewData = attachmentPreviewDataInput;
}

    public String getAttachmentData(){
        return attachmentData;

    }

    public String getAttachmentId(){
        return attachmentId;

    }

    public String getAttachmentMd5(){
        return attachmentMd5;

    }

    public String getAttachmentMetadata(){
        return attachmentMetadata;

    }

    public String getAttachmentMimetype(){
        return attachmentMimetype;

    }

    public Object getAttachmentPreviewData(){
        return attachmentPreviewData;

    }

    public String getAttachmentThumbnail(){
        return attachmentThumbnail;
    }

    public int getAttachmentSent(){
        return attachmentSent;

    }

    public int getAttachmentSize(){
        return attachmentSize;

    }

    public int getAttachmentType(){
        return attachmentType;

    }

    public boolean getReady(){
        return ready;

    }

    /**
     * Returns the field itself, not a copy, so changes the caller makes to the map show up in
     * equals, hashCode, serialize and toMap.
     */
    public HashMap<String,Object> getUserInfo(){
        return userInfo;

    }

    public void setAttachmentData(String attachmentDataInput){
        attachmentData = attachmentDataInput;
    }

    public void setAttachmentId(String attachmentIdInput){
        attachmentId = attachmentIdInput;
    }

    public void setAttachmentMd5(String attachmentMd5Input){
        attachmentMd5 = attachmentMd5Input;
    }

    public void setAttachmentMetadata(String attachmentMetadataInput){
        attachmentMetadata = attachmentMetadataInput;
    }

    public void setAttachmentMimetype(String attachmentMimetypeInput){
        attachmentMimetype = attachmentMimetypeInput;
    }

    public void setAttachmentPreviewData(Object attachmentPreviewDataInput){
        attachmentPreviewData = attachmentPreviewDataInput;
    }

    public void setAttachmentThumbnail(String attachmentThumbnailInput){
        attachmentThumbnail = attachmentThumbnailInput;
    }

    public void setAttachmentSent(int attachmentSentInput){
        attachmentSent = attachmentSentInput;
    }

    public void setAttachmentSize(int attachmentSizeInput){
        attachmentSize = attachmentSizeInput;
    }

    public void setAttachmentType(int attachmentTypeInput){
        attachmentType = attachmentTypeInput;
    }

    public void setDownloaded(int downloaded){
        this.downloaded = downloaded;
    }

    public String getLocalPath(){
        return this.localPath;
    }

    public void setLocalPath(String localPath){
        this.localPath = localPath;
    }

    public void setReady(boolean readyInput){
        ready = readyInput;
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, so equal records give equal hashes.
        // Changing any of them, including the map from getUserInfo, after the record is placed in
        // a HashSet or used as a HashMap key changes its hash.
        return Objects.hash(attachmentMd5,   attachmentData,   attachmentType,   attachmentSent,   attachmentMetadata,   attachmentMimetype,   attachmentSize,   attachmentId,   ready,   attachmentPreviewData,   userInfo);
    }

}
