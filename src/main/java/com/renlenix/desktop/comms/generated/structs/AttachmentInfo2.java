/*
 * Holds one attachment record (MD5, type, two user strings, a nested VideoInfo and a timestamp)
 * plus a free-form userInfo map, and moves it in and out of DataBuffer. Data comes in through
 * parseList, which passes each list entry to the single-buffer constructor, or through the keyed
 * constructor, which first isolates one key's value in a copied buffer. It leaves through
 * serialize, which writes into a caller's buffer, or toMap, which builds a plain map and flattens
 * the nested VideoInfo through its own toMap.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AttachmentInfo2
{

    /**
     * Starts as an empty map, so objects built by the field constructor, or whose userInfo read
     * throws, still hold a non-null map; a read that returns null does replace it with null.
     */
    private HashMap<String, Object> userInfo = new HashMap();
    private String attachmentMD5;
    private String attachmentType;
    private String userSBCode;
    private String userPassport;
    private VideoInfo attachmentMetadata;
    private String attachmentTimestamp;

    public AttachmentInfo2()
    {
    }

    /**
     * Returns null if the list itself cannot be read, for example when the list is missing and the
     * size() call throws. With serialized true, the text at listName is parsed into a copied
     * buffer and the entries are taken from its "array" key; otherwise the list at listName is
     * read directly.
     */
    public static ArrayList<AttachmentInfo2> parseList(final DataBuffer buffer, final String listName, boolean serialized)
    {
        try
        {
            ArrayList<Object> arrayList;
            if (serialized)
            {
                //serialized data
                final DataBuffer buffer2 = buffer.copy();
                //parse serialized string into buffer2
                buffer2.setSource(buffer.getText(listName));
                //read "array" from buffer2
                arrayList = buffer2.getList("array");
            }
            else
            {
                //read listName from buffer
                arrayList = buffer.getList(listName);
            }
            final int n = arrayList.size();
            final ArrayList<AttachmentInfo2> retval = new ArrayList<>(n);

            //note: we will skip bad entries in array.

            for (int i = 0; i < n; i++)
            {
                //copy our buffer
                final DataBuffer buf1 = buffer.copy();
                //set the array entry as the buffer's value
                buf1.setValue(arrayList.get(i));
                AttachmentInfo2 item = null;
                try
                {
                    // Any exception leaves item null and the entry is dropped: three entries with
                    // the second failing yield a list of two.
                    item = new AttachmentInfo2(buf1);
                }
                catch (Exception e)
                {
                }
                if (item != null)
                {
                    retval.add(item);
                }
            }
            return retval;
        }
        catch (Exception e)
        {
        }
        return null;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o instanceof AttachmentInfo2)
        {
            final AttachmentInfo2 obj = (AttachmentInfo2) o;
            if (attachmentMD5 == null ? obj.attachmentMD5 != null : !attachmentMD5.equals(obj.attachmentMD5))
            {
                return false;
            }
            if (attachmentType == null ? obj.attachmentType != null : !attachmentType.equals(obj.attachmentType))
            {
                return false;
            }
            if (userSBCode == null ? obj.userSBCode != null : !userSBCode.equals(obj.userSBCode))
            {
                return false;
            }
            if (userPassport == null ? obj.userPassport != null : !userPassport.equals(obj.userPassport))
            {
                return false;
            }
            if (attachmentMetadata == null ? obj.attachmentMetadata != null : !attachmentMetadata.equals(obj.attachmentMetadata))
            {
                return false;
            }
            if (attachmentTimestamp == null ? obj.attachmentTimestamp != null : !attachmentTimestamp.equals(obj.attachmentTimestamp))
            {
                return false;
            }
            // userInfo counts toward equality, so records with identical named fields but
            // different extra map contents are not equal.
            if (userInfo == null ? obj.userInfo != null : !userInfo.equals(obj.userInfo))
            {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Mutates the caller's buffer and returns its string form; strings are written even when null,
     * but attachmentMetadata is written, as a map, only when present.
     */
    @SuppressWarnings("unchecked")
    public String serialize(final DataBuffer buffer) throws Exception
    {
        buffer.putString("attachmentMD5", attachmentMD5);
        buffer.putString("attachmentType", attachmentType);
        buffer.putString("userSBCode", userSBCode);
        buffer.putString("userPassport", userPassport);
        if (attachmentMetadata != null)
        {
            buffer.putMap("attachmentMetadata", attachmentMetadata.toMap());
        }
        buffer.putString("attachmentTimestamp", attachmentTimestamp);
        buffer.putMap("userInfo", userInfo);
        return buffer.toString(); //serialized.
    }

    /**
     * Builds a new map with only the non-null fields, so a missing value becomes an absent key
     * rather than a null entry; userInfo is put by reference, so later changes to it show through.
     */
    public HashMap<String, Object> toMap() throws Exception
    {
        final HashMap<String, Object> retval = new HashMap<>();

        if (attachmentMD5 != null)
        {
            retval.put("attachmentMD5", attachmentMD5);
        }
        if (attachmentType != null)
        {
            retval.put("attachmentType", attachmentType);
        }
        if (userSBCode != null)
        {
            retval.put("userSBCode", userSBCode);
        }
        if (userPassport != null)
        {
            retval.put("userPassport", userPassport);
        }
        if (attachmentMetadata != null)
        {
            retval.put("attachmentMetadata", attachmentMetadata.toMap());
        }
        if (attachmentTimestamp != null)
        {
            retval.put("attachmentTimestamp", attachmentTimestamp);
        }
        if (userInfo != null)
        {
            retval.put("userInfo", userInfo);
        }
        return retval;
    }

    /**
     * Prints nulls as "null" and ends with a newline, so consecutive records print on separate
     * lines.
     */
    public String toString()
    {
        String retval = "";
        retval += "AttachmentMD5 : " + attachmentMD5;
        retval += ", AttachmentType : " + attachmentType;
        retval += ", UserSBCode : " + userSBCode;
        retval += ", UserPassport : " + userPassport;
        retval += ", AttachmentMetadata : " + attachmentMetadata;
        retval += ", AttachmentTimestamp : " + attachmentTimestamp;
        retval += ", userInfo : " + userInfo;
        retval += "\n";
        return retval;
    }

    /**
     * Reads the buffer's current value, as parseList sets it. Unlike the keyed constructor, the
     * VideoInfo read here is not wrapped, so its exception escapes and parseList drops the entry;
     * a failing userInfo read is swallowed and keeps the empty default map.
     */
    @SuppressWarnings("unchecked")
    public AttachmentInfo2(DataBuffer buffer) throws Exception
    {
        attachmentMD5 = buffer.getStringOrDefault("attachmentMD5", null);
        attachmentType = buffer.getStringOrDefault("attachmentType", null);
        userSBCode = buffer.getStringOrDefault("userSBCode", null);
        userPassport = buffer.getStringOrDefault("userPassport", null);
        attachmentMetadata = new VideoInfo(buffer, "attachmentMetadata", true);
        attachmentTimestamp = buffer.getStringOrDefault("attachmentTimestamp", null);
        try
        {
            userInfo = (HashMap<String, Object>) buffer.getMap("userInfo");
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Points a copy of the buffer at the text under currentKey, parsed when serialized is true, or
     * at the raw value when false, so the caller's buffer is never repositioned. A failing
     * VideoInfo read here leaves attachmentMetadata null.
     */
    @SuppressWarnings("unchecked")
    public AttachmentInfo2(final DataBuffer buffer, final String currentKey, boolean serialized) throws Exception
    {
        final DataBuffer buf2 = buffer.copy();
        if (serialized)
        {
            buf2.setSource(buffer.getText(currentKey));
        }
        else
        {
            buf2.setValue(buffer.getRaw(currentKey));
        }
        attachmentMD5 = buf2.getStringOrDefault("attachmentMD5", null);
        attachmentType = buf2.getStringOrDefault("attachmentType", null);
        userSBCode = buf2.getStringOrDefault("userSBCode", null);
        userPassport = buf2.getStringOrDefault("userPassport", null);
        try
        {
            attachmentMetadata = new VideoInfo(buf2, "attachmentMetadata", true);
        }
        catch (Exception e)
        {
        }
        attachmentTimestamp = buf2.getStringOrDefault("attachmentTimestamp", null);
        try
        {
            userInfo = (HashMap<String, Object>) buf2.getMap("userInfo");
        }
        catch (Exception e)
        {
        }
    }

    /**
     * userInfo is not a parameter and has no setter, so it stays the empty default; extra entries
     * go in through the map from getUserInfo.
     */
    public AttachmentInfo2(
            String p_attachmentMD5,
            String p_attachmentType,
            String p_userSBCode,
            String p_userPassport,
            VideoInfo p_attachmentMetadata,
            String p_attachmentTimestamp
    )
    {
        attachmentMD5 = p_attachmentMD5;
        attachmentType = p_attachmentType;
        userSBCode = p_userSBCode;
        userPassport = p_userPassport;
        attachmentMetadata = p_attachmentMetadata;
        attachmentTimestamp = p_attachmentTimestamp;
    }

    public String getAttachmentMD5()
    {
        return attachmentMD5;
    }

    public VideoInfo getAttachmentMetadata()
    {
        return attachmentMetadata;
    }

    public String getAttachmentTimestamp()
    {
        return attachmentTimestamp;
    }

    public String getAttachmentType()
    {
        return attachmentType;
    }

    /**
     * Returns the live map, so changes through it alter equals, hashCode, serialize and toMap.
     */
    public HashMap<String, Object> getUserInfo()
    {
        return userInfo;
    }

    public String getUserPassport()
    {
        return userPassport;
    }

    public String getUserSBCode()
    {
        return userSBCode;
    }

    @Override
    public int hashCode()
    {
        // Uses the same seven fields as equals, so equal objects hash alike; changing any of them
        // while the object sits in a hash-based collection makes it unfindable there.
        return Objects.hash(attachmentMD5, attachmentType, userSBCode, userPassport, attachmentMetadata, attachmentTimestamp, userInfo);
    }

    public void setAttachmentMD5(String p_attachmentMD5)
    {
        attachmentMD5 = p_attachmentMD5;
    }

    public void setAttachmentMetadata(VideoInfo p_attachmentMetadata)
    {
        attachmentMetadata = p_attachmentMetadata;
    }

    public void setAttachmentTimestamp(String p_attachmentTimestamp)
    {
        attachmentTimestamp = p_attachmentTimestamp;
    }

    public void setAttachmentType(String p_attachmentType)
    {
        attachmentType = p_attachmentType;
    }

    public void setUserPassport(String p_userPassport)
    {
        userPassport = p_userPassport;
    }

    public void setUserSBCode(String p_userSBCode)
    {
        userSBCode = p_userSBCode;
    }

}
