/*
 * Holds one application record of nine text and nested fields plus a free-form userInfo map, and
 * converts it to and from the DataBuffer wire form. Data comes in through the two DataBuffer
 * constructors, or through parseList, which wraps each list element in its own buffer copy and
 * runs the single-buffer constructor on it. Data goes out through serialize, which writes into a
 * caller's buffer and returns its text, or through toMap, which builds nested maps for a parent
 * struct. Both directions use the same wire keys, so appProfilePicMD5XL travels as
 * appProfilePicMD5_XL in each.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AppInfo {
    private String sbcode;
    private String appName;
    private String appDesc;
    private String appProfilePicMD5;
    private String appProfilePicMD5XL;
    private String acceptPolicy;
    /**
     * Nested struct read from and written to the "appManifest" key; it stays null when that entry
     * cannot be parsed.
     */
    private UserDetails appManifest;
    private String appCategory;
    private String appRating;

    /**
     * Extra key-value data carried beside the typed fields. It starts as an empty map, which it
     * keeps after the value constructor or a failed userInfo read. It has no setter, and
     * getUserInfo hands out this same map, so changes made through it show up in equals, hashCode,
     * serialize and toMap.
     */
    private HashMap<String, Object> userInfo = new HashMap<String, Object>();

    public AppInfo() {
    }

    /**
     * Reads a list of records under key. With treatDataAsRaw the value at key is text, loaded as
     * the source of a fresh buffer copy, and the list comes from that text's "array" entry;
     * otherwise the list is read directly at key. Returns null, not an empty list, when anything
     * outside the per-element step throws.
     */
    public static ArrayList<AppInfo> parseList(final DataBuffer rawData, final String key, boolean treatDataAsRaw) {
        ArrayList<AppInfo> parsedList = null;

        try {
            ArrayList<Object> elements = null;
            int length = 0;

            if (treatDataAsRaw) {
                DataBuffer arrayData = rawData.copy();
                arrayData.setSource(rawData.getText(key));
                elements = arrayData.getList("array");
            } else {
                elements = rawData.getList(key);
            }

            length = elements.size();
            parsedList = new ArrayList<AppInfo>(length);

            // Each element gets its own buffer copy, so one element's value never carries into the
            // next. An element whose constructor throws is dropped: for three elements where the
            // second fails, the result holds two records in their original order.
            for (int i = 0; i < length; i++) {
                DataBuffer data = rawData.copy();
                data.setValue(elements.get(i));

                AppInfo element = null;
                try {
                    element = new AppInfo(data);
                } catch(Exception eException) {
                    /** Invalid Message. Ignore */
                }

                if (element != null) {
                    parsedList.add(element);
                }
            }
        } catch(Exception eException) {
            parsedList = null;
        }

        return parsedList;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof AppInfo) {
            AppInfo v = (AppInfo)o;
            // Compares every field with null-safe equality: two nulls count as equal, a null and a
            // non-null as different.
            return (((sbcode == null ? v.sbcode == null : sbcode.equals(v.sbcode))) && ((appName == null ? v.appName == null : appName.equals(v.appName))) && ((appDesc == null ? v.appDesc == null : appDesc.equals(v.appDesc))) && ((appProfilePicMD5 == null ? v.appProfilePicMD5 == null : appProfilePicMD5.equals(v.appProfilePicMD5))) && ((appProfilePicMD5XL == null ? v.appProfilePicMD5XL == null : appProfilePicMD5XL.equals(v.appProfilePicMD5XL))) && ((acceptPolicy == null ? v.acceptPolicy == null : acceptPolicy.equals(v.acceptPolicy))) && ((appManifest == null ? v.appManifest == null : appManifest.equals(v.appManifest))) && ((appCategory == null ? v.appCategory == null : appCategory.equals(v.appCategory))) && ((appRating == null ? v.appRating == null : appRating.equals(v.appRating))) && ((userInfo == null ? v.userInfo == null : userInfo.equals(v.userInfo))));
        } else {
            return false;
        }
    }

    /**
     * Writes the fields into the caller's buffer under their wire keys and returns the buffer's
     * text. putString is called for each string field even when it is null, while appManifest is
     * written only when present, as the map from its own toMap.
     */
    public String serialize(DataBuffer dataBuffer) throws Exception {
        dataBuffer.putString("sbcode", sbcode);

        dataBuffer.putString("appName", appName);

        dataBuffer.putString("appDesc", appDesc);

        dataBuffer.putString("appProfilePicMD5", appProfilePicMD5);

        dataBuffer.putString("appProfilePicMD5_XL", appProfilePicMD5XL);

        dataBuffer.putString("acceptPolicy", acceptPolicy);

        if (appManifest != null) {
            dataBuffer.putMap("appManifest", appManifest.toMap());
        }

        dataBuffer.putString("appCategory", appCategory);

        dataBuffer.putString("appRating", appRating);

        dataBuffer.putMap("userInfo", userInfo);

        return dataBuffer.toString();
    }

    @Override
    public String toString() {
        // Produces "Name : value" pairs joined by commas and ended by a newline; nested objects
        // and userInfo print through their own toString.
        String value = "";

        value += ("Sbcode : " + sbcode);
        value += (", AppName : " + appName);
        value += (", AppDesc : " + appDesc);
        value += (", AppProfilePicMD5 : " + appProfilePicMD5);
        value += (", AppProfilePicMD5XL : " + appProfilePicMD5XL);
        value += (", AcceptPolicy : " + acceptPolicy);
        value += (", AppManifest : " + appManifest);
        value += (", AppCategory : " + appCategory);
        value += (", AppRating : " + appRating);
        value += (", userInfo : " + userInfo);
        value += ("\n");

        return value;
    }

    /**
     * Builds a map for embedding this record in a parent struct. Unlike serialize, every null
     * field is left out, so a record with only appName set yields a one-entry map. userInfo is
     * stored as the same map object, not a copy.
     */
    public HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> structMap = new HashMap<String, Object>();

        if (sbcode != null) {
            structMap.put("sbcode", sbcode);
        }

        if (appName != null) {
            structMap.put("appName", appName);
        }

        if (appDesc != null) {
            structMap.put("appDesc", appDesc);
        }

        if (appProfilePicMD5 != null) {
            structMap.put("appProfilePicMD5", appProfilePicMD5);
        }

        if (appProfilePicMD5XL != null) {
            structMap.put("appProfilePicMD5_XL", appProfilePicMD5XL);
        }

        if (acceptPolicy != null) {
            structMap.put("acceptPolicy", acceptPolicy);
        }

        if (appManifest != null) {
            structMap.put("appManifest", appManifest.toMap());
        }

        if (appCategory != null) {
            structMap.put("appCategory", appCategory);
        }

        if (appRating != null) {
            structMap.put("appRating", appRating);
        }

        if (userInfo != null) {
            structMap.put("userInfo", userInfo);
        }

        return structMap;
    }

    @SuppressWarnings("unchecked")
    public AppInfo(final DataBuffer dataBuffer) throws Exception {
        this.sbcode = dataBuffer.getStringOrDefault("sbcode", null);

        this.appName = dataBuffer.getStringOrDefault("appName", null);

        this.appDesc = dataBuffer.getStringOrDefault("appDesc", null);

        this.appProfilePicMD5 = dataBuffer.getStringOrDefault("appProfilePicMD5", null);

        this.appProfilePicMD5XL = dataBuffer.getStringOrDefault("appProfilePicMD5_XL", null);

        this.acceptPolicy = dataBuffer.getStringOrDefault("acceptPolicy", null);

        // A failed nested read leaves appManifest null instead of aborting the whole record.
        try {
            this.appManifest = new UserDetails(dataBuffer, "appManifest", false);
        } catch(Exception eException) {
            /** Key not found. Ignore */
        }

        this.appCategory = dataBuffer.getStringOrDefault("appCategory", null);

        this.appRating = dataBuffer.getStringOrDefault("appRating", null);

        // If the read or the cast throws, userInfo keeps its initial empty map.
        try {
            this.userInfo = (HashMap<String, Object>)dataBuffer.getMap("userInfo");
        } catch(Exception eException) {
            /** Key not found. Ignore */
        }
    }


    @SuppressWarnings("unchecked")
    public AppInfo(final DataBuffer rawDataIn, final String key, boolean treatDataAsRaw) throws Exception {
        DataBuffer rawData = rawDataIn.copy();
        if (treatDataAsRaw) {
            rawData.setSource(rawDataIn.getText(key));
        } else {
            rawData.setValue(rawDataIn.getRaw(key));
        }

        this.sbcode = rawData.getStringOrDefault("sbcode", null);

        this.appName = rawData.getStringOrDefault("appName", null);

        this.appDesc = rawData.getStringOrDefault("appDesc", null);

        this.appProfilePicMD5 = rawData.getStringOrDefault("appProfilePicMD5", null);

        this.appProfilePicMD5XL = rawData.getStringOrDefault("appProfilePicMD5_XL", null);

        this.acceptPolicy = rawData.getStringOrDefault("acceptPolicy", null);

        try {
            this.appManifest = new UserDetails(rawData, "appManifest", false);
        } catch(Exception eException) {
            /** Key not found. Ignore */
        }

        this.appCategory = rawData.getStringOrDefault("appCategory", null);

        this.appRating = rawData.getStringOrDefault("appRating", null);

        try {
            this.userInfo = (HashMap<String, Object>)rawData.getMap("userInfo");
        } catch(Exception eException) {
            /** Key not found. Ignore */
        }
    }

    /**
     * Builds a record from given values; userInfo stays the empty map from its initializer.
     */
    public AppInfo(String sbcode, String appName, String appDesc, String appProfilePicMD5,
                   String appProfilePicMD5XL, String acceptPolicy, UserDetails appManifest,
                   String appCategory, String appRating) {
        this.sbcode = sbcode;
        this.appName = appName;
        this.appDesc = appDesc;
        this.appProfilePicMD5 = appProfilePicMD5;
        this.appProfilePicMD5XL = appProfilePicMD5XL;
        this.acceptPolicy = acceptPolicy;
        this.appManifest = appManifest;
        this.appCategory = appCategory;
        this.appRating = appRating;
    }


    public String getAcceptPolicy() {
        return acceptPolicy;
    }

    public String getAppCategory() {
        return appCategory;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public UserDetails getAppManifest() {
        return appManifest;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppProfilePicMD5() {
        return appProfilePicMD5;
    }

    public String getAppProfilePicMD5XL() {
        return appProfilePicMD5XL;
    }

    public String getAppRating() {
        return appRating;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal records hash alike. Because
        // userInfo is mutable and shared through getUserInfo, changing it after the record is
        // placed in a hash-based collection changes its hash.
        return Objects.hash(sbcode, appName, appDesc, appProfilePicMD5, appProfilePicMD5XL, acceptPolicy, appManifest, appCategory, appRating, userInfo);
    }

    public String getSbcode() {
        return sbcode;
    }

    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }


    public void setAcceptPolicy(String acceptPolicy) {
        this.acceptPolicy = acceptPolicy;
    }

    public void setAppCategory(String appCategory) {
        this.appCategory = appCategory;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setAppManifest(UserDetails appManifest) {
        this.appManifest = appManifest;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppProfilePicMD5(String appProfilePicMD5) {
        this.appProfilePicMD5 = appProfilePicMD5;
    }

    public void setAppProfilePicMD5XL(String appProfilePicMD5XL) {
        this.appProfilePicMD5XL = appProfilePicMD5XL;
    }

    public void setAppRating(String appRating) {
        this.appRating = appRating;
    }

    public void setSbcode(String sbcode) {
        this.sbcode = sbcode;
    }

}
