/*
 * Maps one attachment record between DataBuffer keys and typed fields, in both directions. Buffers
 * are read by the two buffer constructors, and the static parse builds one record per list element
 * through the single-buffer constructor. Writing goes through encode into a caller's buffer, or
 * through toMap into a new map. equals and hashCode cover the same eight values, info included, so
 * equal records hash alike.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * An attachment record. metadata is a nested AudioTrack read as JSON text under
 * "attachmentMetadata". The other fields, timestamp and size included, are plain strings.
 */
public class AttachmentSendData {
    public AttachmentSendData() {
    }

    /**
     * Reads a list of records. With isJson true, the text stored under mapKey becomes the source
     * of a copy of the buffer, and the list is taken from that copy's "array" key; otherwise the
     * list sits directly under mapKey. Each element is loaded into a new copy of dataBuffer by
     * setValue. An element whose constructor throws is skipped, so a list of three with a bad
     * second element yields two records. Any other exception, such as a null list failing on
     * size(), makes the whole call return null rather than a partial list.
     */
    public static ArrayList<AttachmentSendData> parse(final DataBuffer dataBuffer, final String mapKey, final boolean isJson) {
        try {
            final ArrayList<Object> array;
            if(isJson){
                final DataBuffer copy = dataBuffer.copy();
                copy.setSource(dataBuffer.getText(mapKey));
                array = copy.getList("array");
            }else{
                array = dataBuffer.getList(mapKey);
            }
            final int size=array.size();
            final ArrayList<AttachmentSendData> arrayList = new ArrayList<>(size);
            AttachmentSendData item;
            DataBuffer itemBuffer;
            for(int i=0;i<size;i++){
                // Reset on each pass: if the constructor throws, item would otherwise still hold
                // the previous record, and that record would be added a second time.
                item=null;
                itemBuffer=dataBuffer.copy();
                itemBuffer.setValue(array.get(i));
                try{
                    item=new AttachmentSendData(itemBuffer);
                }catch (Exception ignore){}
                if(item!=null){
                    arrayList.add(item);
                }
            }
            return arrayList;
        }catch (Exception ignore){
            return null;
        }
    }
    /**
     * Starts as an empty map and its initializer runs before any constructor body. So the
     * all-values constructor and a failing getMap both leave it empty, while a getMap that returns
     * null leaves it null.
     */
    private HashMap<String,Object> info = new HashMap<>();

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof AttachmentSendData)) return false;

        final AttachmentSendData that = (AttachmentSendData) o;

        return Objects.equals(attachmentMd5, that.attachmentMd5) &&
                Objects.equals(type, that.type) &&
                Objects.equals(sbCode, that.sbCode) &&
                Objects.equals(passport, that.passport) &&
                Objects.equals(metadata, that.metadata) &&
                Objects.equals(timestamp, that.timestamp) &&
                Objects.equals(size, that.size) &&
                Objects.equals(info, that.info);
    }

    /**
     * Passes every string field to putString, even when null, and returns the buffer's text. Only
     * metadata is skipped when null, and it is written as a map rather than as an AudioTrack. The
     * caller's buffer is changed in place.
     */
    public String encode(final DataBuffer buffer) throws Exception{
        buffer.putString("attachmentMD5", attachmentMd5);
        buffer.putString("attachmentType", type);
        buffer.putString("userSBCode", sbCode);
        buffer.putString("userPassport", passport);
        if(metadata!=null){
            buffer.putMap("attachmentMetadata", metadata.toMap());
        }
        buffer.putString("attachmentTimestamp", timestamp);
        buffer.putString("attachmentSize", size);
        buffer.putMap("userInfo", info);
        return buffer.toString();
    }
    /**
     * Null fields are left out. metadata goes in as the map from its own toMap, not as the
     * AudioTrack object.
     */
    public HashMap<String,Object> toMap() throws Exception{
        final HashMap<String,Object> map=new HashMap<>();
        if(attachmentMd5!=null){
            map.put("attachmentMD5",attachmentMd5);
        }
        if(type!=null){
            map.put("attachmentType",type);
        }
        if(sbCode!=null){
            map.put("userSBCode",sbCode);
        }
        if(passport!=null){
            map.put("userPassport",passport);
        }
        if(metadata!=null){
            map.put("attachmentMetadata",metadata.toMap());
        }
        if(timestamp!=null){
            map.put("attachmentTimestamp",timestamp);
        }
        if(size!=null){
            map.put("attachmentSize",size);
        }
        if(info!=null){
            map.put("userInfo",info);
        }
        return map;
    }

    @Override
    public String toString() {
        String fields = "AttachmentMD5 : " + attachmentMd5;
        fields += ", AttachmentType : " + type;
        fields += ", UserSBCode : " + sbCode;
        fields += ", UserPassport : " + passport;
        // metadata is shown through AudioTrack's own toString, or as "null" when absent.
        fields += ", AttachmentMetadata : " + metadata;
        fields += ", AttachmentTimestamp : " + timestamp;
        fields += ", AttachmentSize : " + size;
        fields += ", userInfo : " + info;
        // With the trailing newline, concatenated records print one per line.
        fields += "\n";
        return fields;
    }
    /**
     * Reads fields from the buffer's current value, as parse sets it; string keys that are absent
     * fall back to null. The AudioTrack is built with isJson true and is not guarded. If it
     * throws, the whole constructor fails and parse drops that element.
     */
    public AttachmentSendData(final DataBuffer buffer) throws Exception{

        attachmentMd5=buffer.getStringOrDefault("attachmentMD5",null);

        type=buffer.getStringOrDefault("attachmentType",null);

        sbCode=buffer.getStringOrDefault("userSBCode",null);

        passport=buffer.getStringOrDefault("userPassport",null);

        metadata=new AudioTrack(buffer,"attachmentMetadata",true);

        timestamp=buffer.getStringOrDefault("attachmentTimestamp",null);

        size=buffer.getStringOrDefault("attachmentSize",null);

        // A failing getMap leaves info as the empty map from its initializer.
        try{
            info=(HashMap<String, Object>) buffer.getMap("userInfo");
        }catch (Exception ignore){}
    }

    /**
     * Reads a record nested under mapKey in sourceBuffer. When isJson is true, the text stored
     * there is parsed into a copy; otherwise the raw stored value is loaded. Unlike the
     * single-buffer constructor, a failing AudioTrack is caught here, which leaves metadata null
     * while the rest of the record still loads.
     */
    public AttachmentSendData(final DataBuffer sourceBuffer,final String mapKey, final boolean isJson) throws Exception{
        final DataBuffer buffer=sourceBuffer.copy();
        if(isJson){
            buffer.setSource(sourceBuffer.getText(mapKey));
        }else{
            buffer.setValue(sourceBuffer.getRaw(mapKey));
        }

        attachmentMd5=buffer.getStringOrDefault("attachmentMD5",null);

        type=buffer.getStringOrDefault("attachmentType",null);

        sbCode=buffer.getStringOrDefault("userSBCode",null);

        passport=buffer.getStringOrDefault("userPassport",null);

        try{
            metadata=new AudioTrack(buffer,"attachmentMetadata",true);
        }catch (Exception ignore){}

        timestamp=buffer.getStringOrDefault("attachmentTimestamp",null);

        size=buffer.getStringOrDefault("attachmentSize",null);

        try{
            info=(HashMap<String, Object>) buffer.getMap("userInfo");
        }catch (Exception ignore){}
    }
    /**
     * info keeps its empty initial map, and the AudioTrack is held as given, so later changes to
     * it show in this record.
     */
    public  AttachmentSendData(final String attachmentMD5, final String attachmentType, final String userSBCode, final String userPassport, final AudioTrack attachmentMetadata, final String attachmentTimestamp, final String attachmentSize) {
        attachmentMd5 = attachmentMD5;
        type = attachmentType;
        sbCode = userSBCode;
        passport = userPassport;
        metadata = attachmentMetadata;
        timestamp = attachmentTimestamp;
        size = attachmentSize;
    }

    public String getAttachmentMd5() {
        return attachmentMd5;
    }

    /**
     * Returns the held AudioTrack, not a copy.
     */
    public AudioTrack getMetadata() {
        return metadata;
    }

    public String getSize() {
        return size;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the held map, so changes made through it alter what equals, hashCode, encode and
     * toMap see.
     */
    public HashMap<String, Object> getInfo() {
        return info;
    }

    public String getPassport() {
        return passport;
    }

    public String getSbCode() {
        return sbCode;
    }

    /**
     * Hashes the same eight values that equals compares, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(attachmentMd5,type,sbCode,passport,metadata,timestamp,size,info);
    }

    public void setAttachmentMd5(String attachmentMD5) {
        attachmentMd5 = attachmentMD5;
    }

    public void setMetadata(AudioTrack attachmentMetadata) {
        metadata = attachmentMetadata;
    }

    public void setSize(String attachmentSize) {
        size = attachmentSize;
    }

    public void setTimestamp(String attachmentTimestamp) {
        timestamp = attachmentTimestamp;
    }

    public void setType(String attachmentType) {
        type = attachmentType;
    }

    public void setPassport(String userPassport) {
        passport = userPassport;
    }

    public void setSbCode(String userSBCode) {
        sbCode = userSBCode;
    }


    private String attachmentMd5;

    private String type;

    private String sbCode;

    private String passport;

    private AudioTrack metadata;

    private String timestamp;

    private String size;
}
