/*
 * Holds one spot summary and converts it between the DataBuffer form and plain Java values. The
 * two DataBuffer constructors and parseList read a fixed set of keys, most of them prefixed "GS".
 * toMap and serialize write the same keys back, so each field's key is listed in four places.
 * parseList gives each raw list element its own buffer copy, runs the one-argument constructor on
 * it and drops elements that fail. equals and hashCode both cover all twelve fields, userInfo
 * included.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class SpotInfo2
{
    private String gsCreatorLastName;

    private String gsCreatorName;

    private String gsMode;

    /**
     * Read from "GSNetVotes" with 0 as the fallback; as a primitive, toMap and serialize write it
     * every time.
     */
    private int gsNetVotes;

    /**
     * Its lower-case key "sbcode" has no "GS" prefix, unlike the keys of the other fields.
     */
    private String sbcode;

    private String spotCategory;

    private String spotDescription;

    private String spotLanguage;

    /**
     * Maps to "GSMembersNum" and reads as 0 when the default is used.
     */
    private int spotMembersNum;

    private String spotName;

    private String spotProfilePicMd5;

    /**
     * Empty until parsing fills it. The field-list constructor takes no userInfo and there is no
     * setter, so in that case it stays empty.
     */
    private HashMap< String, Object> userInfo = new HashMap<>();

    /**
     * Follows the same steps as ChatMessage.parseList. It returns null when the list itself cannot
     * be read. Otherwise it returns a list that skips elements whose constructor throws: four raw
     * entries with one bad entry give three SpotInfo2 objects.
     */
    public static ArrayList< SpotInfo2> parseList (DataBuffer jsonWrapper, String key, boolean fromText)
    {
        try
        {
            ArrayList< Object> dataList;
            if (fromText)
            {
                // The parsed text goes into a copy, and the list is taken from that copy's "array"
                // key.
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
            ArrayList< SpotInfo2> result = new ArrayList<> (size);

            for (int i = 0; i < size; i ++)
            {
                // A fresh buffer per element keeps each constructor reading only its own value.
                DataBuffer wrapper = jsonWrapper.copy ();
                wrapper.setValue (dataList.get (i));
                SpotInfo2 element = null;
                try
                {
                    element = new SpotInfo2 (wrapper);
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
     * Leaves every string null, both counts at 0 and userInfo empty. toMap then holds GSMembersNum
     * 0, GSNetVotes 0 and the empty userInfo.
     */
    public SpotInfo2 ()
    {

    }

    /**
     * Reads each field from its key with null or 0 as the default. Exceptions from these reads
     * propagate, and parseList turns them into a dropped element.
     */
    public SpotInfo2 (DataBuffer jsonWrapper) throws Exception
    {
        sbcode = jsonWrapper.getStringOrDefault ("sbcode", null);
        spotName = jsonWrapper.getStringOrDefault ("GSName", null);
        spotDescription = jsonWrapper.getStringOrDefault ("GSDesc", null);
        spotCategory = jsonWrapper.getStringOrDefault ("GSCategory", null);
        spotMembersNum = jsonWrapper.getIntOrDefault ("GSMembersNum", 0);
        spotLanguage = jsonWrapper.getStringOrDefault ("GSLang", null);
        spotProfilePicMd5 = jsonWrapper.getStringOrDefault ("GSProfilePicMD5", null);
        gsNetVotes = jsonWrapper.getIntOrDefault ("GSNetVotes", 0);
        gsCreatorName = jsonWrapper.getStringOrDefault ("GSCreatorName", null);
        gsCreatorLastName = jsonWrapper.getStringOrDefault ("GSCreatorLastName", null);
        gsMode = jsonWrapper.getStringOrDefault ("GSMode", null);
        // Unchecked cast. A throw from getMap, or a map that is not a HashMap, is caught and
        // leaves the empty map; a null result is stored as null.
        try { userInfo = (HashMap< String, Object>) jsonWrapper.getMap ("userInfo"); }
        catch (Exception e) { }

    }

    /**
     * Reads a value nested under key, either text parsed as a new source or the raw value under
     * key, and then repeats the one-argument constructor's reads, which must be kept in step with
     * them.
     */
    public SpotInfo2 (DataBuffer jsonWrapper, String key, boolean fromText) throws Exception
    {
        DataBuffer source = jsonWrapper;
        // Only the copy gets setSource or setValue; source is kept for the key lookup.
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
        sbcode = jsonWrapper.getStringOrDefault ("sbcode", null);
        spotName = jsonWrapper.getStringOrDefault ("GSName", null);
        spotDescription = jsonWrapper.getStringOrDefault ("GSDesc", null);
        spotCategory = jsonWrapper.getStringOrDefault ("GSCategory", null);
        spotMembersNum = jsonWrapper.getIntOrDefault ("GSMembersNum", 0);
        spotLanguage = jsonWrapper.getStringOrDefault ("GSLang", null);
        spotProfilePicMd5 = jsonWrapper.getStringOrDefault ("GSProfilePicMD5", null);
        gsNetVotes = jsonWrapper.getIntOrDefault ("GSNetVotes", 0);
        gsCreatorName = jsonWrapper.getStringOrDefault ("GSCreatorName", null);
        gsCreatorLastName = jsonWrapper.getStringOrDefault ("GSCreatorLastName", null);
        gsMode = jsonWrapper.getStringOrDefault ("GSMode", null);
        try { userInfo = (HashMap< String, Object>) jsonWrapper.getMap ("userInfo"); }
        catch (Exception e) { }

    }

    /**
     * The arguments follow the key layout, not the field declaration order. userInfo is not taken
     * and stays empty. The parameter spelled GSNetVotes is stored into gsNetVotes.
     */
    public SpotInfo2 (String sbcode, String spotName, String spotDescription, String spotCategory, int spotMembersNum, String spotLanguage, String spotProfilePicMD5, int GSNetVotes, String gsCreatorName, String gsCreatorLastName, String gsMode)
    {
        this.sbcode = sbcode;
        this.spotName = spotName;
        this.spotDescription = spotDescription;
        this.spotCategory = spotCategory;
        this.spotMembersNum = spotMembersNum;
        this.spotLanguage = spotLanguage;
        this.spotProfilePicMd5 = spotProfilePicMD5;
        this.gsNetVotes = GSNetVotes;
        this.gsCreatorName = gsCreatorName;
        this.gsCreatorLastName = gsCreatorLastName;
        this.gsMode = gsMode;
    }

    public void setGsCreatorLastName (String value)
    {
        gsCreatorLastName = value;
    }

    public void setGsCreatorName (String value)
    {
        gsCreatorName = value;
    }

    public void setGsMode (String value)
    {
        gsMode = value;
    }

    public void setGsNetVotes (int value)
    {
        gsNetVotes = value;
    }

    public void setSbcode (String value)
    {
        sbcode = value;
    }

    public void setSpotCategory (String value)
    {
        spotCategory = value;
    }

    public void setSpotDescription (String value)
    {
        spotDescription = value;
    }

    public void setSpotLanguage (String value)
    {
        spotLanguage = value;
    }

    public void setSpotMembersNum (int value)
    {
        spotMembersNum = value;
    }

    public void setSpotName (String value)
    {
        spotName = value;
    }

    public void setSpotProfilePicMd5 (String value)
    {
        spotProfilePicMd5 = value;
    }

    public String getGsCreatorLastName ()
    {
        return gsCreatorLastName;
    }


    public String getGsCreatorName ()
    {
        return gsCreatorName;
    }


    public String getGsMode ()
    {
        return gsMode;
    }


    public int getGsNetVotes ()
    {
        return gsNetVotes;
    }


    public String getSbcode ()
    {
        return sbcode;
    }


    public String getSpotCategory ()
    {
        return spotCategory;
    }


    public String getSpotDescription ()
    {
        return spotDescription;
    }


    public String getSpotLanguage ()
    {
        return spotLanguage;
    }


    public int getSpotMembersNum ()
    {
        return spotMembersNum;
    }


    public String getSpotName ()
    {
        return spotName;
    }


    public String getSpotProfilePicMd5 ()
    {
        return spotProfilePicMd5;
    }

    /**
     * Returns the stored map itself, so changes made through it show up in equals, hashCode and
     * toMap.
     */
    public HashMap< String, Object> getUserInfo ()
    {
        return userInfo;
    }


    /**
     * Builds one newline-terminated line, with nulls printed as "null". The labels are display
     * names and do not all match the keys.
     */
    public String toString ()
    {
        String output = "";
        output += "Sbcode : " + sbcode;
        output += ", SpotName : " + spotName;
        output += ", SpotDescription : " + spotDescription;
        output += ", SpotCategory : " + spotCategory;
        output += ", SpotMembersNum : " + spotMembersNum;
        output += ", SpotLanguage : " + spotLanguage;
        output += ", SpotProfilePicMD5 : " + spotProfilePicMd5;
        output += ", GSNetVotes : " + gsNetVotes;
        output += ", GSCreatorName : " + gsCreatorName;
        output += ", GSCreatorLastName : " + gsCreatorLastName;
        output += ", GSMode : " + gsMode;
        output += ", userInfo : " + userInfo;
        output += "\n";
        return output;
    }

    /**
     * Null strings and a null userInfo are omitted, but both ints are always put as boxed
     * Integers. A spot whose counts were never set therefore still reports GSMembersNum and
     * GSNetVotes as 0.
     */
    public HashMap< String, Object> toMap () throws Exception
    {
        HashMap< String, Object> result = new HashMap<> ();
        if (sbcode != null)
            result.put ("sbcode", sbcode);
        if (spotName != null)
            result.put ("GSName", spotName);
        if (spotDescription != null)
            result.put ("GSDesc", spotDescription);
        if (spotCategory != null)
            result.put ("GSCategory", spotCategory);
        result.put ("GSMembersNum", spotMembersNum);
        if (spotLanguage != null)
            result.put ("GSLang", spotLanguage);
        if (spotProfilePicMd5 != null)
            result.put ("GSProfilePicMD5", spotProfilePicMd5);
        result.put ("GSNetVotes", gsNetVotes);
        if (gsCreatorName != null)
            result.put ("GSCreatorName", gsCreatorName);
        if (gsCreatorLastName != null)
            result.put ("GSCreatorLastName", gsCreatorLastName);
        if (gsMode != null)
            result.put ("GSMode", gsMode);
        if (userInfo != null)
            result.put ("userInfo", userInfo);
        return result;
    }

    /**
     * Hashes the same 12 fields that equals compares, so equal spots share a hash.
     */
    public int hashCode ()
    {
        return Objects.hash (sbcode, spotName, spotDescription, spotCategory, spotMembersNum, spotLanguage, spotProfilePicMd5, gsNetVotes, gsCreatorName, gsCreatorLastName, gsMode, userInfo);
    }

    /**
     * Compares the two ints with == and every reference field with null handling; instanceof lets
     * a subclass instance equal a SpotInfo2.
     */
    public boolean equals (Object object)
    {
        if (this == object)
            return true;

        if (object instanceof SpotInfo2)
        {
            SpotInfo2 instance = (SpotInfo2) object;
            return ((sbcode == null) ? (instance.sbcode == null) : sbcode.equals (instance.sbcode)) && ((spotName == null) ? (instance.spotName == null) : spotName.equals (instance.spotName)) && ((spotDescription == null) ? (instance.spotDescription == null) : spotDescription.equals (instance.spotDescription)) && ((spotCategory == null) ? (instance.spotCategory == null) : spotCategory.equals (instance.spotCategory)) && (spotMembersNum == instance.spotMembersNum) && ((spotLanguage == null) ? (instance.spotLanguage == null) : spotLanguage.equals (instance.spotLanguage)) && ((spotProfilePicMd5 == null) ? (instance.spotProfilePicMd5 == null) : spotProfilePicMd5.equals (instance.spotProfilePicMd5)) && (gsNetVotes == instance.gsNetVotes) && ((gsCreatorName == null) ? (instance.gsCreatorName == null) : gsCreatorName.equals (instance.gsCreatorName)) && ((gsCreatorLastName == null) ? (instance.gsCreatorLastName == null) : gsCreatorLastName.equals (instance.gsCreatorLastName)) && ((gsMode == null) ? (instance.gsMode == null) : gsMode.equals (instance.gsMode)) && ((userInfo == null) ? (instance.userInfo == null) : userInfo.equals (instance.userInfo));
        }

        return false;
    }

    /**
     * Writes every field into the caller's buffer, nulls included, unlike toMap. It writes both
     * counts with putInt, and returns the buffer's toString.
     */
    public String serialize (DataBuffer jsonWrapper) throws Exception
    {
        jsonWrapper.putString ("sbcode", sbcode);
        jsonWrapper.putString ("GSName", spotName);
        jsonWrapper.putString ("GSDesc", spotDescription);
        jsonWrapper.putString ("GSCategory", spotCategory);
        jsonWrapper.putInt ("GSMembersNum", spotMembersNum);
        jsonWrapper.putString ("GSLang", spotLanguage);
        jsonWrapper.putString ("GSProfilePicMD5", spotProfilePicMd5);
        jsonWrapper.putInt ("GSNetVotes", gsNetVotes);
        jsonWrapper.putString ("GSCreatorName", gsCreatorName);
        jsonWrapper.putString ("GSCreatorLastName", gsCreatorLastName);
        jsonWrapper.putString ("GSMode", gsMode);
        jsonWrapper.putMap ("userInfo", userInfo);

        return jsonWrapper.toString ();
    }
}
