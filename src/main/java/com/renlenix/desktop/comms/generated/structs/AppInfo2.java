/*
 * Holds basic app information as five strings (terms and logo addresses, contact phone and email,
 * flags) plus a free-form map, and converts it to and from a DataBuffer under lowercase wire keys
 * such as "termsurl" and "contactemail", with the map under "userInfo". The buffer constructors
 * and parse read those keys; writeTo and toMap write them, so each key appears in four places that
 * must stay in step. equals and hashCode cover all six fields.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/*
    Represents a structure with basic app information
 */
public class AppInfo2 {
    private String termsUrl;
    private String logoUrl;
    private String contactPhone;
    private String contactEmail;
    private String flags;
    /**
     * Empty until a buffer constructor replaces it; it becomes null when getMap returns null,
     * which is why equals and toMap check it. No setter exists, so callers change it through
     * getExtraInfo.
     */
    private HashMap<String, Object> extraInfo = new HashMap<>();

    public AppInfo2() {

    }

    /**
     * Entries whose constructor throws are dropped, so the list can be shorter than the source; a
     * failure reading the list itself, or a null list, makes the method return null rather than an
     * empty list.
     */
    public static ArrayList<AppInfo2> parse(DataBuffer buffer, String key, boolean fromserialized) {
        try {
            ArrayList<Object> objects;

            if(fromserialized) {
                DataBuffer tmp1 = buffer.copy();
                // In serialized mode the value under key is text; it is parsed into a copy and the
                // array is read from that copy's "array" entry.
                tmp1.setSource(buffer.getText(key));
                objects = tmp1.getList("array");
            } else {
                objects = buffer.getList(key);
            }

            int n = objects.size();
            ArrayList<AppInfo2> arr = new ArrayList<>(n);
            for(int i=0; i < n; i++) {
                DataBuffer tmp2 = buffer.copy();
                // Each element is loaded into a fresh copy of the buffer and read with the
                // single-buffer constructor.
                tmp2.setValue(objects.get(i));
                AppInfo2 v = null;
                try {
                    v = new AppInfo2(tmp2);
                } catch (Exception ex) {}

                if (v != null) {
                    arr.add(v);
                }
            }

            return arr;
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(other instanceof AppInfo2) {
            AppInfo2 that = (AppInfo2) other;

            // A null field equals only a null field; extraInfo is compared by map equality.
            return (termsUrl == null ? that.termsUrl == null : termsUrl.equals(that.termsUrl)) && (logoUrl == null ? that.logoUrl == null : logoUrl.equals(that.logoUrl)) && (contactPhone == null ? that.contactPhone == null : contactPhone.equals(that.contactPhone)) && (contactEmail == null ? that.contactEmail == null : contactEmail.equals(that.contactEmail)) && (flags == null ? that.flags == null : flags.equals(that.flags)) && (extraInfo == null ? that.extraInfo == null : extraInfo.equals(that.extraInfo));
        }

        return false;
    }

    /*
        Writes all fields into the buffer and returns the buffer's string form.
    */
    public String writeTo(final DataBuffer buffer) throws Exception {
        // Writes every field including nulls, whereas toMap omits null ones, and returns
        // buffer.toString() after all puts.
        buffer.putString("termsurl", termsUrl);
        buffer.putString("logourl", logoUrl);
        buffer.putString("contactphone", contactPhone);
        buffer.putString("contactemail", contactEmail);
        buffer.putString("flags", flags);
        buffer.putMap("userInfo", extraInfo);
        return buffer.toString();
    }

    public HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> result = new HashMap<>();

        // Only non-null fields get an entry, so a fresh AppInfo2() yields a map holding just
        // "userInfo" mapped to an empty map.
        if(termsUrl != null) {
            result.put("termsurl", termsUrl);
        }
        if(logoUrl != null) {
            result.put("logourl", logoUrl);
        }
        if(contactPhone != null) {
            result.put("contactphone", contactPhone);
        }
        if(contactEmail != null) {
            result.put("contactemail", contactEmail);
        }
        if(flags != null) {
            result.put("flags", flags);
        }
        if(extraInfo != null) {
            result.put("userInfo", extraInfo);
        }

        return result;

    }

    @Override
    public String toString() {
        String s = "";
        // Labels here are display names and differ from the wire keys used by writeTo and toMap;
        // the text ends with a newline.
        s += "TermsUrl : " + termsUrl;
        s += ", LogoUrl : " + logoUrl;
        s += ", ContactPhone : " + contactPhone;
        s += ", ContactEmail : " + contactEmail;
        s += ", Flags : " + flags;
        s += ", userInfo : " + extraInfo;
        return s + "\n";
    }

    public AppInfo2(DataBuffer buffer) throws Exception {
        // Absent keys yield null through getStringOrDefault; an exception from any of these reads
        // leaves the constructor, and parse then skips the entry.
        this.termsUrl = buffer.getStringOrDefault("termsurl", null);
        this.logoUrl = buffer.getStringOrDefault("logourl", null);
        this.contactPhone = buffer.getStringOrDefault("contactphone", null);
        this.contactEmail = buffer.getStringOrDefault("contactemail", null);
        this.flags = buffer.getStringOrDefault("flags", null);
        try {
            // The getMap call and the unchecked cast share one catch, so either a read failure or
            // a non-HashMap result keeps the initial empty map.
            this.extraInfo = (HashMap<String, Object>) buffer.getMap("userInfo");
        }
        catch (Exception ex) {}
    }


    /*
        Init from the value stored under the given key. When fromserialized
        is true that value is text which is parsed first.
    */
    public AppInfo2(DataBuffer buffer, String key, boolean fromserialized)  throws Exception {
        DataBuffer unpack = buffer.copy();

        // fromserialized chooses between parsing text stored under key and taking the stored value
        // as is; errors from getText or getRaw are not caught here.
        if(fromserialized) {
            unpack.setSource(buffer.getText(key));
        } else {
            unpack.setValue(buffer.getRaw(key));
        }

        this.termsUrl = unpack.getStringOrDefault("termsurl", null);
        this.logoUrl = unpack.getStringOrDefault("logourl", null);
        this.contactPhone = unpack.getStringOrDefault("contactphone", null);
        this.contactEmail = unpack.getStringOrDefault("contactemail", null);
        this.flags = unpack.getStringOrDefault("flags", null);
        try {
            this.extraInfo = (HashMap<String, Object>) unpack.getMap("userInfo");

        }            
        catch (Exception ex) {}
    }

    /**
     * extraInfo stays the empty map from its initializer.
     */
    public AppInfo2(String termsUrl, String logoUrl, String contactPhone, String contactEmail, String flags) {
        this.termsUrl = termsUrl;
        this.logoUrl = logoUrl;
        this.contactPhone = contactPhone;
        this.contactEmail = contactEmail;
        this.flags = flags;
    }

    public String getContactEmail() {
        return this.contactEmail;
    }

    public String getContactPhone() {
        return this.contactPhone;
    }

    public String getFlags() {
        return this.flags;
    }

    public String getLogoUrl() {
        return this.logoUrl;
    }

    public String getTermsUrl() {
        return this.termsUrl;
    }

    public HashMap<String, Object> getExtraInfo() {
        return this.extraInfo;
    }

    @Override
    public int hashCode() {
        return Objects.hash(termsUrl, logoUrl, contactPhone, contactEmail, flags, extraInfo);
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }
}
