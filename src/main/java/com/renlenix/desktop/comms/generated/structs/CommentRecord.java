/*
 * Holds a comment's three string fields and a userInfo map, and converts them to and from a
 * DataBuffer. parseList turns a list under a key into records through the one-argument
 * constructor. The key-based constructor reads one record from the entry under a key, and
 * serialize and toMap write the fields back out. equals and hashCode both use all four fields.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class CommentRecord{
    private String fromSBCode;
    private String msgNumber;
    private String commentNumber;
    /**
     * Empty by default, so the three-argument constructor leaves an empty map. The buffer
     * constructors replace it and keep the empty map only if getMap throws.
     */
    private HashMap<String, Object> userInfo = new HashMap<>();
public CommentRecord(){} 

    /**
     * With serialized true, the list is parsed from the text under key and read from its "array"
     * entry; otherwise it is read directly under key. A failure outside the per-element step, such
     * as a missing list, returns null rather than an empty list.
     */
    public static ArrayList<CommentRecord> parseList(DataBuffer buffer, String key, boolean serialized) {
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
            int iSize = sourcelist.size();
            ArrayList<CommentRecord> out = new ArrayList<CommentRecord>(iSize);

            for (int i = 0; i < iSize; i++) {
                CommentRecord item = null;
                DataBuffer dataBuffer = buffer.copy();
                dataBuffer.setValue(sourcelist.get(i));
                try {
                    item = new CommentRecord(dataBuffer);
                } catch (Exception ee) {
                }

                // Only elements whose constructor returned normally are added, so the output can
                // be shorter than the source list.
                if (item != null) {
                    out.add(item);
                }
            }

            return out;

        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two records are equal when all three strings and userInfo match, with null equal only to
        // null; any object that is not a CommentRecord gives false.
        boolean value = true;
        if (this == obj) {
            return true;
        } else {

            if (obj instanceof CommentRecord) {

                CommentRecord record = (CommentRecord) obj;

                if (fromSBCode == null ? record.fromSBCode != null : !fromSBCode.equals(record.fromSBCode))
                    return false;

                if (msgNumber == null ? record.msgNumber != null : !msgNumber.equals(record.msgNumber))
                    return false;

                if (commentNumber == null ? record.commentNumber != null : !commentNumber.equals(record.commentNumber))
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
     * Writes into the caller's buffer rather than a fresh one and returns its text; null strings
     * are passed on, not skipped.
     */
    public String serialize(final DataBuffer buffer) throws Exception { 
        buffer.putString("fromSBCode",fromSBCode);
        buffer.putString("msgNumber",msgNumber);
        buffer.putString("commentNumber",commentNumber);
        buffer.putMap("userInfo",userInfo);
        return buffer.toString();
    }

    @SuppressWarnings("unchecked")
    public HashMap<String, Object> toMap()throws Exception {
        // Unlike serialize, toMap leaves out each null field. A no-argument record with only
        // commentNumber set gives two entries: commentNumber and the empty userInfo.
        HashMap<String, Object> map = new HashMap<>();
        if (fromSBCode!=null){
            map.put("fromSBCode", fromSBCode);
        }
        if (msgNumber!=null){
            map.put("msgNumber", msgNumber);
        }
        if (commentNumber!=null){
            map.put("commentNumber", commentNumber);
        }
        if (userInfo!=null){
            map.put("userInfo", userInfo);
        }
        return map;
    }

    @Override
    public String toString() {
        String result = "";

        result += "FromSBCode : "+fromSBCode;

        result += ", MsgNumber : "+msgNumber;

        result += ", CommentNumber : "+commentNumber;

        result += ", userInfo : "+userInfo;

        result += "\n";
        return result;
    }

    @SuppressWarnings("unchecked")
    public CommentRecord(final DataBuffer buffer) throws Exception {

        // Each string falls back to null when nothing is found under its key. Unlike the userInfo
        // read, a failure here is not caught and aborts construction.
        fromSBCode = buffer.getStringOrDefault("fromSBCode",null);
        msgNumber = buffer.getStringOrDefault("msgNumber",null);
        commentNumber = buffer.getStringOrDefault("commentNumber",null);
        try {
            userInfo = (HashMap<String, Object>)buffer.getMap("userInfo");
        }catch (Exception e){
            // Not necessary to consider about.
        }
    }

    @SuppressWarnings("unchecked")
    public CommentRecord(final DataBuffer buffer, String key, boolean serialized) throws Exception {
        // Works on buffer.copy() aimed at the text (serialized) or the raw value under key, then
        // reads the fields as the one-argument constructor does.
        DataBuffer sourceBuffer = buffer.copy();

        if (serialized) {
            String parsableStr=buffer.getText(key);
            sourceBuffer.setSource(parsableStr);
        }else {
            Object mapObject = buffer.getRaw(key);
            sourceBuffer.setValue(mapObject);
        }

        fromSBCode = sourceBuffer.getStringOrDefault("fromSBCode",null);
        msgNumber = sourceBuffer.getStringOrDefault("msgNumber",null);
        commentNumber = sourceBuffer.getStringOrDefault("commentNumber",null);
        try {
            userInfo = (HashMap<String, Object>)sourceBuffer.getMap("userInfo");
        }catch (Exception e){
            // Not necessary to consider about.
        }
    }

    /**
     * userInfo is not a parameter, so it keeps its empty initial map.
     */
    public CommentRecord (String fromSBCodeInput, String msgNumberInput, String commentNumberInput) {
        fromSBCode = fromSBCodeInput;
msgNumber = msgNumberInput;
commentNumber = commentNumberInput;
}

    public String getCommentNumber(){
        return commentNumber;

    }

    public String getFromSBCode(){
        return fromSBCode;

    }

    public String getMsgNumber(){
        return msgNumber;

    }

    public HashMap<String,Object> getUserInfo(){
        return userInfo;

    }

    public void setCommentNumber(String commentNumberInput){
        commentNumber = commentNumberInput;
    }

    public void setFromSBCode(String fromSBCodeInput){
        fromSBCode = fromSBCodeInput;
    }

    @Override
    public int hashCode() {
        // Covers the same four fields as equals, so mutating any of them, including the map
        // returned by getUserInfo, changes the hash of a record already stored in a hashed
        // collection.
        return Objects.hash(fromSBCode,   msgNumber,   commentNumber,   userInfo);
    }

    public void setMsgNumber(String msgNumberInput){
        msgNumber = msgNumberInput;
    }

}
