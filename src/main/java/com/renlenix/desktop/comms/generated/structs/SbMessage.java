package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * A single chat message with its basic information.
 */
public class SbMessage {

    /**
     * The SBMessageId field.
     */
    private String messageId;
    /**
     * The SBMessageDate field.
     */
    private String messageDate;
    /**
     * The SBMessageFwd field.
     */
    private boolean messageFwd;
    /**
     * The SBMessageText field.
     */
    private String messageText;
    /**
     * The fromSBCode field.
     */
    private String fromSBCode;
    /**
     * The GSBCode field.
     */
    private String gSBCode;

    /**
     * The SBMMetadata field.
     */
    private String sbmMetadata;
    /**
     * The SBMessageAttachments field.
     */
    private ArrayList<String> messageAttachments;
    /**
     * The SBMAttachmentsData field.
     */
    private ArrayList<FileAttachment2> attachmentsData;
    /**
     * The userInfo field.
     */
    private HashMap<String, Object> userInfo = new HashMap<String, Object>();

    public SbMessage() {
    }

    /**
     * Parses a list of objects of this type from the given buffer, key and format.
     * <p>
     * It skips any object that could not be parsed. On errors it returns null.
     *
     * @param buffer buffer holding the data
     * @param key where to find the specific data in the buffer
     * @param fromSerialized indicate if source is a serialization (true) or direct Map (false)
     * @return A list of the parsed objects or null if no data could be parsed
     */
    public static ArrayList<SbMessage> parseList(DataBuffer buffer, String key, boolean fromSerialized) {
        // Two failure levels. An element that fails to parse is dropped, so the result can be
        // shorter than the source list. A failure reading the list itself, including a missing key
        // that leaves list null, returns null instead of an empty list.
        try {
            ArrayList<Object> list;
            if (fromSerialized) {
                // The serialized form is text under key whose parsed content holds the elements
                // under the key "array", not under key itself.
                DataBuffer sub = buffer.copy();
                sub.setSource(buffer.getText(key));
                list = sub.getList("array");
            } else {
                list = buffer.getList(key);
            }
            int count = list.size();
            ArrayList<SbMessage> ans = new ArrayList<SbMessage>(count);
            for(int i = 0; i < count; i++) {
                // Each element gets its own copy of the buffer so that setting its value does not
                // re-point buffer, which is reused for the next element.
                DataBuffer b = buffer.copy();
                b.setValue(list.get(i));
                SbMessage p = null;
                try {
                    p = new SbMessage(b);
                } catch (Exception e) {
                    // Do nothing. Leaving p in null will skip this element.
                }
                if(p != null) ans.add(p);
            }
            return ans;
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if(obj instanceof SbMessage) {
            SbMessage message = (SbMessage) obj;
            // All ten fields take part, each compared null-safely. userInfo is included, so two
            // messages with the same content but different userInfo are not equal.
            boolean res = messageId == null ? message.messageId == null :
                messageId.equals(message.messageId);
            res = res && (messageDate == null ? message.messageDate == null :
                messageDate.equals(message.messageDate));
            res = res && messageFwd == message.messageFwd;
            res = res && (messageText == null ? message.messageText == null :
                messageText.equals(message.messageText));
            res = res && (fromSBCode == null ? message.fromSBCode == null :
                fromSBCode.equals(message.fromSBCode));
            res = res && (gSBCode == null ? message.gSBCode == null :
                gSBCode.equals(message.gSBCode));
            res = res && (sbmMetadata == null ? message.sbmMetadata == null :
                sbmMetadata.equals(message.sbmMetadata));
            res = res && (messageAttachments == null ? message.messageAttachments == null :
                messageAttachments.equals(message.messageAttachments));
            res = res && (attachmentsData == null ? message.attachmentsData == null : 
                attachmentsData.equals(message.attachmentsData));
            res = res && (userInfo == null ? message.userInfo == null : userInfo.equals(message.userInfo));
            return res;
        } else {
            return false;
        }
    }

    /**
     * Writes every field under its wire key and returns the buffer's text. SBMessageFwd is always
     * written because it is a primitive, and userInfo is written as a map.
     */
    public String serialize(final DataBuffer f_buffer) throws Exception {
        f_buffer.putString("SBMessageId", messageId);
        f_buffer.putString("SBMessageDate", messageDate);
        f_buffer.putBoolean("SBMessageFwd", messageFwd);
        f_buffer.putString("SBMessageText", messageText);
        f_buffer.putString("fromSBCode", fromSBCode);
        f_buffer.putString("GSBCode", gSBCode);
        f_buffer.putString("SBMMetadata", sbmMetadata);
        f_buffer.putCollection("SBMessageAttachments", messageAttachments);
        // A null attachmentsData is written as an empty list, not left out. Each entry is stored
        // in its map form from toMap, so a FileAttachment2 whose toMap throws makes serialize
        // throw.
        f_buffer.putCollection("SBMAttachmentsData", new ArrayList<Object>() {
            private static final long serialVersionUID = 1L;
            
            {
                // fill the list with the map form of each attachment
                ArrayList<FileAttachment2> tmpList = attachmentsData != null ? attachmentsData : new ArrayList<FileAttachment2>();
                for(FileAttachment2 param: tmpList) {
                    this.add(param.toMap());
                }
            }
        });
        f_buffer.putMap("userInfo", userInfo);
        return f_buffer.toString();
    }

    /**
     * Ends with a newline, so concatenated messages print one per line.
     */
    public String toString() {
        String ans = "MessageId : " + messageId;
        ans += ", messageDate : " + messageDate;
        ans += ", MessageFwd : " + messageFwd;
        ans += ", MessageText : " + messageText;
        ans += ", FromSBCode : " + fromSBCode;
        ans += ", GSBCode : " + gSBCode;
        ans += ", SBMMetadata : " + sbmMetadata;
        ans += ", SBMessageAttachments : " + messageAttachments;
        ans += ", SBMAttachmentsData : " + attachmentsData;
        ans += ", userInfo : " + userInfo;
        ans += "\n";
        return ans;
    }

    /**
     * Unlike serialize, this leaves out null string fields, a null attachmentsData and a null
     * userInfo. SBMessageFwd is always present. SBMessageAttachments is always put, even when its
     * value is null, so readers must handle that key mapping to null.
     */
    public HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> ans = new HashMap<String, Object>();
        if (messageId != null) {
            ans.put("SBMessageId", messageId);
        }
        if (messageDate != null) {
            ans.put("SBMessageDate", messageDate);
        }
        ans.put("SBMessageFwd", messageFwd);
        if (messageText != null) {
            ans.put("SBMessageText", messageText);
        }
        if (fromSBCode != null) {
            ans.put("fromSBCode", fromSBCode);
        }
        if (gSBCode != null) {
            ans.put("GSBCode", gSBCode);
        }
        if (sbmMetadata != null) {
            ans.put("SBMMetadata", sbmMetadata);
        }
        ans.put("SBMessageAttachments", messageAttachments);
        if (attachmentsData != null) {
            ans.put("SBMAttachmentsData", new ArrayList<Object>() {
                private static final long serialVersionUID = 1L;
                
                {
                    // fill the list with the map form of each attachment
                    ArrayList<FileAttachment2> tmpList = attachmentsData != null ? attachmentsData : new ArrayList<FileAttachment2>();
                    for(FileAttachment2 param: tmpList) {
                        this.add(param.toMap());
                    }
                }
            });
        }
        if (userInfo != null) {
            ans.put("userInfo", userInfo);
        }
        return ans;
    }

    /**
     * Creates a new <code>SbMessage</code> object initialized from the given buffer.
     *
     * @param f_buffer buffer holding the fields of the message
     * @throws Exception In case of unsupported or mandatory fields missing
    */
    public SbMessage(DataBuffer f_buffer) throws Exception {
        // Absent string fields become null and an absent SBMessageFwd becomes false, so a buffer
        // with none of these keys still builds a message.
        messageId = f_buffer.getStringOrDefault("SBMessageId", null);
        messageDate = f_buffer.getStringOrDefault("SBMessageDate", null);
        messageFwd = f_buffer.getBooleanOrDefault("SBMessageFwd", false);
        messageText = f_buffer.getStringOrDefault("SBMessageText", null);
        fromSBCode = f_buffer.getStringOrDefault("fromSBCode", null);
        gSBCode = f_buffer.getStringOrDefault("GSBCode", null);
        sbmMetadata = f_buffer.getStringOrDefault("SBMMetadata", null);
        messageAttachments = f_buffer.getStringList("SBMessageAttachments", false);
        // Not guarded here, unlike the keyed constructor, so an exception from
        // FileAttachment2.parseList propagates out of this constructor.
        attachmentsData = FileAttachment2.parseList(f_buffer, "SBMAttachmentsData", false);
        // If getMap throws, userInfo keeps the empty map from its field initializer, so a missing
        // userInfo does not fail the whole message.
        try {
            userInfo = (HashMap<String, Object>) f_buffer.getMap("userInfo");
        } catch(Exception e) {}
    }

    /**
     * Creates a new <code>SbMessage</code> object initialized from the value stored
     * under the given key of the buffer.
     *
     * @param buffer buffer holding the data
     * @param key key to address the requested value on the buffer
     * @param fromSerialized indicate if source is a serialization (true) or direct Map (false)
     * @throws Exception In case of unsupported or mandatory fields missing
    */
    public SbMessage(DataBuffer buffer, String key, boolean fromSerialized) throws Exception {
        // With fromSerialized true, the value under key is text that is parsed again. Otherwise
        // the raw stored value is used directly. Later reads go through f_buffer, so they see only
        // that value.
        DataBuffer f_buffer = buffer.copy();
        if(fromSerialized) {
            f_buffer.setSource(buffer.getText(key));
        } else {
            f_buffer.setValue(buffer.getRaw(key));
        }
        messageId = f_buffer.getStringOrDefault("SBMessageId", null);
        messageDate = f_buffer.getStringOrDefault("SBMessageDate", null);
        messageFwd = f_buffer.getBooleanOrDefault("SBMessageFwd", false);
        messageText = f_buffer.getStringOrDefault("SBMessageText", null);
        fromSBCode = f_buffer.getStringOrDefault("fromSBCode", null);
        gSBCode = f_buffer.getStringOrDefault("GSBCode", null);
        sbmMetadata = f_buffer.getStringOrDefault("SBMMetadata", null);
        messageAttachments = f_buffer.getStringList("SBMessageAttachments", false);
        // A failure while parsing attachments leaves attachmentsData null and does not abort the
        // message.
        try {
            attachmentsData = FileAttachment2.parseList(f_buffer, "SBMAttachmentsData", false);
        } catch(Exception e) {}
        try {
            userInfo = (HashMap<String, Object>) f_buffer.getMap("userInfo");
        } catch(Exception e) {}
    }

    /**
     * The explicit constructor for the SbMessage object.
     *
     * @param sBMessageId String
     * @param sBMessageDate String
     * @param sBMessageFwd boolean
     * @param sBMessageText String
     * @param fromSBCode String
     * @param gSBCode String
     * @param sBMMetadata String
     * @param sBMessageAttachments ArrayList<String>
     * @param sBMAttachmentsData ArrayList<FileAttachment2>
     */
    public SbMessage(String sBMessageId, String sBMessageDate, boolean sBMessageFwd, String sBMessageText, String fromSBCode, String gSBCode, String sBMMetadata, ArrayList<String> sBMessageAttachments, ArrayList<FileAttachment2> sBMAttachmentsData) {
        // userInfo is not a parameter, so it stays the empty map from its initializer. The lists
        // are stored as given, not copied, so later changes by the caller show through.
        messageId = sBMessageId;
        messageDate = sBMessageDate;
        messageFwd = sBMessageFwd;
        messageText = sBMessageText;
        this.fromSBCode = fromSBCode;
        this.gSBCode = gSBCode;
        sbmMetadata = sBMMetadata;
        messageAttachments = sBMessageAttachments;
        attachmentsData = sBMAttachmentsData;
    }

    /**
     * @return The field fromSBCode as a String
     *
     */
    public String getFromSBCode() {
        return fromSBCode;
    }


    /**
     * @return The field GSBCode as a String
     *
     */
    public String getGSBCode() {
        return gSBCode;
    }


    /**
     * @return The field SBMessageFwd as a boolean
     *
     */
    public boolean isMessageFwd() {
        return messageFwd;
    }


    /**
     * @return The field SBMessageId as a String
     *
     */
    public String getMessageId() {
        return messageId;
    }


    /**
     * @return The field SBMessageText as a String
     *
     */
    public String getMessageText() {
        return messageText;
    }


    /**
     * @return The field SBMAttachmentsData as a ArrayList<FileAttachment2>
     *
     */
    public ArrayList<FileAttachment2> getAttachmentsData() {
        return attachmentsData;
    }


    /**
     * @return The field SBMMetadata as a String
     *
     */
    public String getSbmMetadata() {
        return sbmMetadata;
    }


    /**
     * Returns an hashCode representation of this object.
     */
    public int hashCode() {
        // Hashes the same ten fields that equals compares, which keeps equal messages at equal
        // hash codes. Changing either method requires changing the other.
        return Objects.hash(messageId, messageDate, messageFwd, messageText, fromSBCode, gSBCode, sbmMetadata, messageAttachments, attachmentsData, userInfo);
    }


    /**
     * @return The field SBMessageAttachments as a ArrayList<String>
     *
     */
    public ArrayList<String> getMessageAttachments() {
        return messageAttachments;
    }


    /**
     * @return The field userInfo as a HashMap<String, Object>
     *
     */
    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }


    /**
     * @return The field SBMessageDate as a String
     *
     */
    public String getMessageDate() {
        return messageDate;
    }


    /**
     * @param fromSBCode String new value for the field
     *
     */
    public void setFromSBCode(String fromSBCode) {
        this.fromSBCode = fromSBCode;
    }


    /**
     * @param gSBCode String new value for the field
     *
     */
    public void setGSBCode(String gSBCode) {
        this.gSBCode = gSBCode;
    }


    /**
     * @param sBMessageFwd boolean new value for the field
     *
     */
    public void setMessageFwd(boolean sBMessageFwd) {
        messageFwd = sBMessageFwd;
    }


    /**
     * @param sBMessageId String new value for the field
     *
     */
    public void setMessageId(String sBMessageId) {
        messageId = sBMessageId;
    }


    /**
     * @param sBMessageText String new value for the field
     *
     */
    public void setMessageText(String sBMessageText) {
        messageText = sBMessageText;
    }


    /**
     * @param sBMAttachmentsData ArrayList<FileAttachment2> new value for the field
     *
     */
    public void setAttachmentsData(ArrayList<FileAttachment2> sBMAttachmentsData) {
        attachmentsData = sBMAttachmentsData;
    }


    /**
     * @param sBMMetadata String new value for the field
     *
     */
    public void setSbmMetadata(String sBMMetadata) {
        sbmMetadata = sBMMetadata;
    }


    /**
     * @param sBMessageAttachments ArrayList<String> new value for the field
     *
     */
    public void setMessageAttachments(ArrayList<String> sBMessageAttachments) {
        messageAttachments = sBMessageAttachments;
    }


    /**
     * @param sBMessageDate String new value for the field
     *
     */
    public void setMessageDate(String sBMessageDate) {
        messageDate = sBMessageDate;
    }


}
