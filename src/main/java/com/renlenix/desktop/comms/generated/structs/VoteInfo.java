/*
 * Holds one vote record: who voted, when, the vote value and the voter's name and profile picture
 * MD5, plus a free-form userInfo map. All named fields are strings, with no nested structures, so
 * every read falls back to null through getStringOrDefault and only the userInfo read can fail.
 * parseList turns a list, plain or from serialized text, into VoteInfo objects through the
 * single-buffer constructor. The keyed constructor reads one record nested under a key. serialize
 * and toMap write the same fields out, to a buffer or to a new map.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class VoteInfo
{

    /**
     * Empty by default; replaced by the getMap result, which may be null, or kept if the read
     * throws.
     */
    private HashMap<String, Object> userInfo = new HashMap();
    private String fromSBCode;
    private String voteTime;
    private String vote;
    private String userName;
    private String userLastName;
    private String userProfilePicMD5;

    public VoteInfo()
    {
    }

    /**
     * Returns null when the list itself cannot be read, for example when the key is absent and
     * size() throws. In serialized mode the text at listName is parsed into a copy and the entries
     * are read from its "array" key.
     */
    public static ArrayList<VoteInfo> parseList(final DataBuffer buffer, final String listName, boolean serialized)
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
            final ArrayList<VoteInfo> retval = new ArrayList<>(n);

            //note: we will skip bad entries in array.

            for (int i = 0; i < n; i++)
            {
                //copy our buffer
                final DataBuffer buf1 = buffer.copy();
                //set the array entry as the buffer's value
                buf1.setValue(arrayList.get(i));
                VoteInfo item = null;
                try
                {
                    // Entries whose construction throws are dropped, so the result can be shorter
                    // than the source list.
                    item = new VoteInfo(buf1);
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
        if (o instanceof VoteInfo)
        {
            final VoteInfo obj = (VoteInfo) o;
            if (fromSBCode == null ? obj.fromSBCode != null : !fromSBCode.equals(obj.fromSBCode))
            {
                return false;
            }
            if (voteTime == null ? obj.voteTime != null : !voteTime.equals(obj.voteTime))
            {
                return false;
            }
            if (vote == null ? obj.vote != null : !vote.equals(obj.vote))
            {
                return false;
            }
            if (userName == null ? obj.userName != null : !userName.equals(obj.userName))
            {
                return false;
            }
            if (userLastName == null ? obj.userLastName != null : !userLastName.equals(obj.userLastName))
            {
                return false;
            }
            if (userProfilePicMD5 == null ? obj.userProfilePicMD5 != null : !userProfilePicMD5.equals(obj.userProfilePicMD5))
            {
                return false;
            }
            // userInfo takes part in equality, so two votes with matching named fields but
            // different extra entries are unequal.
            if (userInfo == null ? obj.userInfo != null : !userInfo.equals(obj.userInfo))
            {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Writes all six strings, null or not, and the userInfo map into the caller's buffer, which is
     * mutated, then returns its string form.
     */
    @SuppressWarnings("unchecked")
    public String serialize(final DataBuffer buffer) throws Exception
    {
        buffer.putString("fromSBCode", fromSBCode);
        buffer.putString("voteTime", voteTime);
        buffer.putString("vote", vote);
        buffer.putString("userName", userName);
        buffer.putString("userLastName", userLastName);
        buffer.putString("userProfilePicMD5", userProfilePicMD5);
        buffer.putMap("userInfo", userInfo);
        return buffer.toString(); //serialized.
    }

    /**
     * Only non-null fields become keys; a vote with just fromSBCode and vote set yields those two
     * keys plus userInfo if non-null. userInfo is put by reference, not copied.
     */
    public HashMap<String, Object> toMap() throws Exception
    {
        final HashMap<String, Object> retval = new HashMap<>();

        if (fromSBCode != null)
        {
            retval.put("fromSBCode", fromSBCode);
        }
        if (voteTime != null)
        {
            retval.put("voteTime", voteTime);
        }
        if (vote != null)
        {
            retval.put("vote", vote);
        }
        if (userName != null)
        {
            retval.put("userName", userName);
        }
        if (userLastName != null)
        {
            retval.put("userLastName", userLastName);
        }
        if (userProfilePicMD5 != null)
        {
            retval.put("userProfilePicMD5", userProfilePicMD5);
        }
        if (userInfo != null)
        {
            retval.put("userInfo", userInfo);
        }
        return retval;
    }

    /**
     * Prints nulls as "null" and ends with a newline.
     */
    public String toString()
    {
        String retval = "";
        retval += "FromSBCode : " + fromSBCode;
        retval += ", VoteTime : " + voteTime;
        retval += ", Vote : " + vote;
        retval += ", UserName : " + userName;
        retval += ", UserLastName : " + userLastName;
        retval += ", UserProfilePicMD5 : " + userProfilePicMD5;
        retval += ", userInfo : " + userInfo;
        retval += "\n";
        return retval;
    }

    /**
     * Reads the buffer's current value, as parseList sets it per entry; only the userInfo read is
     * guarded, keeping the empty default map if it throws.
     */
    @SuppressWarnings("unchecked")
    public VoteInfo(DataBuffer buffer) throws Exception
    {
        fromSBCode = buffer.getStringOrDefault("fromSBCode", null);
        voteTime = buffer.getStringOrDefault("voteTime", null);
        vote = buffer.getStringOrDefault("vote", null);
        userName = buffer.getStringOrDefault("userName", null);
        userLastName = buffer.getStringOrDefault("userLastName", null);
        userProfilePicMD5 = buffer.getStringOrDefault("userProfilePicMD5", null);
        try
        {
            userInfo = (HashMap<String, Object>) buffer.getMap("userInfo");
        }
        catch (Exception e)
        {
        }
    }

    /**
     * A copy of the buffer is set to the parsed text under currentKey when serialized is true, or
     * to the raw value when false, so the caller's buffer is not repositioned.
     */
    @SuppressWarnings("unchecked")
    public VoteInfo(final DataBuffer buffer, final String currentKey, boolean serialized) throws Exception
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
        fromSBCode = buf2.getStringOrDefault("fromSBCode", null);
        voteTime = buf2.getStringOrDefault("voteTime", null);
        vote = buf2.getStringOrDefault("vote", null);
        userName = buf2.getStringOrDefault("userName", null);
        userLastName = buf2.getStringOrDefault("userLastName", null);
        userProfilePicMD5 = buf2.getStringOrDefault("userProfilePicMD5", null);
        try
        {
            userInfo = (HashMap<String, Object>) buf2.getMap("userInfo");
        }
        catch (Exception e)
        {
        }
    }

    /**
     * userInfo is not a parameter and keeps its empty default map.
     */
    public VoteInfo(
            String p_fromSBCode,
            String p_voteTime,
            String p_vote,
            String p_userName,
            String p_userLastName,
            String p_userProfilePicMD5
    )
    {
        fromSBCode = p_fromSBCode;
        voteTime = p_voteTime;
        vote = p_vote;
        userName = p_userName;
        userLastName = p_userLastName;
        userProfilePicMD5 = p_userProfilePicMD5;
    }

    public String getFromSBCode()
    {
        return fromSBCode;
    }

    /**
     * The live map is returned; no setter exists, so this is the only way to change it, and
     * changes affect equals and hashCode.
     */
    public HashMap<String, Object> getUserInfo()
    {
        return userInfo;
    }

    public String getUserLastName()
    {
        return userLastName;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getUserProfilePicMD5()
    {
        return userProfilePicMD5;
    }

    public String getVote()
    {
        return vote;
    }

    public String getVoteTime()
    {
        return voteTime;
    }

    @Override
    public int hashCode()
    {
        // Covers the same seven fields as equals; changing any of them, through a setter or the
        // userInfo map, while the object is in a hash-based collection makes it unfindable there.
        return Objects.hash(fromSBCode, voteTime, vote, userName, userLastName, userProfilePicMD5, userInfo);
    }

    public void setFromSBCode(String p_fromSBCode)
    {
        fromSBCode = p_fromSBCode;
    }

    public void setUserLastName(String p_userLastName)
    {
        userLastName = p_userLastName;
    }

    public void setUserName(String p_userName)
    {
        userName = p_userName;
    }

    public void setUserProfilePicMD5(String p_userProfilePicMD5)
    {
        userProfilePicMD5 = p_userProfilePicMD5;
    }

    public void setVote(String p_vote)
    {
        vote = p_vote;
    }

    public void setVoteTime(String p_voteTime)
    {
        voteTime = p_voteTime;
    }

}
