/*
 * Holds a URL together with a nested UploadPolicy and a free-form userInfo map, and moves them
 * between objects and the DataBuffer wire form under the keys url, credentials and userInfo. Reads
 * through parseList or either DataBuffer constructor tolerate failing nested entries by leaving
 * defaults, serialize fills a caller's buffer and returns its text, and toMap drops null fields
 * for embedding in a parent struct.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class CredentialUrl {
    private String url;
    private UploadPolicy credentials;

    /**
     * Starts as an empty map, which it keeps with the value constructor and when the userInfo read
     * in a DataBuffer constructor throws.
     */
    private HashMap<String, Object> userInfo = new HashMap<String, Object>();

    public CredentialUrl() {
    }

    /**
     * Returns null when reading the list itself throws, and skips elements whose constructor
     * throws, so two good entries and one bad give a list of two.
     */
    public static ArrayList<CredentialUrl> parseList(final DataBuffer rawData, final String key, boolean treatDataAsRaw) {
        ArrayList<CredentialUrl> parsedList = null;

        try {
            ArrayList<Object> elements = null;
            int length = 0;

            // With treatDataAsRaw the value at key is text; it is loaded into a buffer copy and
            // the list is read from its "array" entry.
            if (treatDataAsRaw) {
                DataBuffer arrayData = rawData.copy();
                arrayData.setSource(rawData.getText(key));
                elements = arrayData.getList("array");
            } else {
                elements = rawData.getList(key);
            }

            length = elements.size();
            parsedList = new ArrayList<CredentialUrl>(length);

            for (int i = 0; i < length; i++) {
                DataBuffer data = rawData.copy();
                data.setValue(elements.get(i));

                CredentialUrl element = null;
                try {
                    element = new CredentialUrl(data);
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

    /**
     * putString is called for url even when it is null; credentials is written only when set, as
     * its toMap result.
     */
    public String serialize(DataBuffer dataBuffer) throws Exception {
        dataBuffer.putString("url", url);

        if (credentials != null) {
            dataBuffer.putMap("credentials", credentials.toMap());
        }

        dataBuffer.putMap("userInfo", userInfo);

        return dataBuffer.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof CredentialUrl) {
            CredentialUrl v = (CredentialUrl)o;
            // Null-safe comparison of url, credentials and userInfo; hashCode uses the same three
            // fields, keeping the two consistent.
            return ((url == null ? v.url == null : url.equals(v.url))) && ((credentials == null ? v.credentials == null : credentials.equals(v.credentials))) && ((userInfo == null ? v.userInfo == null : userInfo.equals(v.userInfo)));
        } else {
            return false;
        }
    }

    /**
     * Leaves out null fields, so an instance with only url set maps to a single entry; userInfo
     * goes in as the same map object.
     */
    public HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> structMap = new HashMap<String, Object>();

        if (url != null) {
            structMap.put("url", url);
        }

        if (credentials != null) {
            structMap.put("credentials", credentials.toMap());
        }

        if (userInfo != null) {
            structMap.put("userInfo", userInfo);
        }

        return structMap;
    }

    @Override
    public String toString() {
        String value = "";

        value += ("url : " + url);
        value += (", credentials : " + credentials);
        value += (", userInfo : " + userInfo);
        value += ("\n");

        return value;
    }


    @SuppressWarnings("unchecked")
    public CredentialUrl(final DataBuffer dataBuffer) throws Exception {
        this.url = dataBuffer.getStringOrDefault("url", null);

        try {
            this.credentials = new UploadPolicy(dataBuffer, "credentials", false);
        } catch(Exception eException) {
            /** Key not found. Ignore */
        }

        try {
            this.userInfo = (HashMap<String, Object>)dataBuffer.getMap("userInfo");
        } catch(Exception eException) {
            /** Key not found. Ignore */
        }
    }


    @SuppressWarnings("unchecked")
    public CredentialUrl(final DataBuffer rawDataIn, final String key, boolean treatDataAsRaw) throws Exception {
        DataBuffer rawData = rawDataIn.copy();
        if (treatDataAsRaw) {
            rawData.setSource(rawDataIn.getText(key));
        } else {
            rawData.setValue(rawDataIn.getRaw(key));
        }

        this.url = rawData.getStringOrDefault("url", null);

        try {
            this.credentials = new UploadPolicy(rawData, "credentials", false);
        } catch(Exception eException) {
            /** Key not found. Ignore */
        }

        try {
            this.userInfo = (HashMap<String, Object>)rawData.getMap("userInfo");
        } catch(Exception eException) {
            /** Key not found. Ignore */
        }
    }

    /**
     * userInfo stays the empty initial map here.
     */
    public CredentialUrl(String url, UploadPolicy credentials) {
        this.url = url;
        this.credentials = credentials;
    }

    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    public UploadPolicy getCredentials() {
        return credentials;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, credentials, userInfo);
    }

    public void setCredentials(UploadPolicy credentials) {
        this.credentials = credentials;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
