/*
 * Holds one chat message record and converts it between the DataBuffer form and plain Java values.
 * The two DataBuffer constructors and parseList read a fixed set of keys into the fields. toMap
 * and serialize write the same keys back out, so renaming a key means changing it in all four
 * places. parseList builds a list by giving each raw element its own buffer copy and running the
 * one-argument constructor on it. Besides the plain setters and getters, equals and hashCode both
 * cover all twenty-one fields, userInfo included.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ChatMessage
{
    /**
     * Read from and written to the "SPMessageAttachments" key rather than "attachments"; unlike
     * most fields, toMap puts it even when it is null.
     */
    private ArrayList< String> attachments;

    /**
     * Uses the "attachmentsData" key; like attachments, toMap writes it even when it is null.
     */
    private ArrayList< String> attachmentsData;

    private String fromSbCode;

    private String gsbCode;

    private String messageDate;

    /**
     * Read with false as the fallback; toMap and serialize write it every time, and toMap stores
     * it as a boxed Boolean.
     */
    private boolean messageFwd;

    private String messageId;

    private String messageText;

    private String messageType;

    private String sbmMetadata;

    /**
     * Kept as text although its key names a count; nothing here parses it into a number.
     */
    private String messageCommentsNum;

    /**
     * Maps to "SBMessageUniqueId", which is separate from messageId and its "SBMessageId" key.
     */
    private String uniqueId;

    private String userCompanyId;

    private String userCompanyName;

    /**
     * Its key is "companyVisualId", but the field-list constructor takes it as userCompanyVisualId
     * and toString labels it UserCompanyVisualId.
     */
    private String companyVisualId;

    private String userGender;

    /**
     * Starts as an empty map, so userInfo is still a map when the "userInfo" read fails or when a
     * message comes from the field-list or no-argument constructor. No setter replaces it.
     */
    private HashMap< String, Object> userInfo = new HashMap<>();

    private String userLastName;

    private String userName;

    /**
     * The key spells the suffix as "MD5" while the field uses "Md5".
     */
    private String userProfilePicMd5;

    private String userRating;

    /**
     * Returns null, not an empty list, when reading the list itself fails, for example when
     * getList or getText throws or when size() is called on a null list; callers must check for
     * null. With fromText, the text under key is parsed into a copy of the buffer and the elements
     * are taken from that copy's "array" key. Otherwise key must already hold a list.
     */
    public static ArrayList< ChatMessage> parseList (DataBuffer jsonWrapper, String key, boolean fromText)
    {
        try
        {
            ArrayList< Object> dataList;
            if (fromText)
            {
                // setSource is called on the copy, not on jsonWrapper, so this call does not
                // re-point jsonWrapper before the loop copies from it again.
                DataBuffer textWrapper = jsonWrapper.copy ();
                String text = jsonWrapper.getText (key);
                textWrapper.setSource (text);
                dataList = textWrapper.getList ("array");
            }
            else
            {
                dataList = jsonWrapper.getList (key);
            }

            int size = dataList.size ();
            // Sized to the raw element count, but the result can come out shorter because elements
            // that fail to parse are dropped.
            ArrayList< ChatMessage> result = new ArrayList<> (size);

            for (int i = 0; i < size; i ++)
            {
                // Each element gets its own buffer, so no element's value is replaced by the next
                // one before its constructor has read it.
                DataBuffer wrapper = jsonWrapper.copy ();
                wrapper.setValue (dataList.get (i));
                ChatMessage element = null;
                // Errors for single elements are swallowed. With three raw elements where the
                // second throws in the constructor, the result holds the first and third in order,
                // and the caller sees no error.
                try
                {
                    element = new ChatMessage (wrapper);
                }
                catch (Exception e) { }

                if (element != null)
                    result.add (element);
            }

            return result;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Reads each field from its key, passing null as the default, or false for messageFwd.
     * Exceptions from these reads propagate to the caller, and parseList turns them into a skipped
     * element.
     */
    public ChatMessage (DataBuffer jsonWrapper) throws Exception
    {
        gsbCode = jsonWrapper.getStringOrDefault ("GSBCode", null);
        attachments = jsonWrapper.getStringList ("SBMessageAttachments", false);
        attachmentsData = jsonWrapper.getStringList ("attachmentsData", false);
        userName = jsonWrapper.getStringOrDefault ("userName", null);
        userLastName = jsonWrapper.getStringOrDefault ("userLastName", null);
        userGender = jsonWrapper.getStringOrDefault ("userGender", null);
        userProfilePicMd5 = jsonWrapper.getStringOrDefault ("userProfilePicMD5", null);
        userCompanyName = jsonWrapper.getStringOrDefault ("userCompanyName", null);
        userCompanyId = jsonWrapper.getStringOrDefault ("userCompanyId", null);
        companyVisualId = jsonWrapper.getStringOrDefault ("companyVisualId", null);
        messageDate = jsonWrapper.getStringOrDefault ("SBMessageDate", null);
        messageType = jsonWrapper.getStringOrDefault ("SBMessageType", null);
        messageId = jsonWrapper.getStringOrDefault ("SBMessageId", null);
        messageText = jsonWrapper.getStringOrDefault ("SBMessageText", null);
        fromSbCode = jsonWrapper.getStringOrDefault ("fromSBCode", null);
        uniqueId = jsonWrapper.getStringOrDefault ("SBMessageUniqueId", null);
        messageFwd = jsonWrapper.getBooleanOrDefault ("SBMessageFwd", false);
        userRating = jsonWrapper.getStringOrDefault ("userRating", null);
        sbmMetadata = jsonWrapper.getStringOrDefault ("SBMMetadata", null);
        messageCommentsNum = jsonWrapper.getStringOrDefault ("SBMessageCommentsNum", null);
        // Unchecked cast. If getMap throws, or returns a map that is not a HashMap, the exception
        // is caught and userInfo keeps its empty map. A null result is stored as null, and toMap
        // then leaves userInfo out.
        try { userInfo = (HashMap< String, Object>) jsonWrapper.getMap ("userInfo"); }
        catch (Exception e) { }

    }

    /**
     * Parses a value nested under key. With fromText, the text under key becomes a new source;
     * otherwise the raw value under key becomes the current value. The fields are then read from
     * it as in the one-argument constructor.
     */
    public ChatMessage (DataBuffer jsonWrapper, String key, boolean fromText) throws Exception
    {
        // The caller's buffer is kept as source for the key lookup, and setSource or setValue is
        // applied only to the copy, so this constructor never calls them on the passed-in buffer.
        DataBuffer source = jsonWrapper;
        jsonWrapper = jsonWrapper.copy ();
        if (fromText)
        {
            String text = source.getText (key);
            jsonWrapper.setSource (text);
        }
        else
        {
            Object data = source.getRaw (key);
            jsonWrapper.setValue (data);
        }
        // From here the reads repeat the one-argument constructor line for line, so a key change
        // must be made in both.
        gsbCode = jsonWrapper.getStringOrDefault ("GSBCode", null);
        attachments = jsonWrapper.getStringList ("SBMessageAttachments", false);
        attachmentsData = jsonWrapper.getStringList ("attachmentsData", false);
        userName = jsonWrapper.getStringOrDefault ("userName", null);
        userLastName = jsonWrapper.getStringOrDefault ("userLastName", null);
        userGender = jsonWrapper.getStringOrDefault ("userGender", null);
        userProfilePicMd5 = jsonWrapper.getStringOrDefault ("userProfilePicMD5", null);
        userCompanyName = jsonWrapper.getStringOrDefault ("userCompanyName", null);
        userCompanyId = jsonWrapper.getStringOrDefault ("userCompanyId", null);
        companyVisualId = jsonWrapper.getStringOrDefault ("companyVisualId", null);
        messageDate = jsonWrapper.getStringOrDefault ("SBMessageDate", null);
        messageType = jsonWrapper.getStringOrDefault ("SBMessageType", null);
        messageId = jsonWrapper.getStringOrDefault ("SBMessageId", null);
        messageText = jsonWrapper.getStringOrDefault ("SBMessageText", null);
        fromSbCode = jsonWrapper.getStringOrDefault ("fromSBCode", null);
        uniqueId = jsonWrapper.getStringOrDefault ("SBMessageUniqueId", null);
        messageFwd = jsonWrapper.getBooleanOrDefault ("SBMessageFwd", false);
        userRating = jsonWrapper.getStringOrDefault ("userRating", null);
        sbmMetadata = jsonWrapper.getStringOrDefault ("SBMMetadata", null);
        messageCommentsNum = jsonWrapper.getStringOrDefault ("SBMessageCommentsNum", null);
        try { userInfo = (HashMap< String, Object>) jsonWrapper.getMap ("userInfo"); }
        catch (Exception e) { }

    }

    /**
     * Sets every field except userInfo, which stays the empty map. The lists are stored as the
     * given references, so later changes the caller makes to them show through getAttachments and
     * getAttachmentsData. The argument order differs from the field declarations: gsbCode comes
     * first, and messageFwd sits between uniqueId and userRating.
     */
    public ChatMessage (String gsbCode, ArrayList< String> attachments, ArrayList< String> attachmentsData, String userName, String userLastName, String userGender, String userProfilePicMD5, String userCompanyName, String userCompanyId, String userCompanyVisualId, String messageDate, String messageType, String messageId, String messageText, String fromSbCode, String uniqueId, boolean messageFwd, String userRating, String sbmMetadata, String messageCommentsNum)
    {
        this.gsbCode = gsbCode;
        this.attachments = attachments;
        this.attachmentsData = attachmentsData;
        this.userName = userName;
        this.userLastName = userLastName;
        this.userGender = userGender;
        this.userProfilePicMd5 = userProfilePicMD5;
        this.userCompanyName = userCompanyName;
        this.userCompanyId = userCompanyId;
        this.companyVisualId = userCompanyVisualId;
        this.messageDate = messageDate;
        this.messageType = messageType;
        this.messageId = messageId;
        this.messageText = messageText;
        this.fromSbCode = fromSbCode;
        this.uniqueId = uniqueId;
        this.messageFwd = messageFwd;
        this.userRating = userRating;
        this.sbmMetadata = sbmMetadata;
        this.messageCommentsNum = messageCommentsNum;
    }

    /**
     * All reference fields start null, messageFwd starts false and userInfo starts as an empty
     * map. toMap on such an instance yields just four entries: SBMessageAttachments and
     * attachmentsData mapped to null, SBMessageFwd to false, and userInfo to an empty map.
     */
    public ChatMessage ()
    {

    }

    public void setGsbCode (String value)
    {
        gsbCode = value;
    }

    public void setMessageDate (String value)
    {
        messageDate = value;
    }

    public void setMessageFwd (boolean value)
    {
        messageFwd = value;
    }

    public void setMessageId (String value)
    {
        messageId = value;
    }

    public void setMessageText (String value)
    {
        messageText = value;
    }

    public void setMessageType (String value)
    {
        messageType = value;
    }

    public void setSbmMetadata (String value)
    {
        sbmMetadata = value;
    }

    public void setMessageCommentsNum (String value)
    {
        messageCommentsNum = value;
    }

    public void setUniqueId (String value)
    {
        uniqueId = value;
    }

    public void setUserCompanyId (String value)
    {
        userCompanyId = value;
    }

    public void setUserCompanyName (String value)
    {
        userCompanyName = value;
    }

    public void setCompanyVisualId (String value)
    {
        companyVisualId = value;
    }

    public void setUserGender (String value)
    {
        userGender = value;
    }

    public void setUserLastName (String value)
    {
        userLastName = value;
    }

    public void setUserName (String value)
    {
        userName = value;
    }

    public void setUserProfilePicMd5 (String value)
    {
        userProfilePicMd5 = value;
    }

    public void setUserRating (String value)
    {
        userRating = value;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this message and its equals
     * and hashCode results.
     */
    public ArrayList< String> getAttachments ()
    {
        return attachments;
    }


    public ArrayList< String> getAttachmentsData ()
    {
        return attachmentsData;
    }


    public String getFromSbCode ()
    {
        return fromSbCode;
    }


    public String getGsbCode ()
    {
        return gsbCode;
    }


    public String getMessageDate ()
    {
        return messageDate;
    }


    public boolean getMessageFwd ()
    {
        return messageFwd;
    }


    public String getMessageId ()
    {
        return messageId;
    }


    public String getMessageText ()
    {
        return messageText;
    }



    public String getMessageType ()
    {
        return messageType;
    }


    public String getSbmMetadata ()
    {
        return sbmMetadata;
    }


    public String getMessageCommentsNum ()
    {
        return messageCommentsNum;
    }


    public String getUniqueId ()
    {
        return uniqueId;
    }


    public String getUserCompanyId ()
    {
        return userCompanyId;
    }


    public String getUserCompanyName ()
    {
        return userCompanyName;
    }


    public String getCompanyVisualId ()
    {
        return companyVisualId;
    }


    public String getUserGender ()
    {
        return userGender;
    }

    /**
     * Returns the stored map itself, which is null if getMap produced null while parsing.
     */
    public HashMap< String, Object> getUserInfo ()
    {
        return userInfo;
    }

    public String getUserLastName ()
    {
        return userLastName;
    }


    public String getUserName ()
    {
        return userName;
    }


    public String getUserProfilePicMd5 ()
    {
        return userProfilePicMd5;
    }


    public String getUserRating ()
    {
        return userRating;
    }


    public void setAttachments (ArrayList< String> value)
    {
        attachments = value;
    }


    public void setAttachmentsData (ArrayList< String> value)
    {
        attachmentsData = value;
    }


    public void setFromSbCode (String value)
    {
        fromSbCode = value;
    }


    /**
     * Builds one line ending in a newline, with null fields printed as "null". The labels are
     * display names and several differ from the keys, so the text does not match the map or buffer
     * layout.
     */
    public String toString ()
    {
        String output = "";
        output += "GSBCode : " + gsbCode;
        output += ", Attachments : " + attachments;
        output += ", AttachmentsData : " + attachmentsData;
        output += ", UserName : " + userName;
        output += ", UserLastName : " + userLastName;
        output += ", UserGender : " + userGender;
        output += ", UserProfilePicMD5 : " + userProfilePicMd5;
        output += ", UserCompanyName : " + userCompanyName;
        output += ", UserCompanyId : " + userCompanyId;
        output += ", UserCompanyVisualId : " + companyVisualId;
        output += ", MessageDate : " + messageDate;
        output += ", MessageType : " + messageType;
        output += ", MessageId : " + messageId;
        output += ", MessageText : " + messageText;
        output += ", FromSBCode : " + fromSbCode;
        output += ", UniqueId : " + uniqueId;
        output += ", MessageFwd : " + messageFwd;
        output += ", UserRating : " + userRating;
        output += ", SBMMetadata : " + sbmMetadata;
        output += ", SBMessageCommentsNum : " + messageCommentsNum;
        output += ", userInfo : " + userInfo;
        output += "\n";
        return output;
    }

    /**
     * Produces a map keyed with the same names the parsing constructors read. Null strings and a
     * null userInfo are left out, but both attachment lists and messageFwd are always put. A
     * message with no attachments therefore still has "SBMessageAttachments" mapped to null.
     */
    public HashMap< String, Object> toMap () throws Exception
    {
        HashMap< String, Object> result = new HashMap<> ();
        if (gsbCode != null)
            result.put ("GSBCode", gsbCode);
        result.put ("SBMessageAttachments", attachments);
        result.put ("attachmentsData", attachmentsData);
        if (userName != null)
            result.put ("userName", userName);
        if (userLastName != null)
            result.put ("userLastName", userLastName);
        if (userGender != null)
            result.put ("userGender", userGender);
        if (userProfilePicMd5 != null)
            result.put ("userProfilePicMD5", userProfilePicMd5);
        if (userCompanyName != null)
            result.put ("userCompanyName", userCompanyName);
        if (userCompanyId != null)
            result.put ("userCompanyId", userCompanyId);
        if (companyVisualId != null)
            result.put ("companyVisualId", companyVisualId);
        if (messageDate != null)
            result.put ("SBMessageDate", messageDate);
        if (messageType != null)
            result.put ("SBMessageType", messageType);
        if (messageId != null)
            result.put ("SBMessageId", messageId);
        if (messageText != null)
            result.put ("SBMessageText", messageText);
        if (fromSbCode != null)
            result.put ("fromSBCode", fromSbCode);
        if (uniqueId != null)
            result.put ("SBMessageUniqueId", uniqueId);
        result.put ("SBMessageFwd", messageFwd);
        if (userRating != null)
            result.put ("userRating", userRating);
        if (sbmMetadata != null)
            result.put ("SBMMetadata", sbmMetadata);
        if (messageCommentsNum != null)
            result.put ("SBMessageCommentsNum", messageCommentsNum);
        if (userInfo != null)
            result.put ("userInfo", userInfo);
        return result;
    }

    /**
     * Hashes the same 21 fields that equals compares, so equal messages get equal hashes;
     * Objects.hash boxes messageFwd.
     */
    public int hashCode ()
    {
        return Objects.hash (gsbCode, attachments, attachmentsData, userName, userLastName, userGender, userProfilePicMd5, userCompanyName, userCompanyId, companyVisualId, messageDate, messageType, messageId, messageText, fromSbCode, uniqueId, messageFwd, userRating, sbmMetadata, messageCommentsNum, userInfo);
    }

    /**
     * Compares field by field and handles nulls: two null fields count as equal, while a null and
     * a non-null field count as different. Because of instanceof, an instance of a subclass can
     * equal a ChatMessage with the same fields.
     */
    public boolean equals (Object object)
    {
        if (this == object)
            return true;

        if (object instanceof ChatMessage)
        {
            ChatMessage instance = (ChatMessage) object;
            return ((gsbCode == null) ? (instance.gsbCode == null) : gsbCode.equals (instance.gsbCode)) && ((attachments == null) ? (instance.attachments == null) : attachments.equals (instance.attachments)) && ((attachmentsData == null) ? (instance.attachmentsData == null) : attachmentsData.equals (instance.attachmentsData)) && ((userName == null) ? (instance.userName == null) : userName.equals (instance.userName)) && ((userLastName == null) ? (instance.userLastName == null) : userLastName.equals (instance.userLastName)) && ((userGender == null) ? (instance.userGender == null) : userGender.equals (instance.userGender)) && ((userProfilePicMd5 == null) ? (instance.userProfilePicMd5 == null) : userProfilePicMd5.equals (instance.userProfilePicMd5)) && ((userCompanyName == null) ? (instance.userCompanyName == null) : userCompanyName.equals (instance.userCompanyName)) && ((userCompanyId == null) ? (instance.userCompanyId == null) : userCompanyId.equals (instance.userCompanyId)) && ((companyVisualId == null) ? (instance.companyVisualId == null) : companyVisualId.equals (instance.companyVisualId)) && ((messageDate == null) ? (instance.messageDate == null) : messageDate.equals (instance.messageDate)) && ((messageType == null) ? (instance.messageType == null) : messageType.equals (instance.messageType)) && ((messageId == null) ? (instance.messageId == null) : messageId.equals (instance.messageId)) && ((messageText == null) ? (instance.messageText == null) : messageText.equals (instance.messageText)) && ((fromSbCode == null) ? (instance.fromSbCode == null) : fromSbCode.equals (instance.fromSbCode)) && ((uniqueId == null) ? (instance.uniqueId == null) : uniqueId.equals (instance.uniqueId)) && (messageFwd == instance.messageFwd) && ((userRating == null) ? (instance.userRating == null) : userRating.equals (instance.userRating)) && ((sbmMetadata == null) ? (instance.sbmMetadata == null) : sbmMetadata.equals (instance.sbmMetadata)) && ((messageCommentsNum == null) ? (instance.messageCommentsNum == null) : messageCommentsNum.equals (instance.messageCommentsNum)) && ((userInfo == null) ? (instance.userInfo == null) : userInfo.equals (instance.userInfo));
        }

        return false;
    }

    /**
     * Writes every field into the given buffer, nulls included, unlike toMap, which drops null
     * strings. How a null is stored is up to DataBuffer. The caller's buffer is changed in place,
     * and the method returns that buffer's toString.
     */
    public String serialize (DataBuffer jsonWrapper) throws Exception
    {
        jsonWrapper.putString ("GSBCode", gsbCode);
        jsonWrapper.putCollection ("SBMessageAttachments", attachments);
        jsonWrapper.putCollection ("attachmentsData", attachmentsData);
        jsonWrapper.putString ("userName", userName);
        jsonWrapper.putString ("userLastName", userLastName);
        jsonWrapper.putString ("userGender", userGender);
        jsonWrapper.putString ("userProfilePicMD5", userProfilePicMd5);
        jsonWrapper.putString ("userCompanyName", userCompanyName);
        jsonWrapper.putString ("userCompanyId", userCompanyId);
        jsonWrapper.putString ("companyVisualId", companyVisualId);
        jsonWrapper.putString ("SBMessageDate", messageDate);
        jsonWrapper.putString ("SBMessageType", messageType);
        jsonWrapper.putString ("SBMessageId", messageId);
        jsonWrapper.putString ("SBMessageText", messageText);
        jsonWrapper.putString ("fromSBCode", fromSbCode);
        jsonWrapper.putString ("SBMessageUniqueId", uniqueId);
        jsonWrapper.putBoolean ("SBMessageFwd", messageFwd);
        jsonWrapper.putString ("userRating", userRating);
        jsonWrapper.putString ("SBMMetadata", sbmMetadata);
        jsonWrapper.putString ("SBMessageCommentsNum", messageCommentsNum);
        jsonWrapper.putMap ("userInfo", userInfo);

        return jsonWrapper.toString ();
    }
}
