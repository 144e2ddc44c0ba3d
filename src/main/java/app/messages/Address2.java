/*
 * Holds a postal address with text coordinates and an optional LocationPair bounds, and moves it
 * between a DataBuffer and a key-value map. Data comes in through readFrom, which both DataBuffer
 * constructors and parse call. It goes out through writeTo, which serialize wraps, or through
 * toMap. All three paths use the same snake_case keys, so a key renamed in one must be renamed in
 * the others. equals and hashCode cover the same eight fields, which keeps them consistent with
 * each other.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Address2 extends SerializableModel {
    
    private String fullAddress;
    /**
     * Coordinates are kept as the text that was read, and nothing here parses them. equals
     * therefore compares them as strings, so "1.50" and "1.5" count as different.
     */
    private String latitude;
    private String longitude;
    private String country;
    private String city;
    private String postalCode;
    private String state;
    /**
     * The only nested value. It is read through LocationPair's keyed constructor and written as
     * its toMap() output, so it sits under "bounds" as a map, not as a string.
     */
    private LocationPair bounds;
        
    public Address2() {
        super();
    }

    /**
     * Each string read passes null as its default, and each call assigns all seven string fields.
     * Reading into a reused object therefore replaces earlier values instead of merging with them.
     */
    public void readFrom(DataBuffer dataBuffer){
        fullAddress = dataBuffer.getStringOrDefault("full_address",null);
        
        latitude = dataBuffer.getStringOrDefault("latitude",null);
        longitude = dataBuffer.getStringOrDefault("longitude",null);
        
        country = dataBuffer.getStringOrDefault("country",null);
        city = dataBuffer.getStringOrDefault("city",null);
        postalCode = dataBuffer.getStringOrDefault("post_code",null);
        state = dataBuffer.getStringOrDefault("state",null);
        
        // Any exception while building the LocationPair is caught and dropped, so the rest of the
        // read still succeeds and bounds keeps its previous value (null on a new object). Passing
        // serialized=false takes the nested entry as a raw value instead of reparsing it from
        // text.
        try{bounds = new LocationPair(dataBuffer, "bounds",false);} catch (Exception ex){}
    }
    
    /**
     * putString is called for every string field, null ones included, while toMap leaves nulls
     * out. bounds is the only field skipped when null.
     */
    public void writeTo(DataBuffer dataBuffer) throws Exception{
        dataBuffer.putString("full_address", fullAddress);
        
        dataBuffer.putString("latitude", latitude);
        dataBuffer.putString("longitude", longitude);
        
        dataBuffer.putString("country", country);
        dataBuffer.putString("city", city);
        dataBuffer.putString("post_code", postalCode);
        dataBuffer.putString("state", state);
        
        if(bounds!=null){
            dataBuffer.putMap("bounds", bounds.toMap());
        }        
    }    

     @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof Address2) {
            Address2 other = (Address2) obj;
            // Each field is compared null-safely: two nulls match, a null never matches a
            // non-null, and otherwise String.equals or LocationPair.equals decides.
            return ((fullAddress == null ? other.fullAddress == null : fullAddress
                    .equals(other.fullAddress))&&
                   (latitude == null ? other.latitude == null : latitude
                     .equals(other.latitude))&&
                   (longitude == null ? other.longitude == null : longitude
                     .equals(other.longitude))&&
                   (country == null ? other.country == null : country
                    .equals(other.country)) &&
                   (city == null ? other.city == null : city
                    .equals(other.city)) &&
                   (postalCode == null ? other.postalCode == null : postalCode
                    .equals(other.postalCode)) &&
                   (state == null ? other.state == null : state
                    .equals(other.state)) &&
                   (bounds == null ? other.bounds == null : bounds
                    .equals(other.bounds)));
        }

        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        
        // Only non-null fields become entries, so an address whose fields are all null yields an
        // empty map. bounds is nested as its own map.
        Map<String,Object> map = new HashMap<String,Object>();
            
        if(fullAddress!=null){
            map.put("full_address", fullAddress);
        }
        
        if(latitude!=null){
            map.put("latitude", latitude);
        }
        
        if(longitude!=null){
            map.put("longitude", longitude);
        }
        
        if(country!=null){
            map.put("country", country);
        }
        
        if(city!=null){
            map.put("city", city);
        }
        
        if(postalCode!=null){
            map.put("post_code", postalCode);
        }
        
        if(state!=null){
            map.put("state", state);
        }
        
        if(bounds!=null){
            map.put("bounds", bounds.toMap());
        }        
        
        return map;
    }
    
    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception{
        // Writes into the caller's buffer, so any keys already in it stay there. The returned text
        // is whatever that buffer's toString gives after the write.
        writeTo(dataBuffer);
        return dataBuffer.toString();
    }
    
     @Override
    public String toString() {
        // Null fields print as the word null. The trailing newline lets several objects be joined
        // one per line.
        String objInfo = "Address : " + fullAddress;
        objInfo+=", Latitude : " + latitude ;
        objInfo+=", Longitude : " + longitude ;
        objInfo+=", Country : " + country ;
        objInfo+=", City : " + city ;
        objInfo+=", PostalCode : " + postalCode ;
        objInfo+=", State : " + state ;
        objInfo+=", Bounds : " + bounds;
        objInfo+="\n";
        return objInfo;        
    }

    public Address2(DataBuffer dataBuffer) throws Exception {
        super();
        readFrom(dataBuffer);
    }
    
    public Address2(DataBuffer dataBuffer,String key,boolean serialized) throws Exception {
        super();
        // setSource and setValue below act on this copy, not on the dataBuffer reference passed
        // in.
        DataBuffer dbuf = dataBuffer.copy();
        // With serialized=true, the entry under key holds the nested object as text, which becomes
        // the copy's source. Otherwise the raw value under key is set directly. In both cases
        // readFrom then finds full_address and the other keys inside that nested value, not at the
        // top level.
        if(serialized==true){
            dbuf.setSource(dataBuffer.getText(key));
        
        }else{
            dbuf.setValue(dataBuffer.getRaw(key));
        }
        readFrom(dbuf);
    }
    
    public Address2(String fullAddress,
                   String latitude,
                   String longitude,
                   String country,
                   String city,
                   String postalCode,
                   String state,
                   LocationPair bounds) {
        
        super();
        this.fullAddress = fullAddress;
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.city = city;
        this.postalCode = postalCode;
        this.state = state;
        this.bounds = bounds;                   
    }

    public void setFullAddress(String fullAddress) {
        
        this.fullAddress = fullAddress;
    }

    public void setBounds(LocationPair bounds) {
        
        this.bounds = bounds;
    }

    public void setCity(String city) {
        
        this.city = city;
    }

    public void setCountry(String country) {
        
        this.country = country;
    }

    public void setLatitude(String latitude) {
        
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        
        this.longitude = longitude;
    }

    public void setPostalCode(String postalCode) {
        
        this.postalCode = postalCode;
    }

    public void setState(String state) {
        
        this.state = state;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal addresses always give equal
        // hashes.
        return Objects.hash(fullAddress,
                            latitude,
                            longitude,
                            country,
                            city,
                            postalCode,
                            state,
                            bounds);
    }

    @Override
    public Address2 parse(DataBuffer data) throws Exception {
        // Builds a new instance from data; this object's own fields are neither used nor changed.
        return new Address2(data);
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public LocationPair getBounds() {
        return bounds;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getState() {
        return state;
    }
}
