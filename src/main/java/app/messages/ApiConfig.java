/*
 * Holds an API key and a list of integer phone prefixes, and moves them between a DataBuffer, a
 * plain map and Java objects under the keys api_key and phone_prefix_whitelist. Every constructor
 * that takes a buffer ends in readFrom, and serialize goes through writeTo, so the key names in
 * those two methods must stay in step. equals and hashCode cover the same two fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ApiConfig extends SerializableModel
{
    private String apiKey ;
    private List<Integer> phonePrefixWhitelist ;

    public ApiConfig()
    {}

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o instanceof ApiConfig)
        {
            ApiConfig src = (ApiConfig) o ;

            // Compares each field null-safely, so two instances whose keys are both null still
            // compare equal. List equality follows List.equals, so the same prefixes in a
            // different order make the instances unequal.
            return  (apiKey == null ? src.apiKey == null : apiKey.equals(src.apiKey))
                    && (phonePrefixWhitelist == null ? src.phonePrefixWhitelist == null : phonePrefixWhitelist.equals(src.phonePrefixWhitelist)) ;
        }
        else
        {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> _apiconfig = new HashMap<String, Object>() ;

        // Null fields are left out of the map rather than stored as null values, so a caller sees
        // only the keys that are set.
        if (apiKey != null) _apiconfig.put("api_key", apiKey); else ;
        if (phonePrefixWhitelist != null) _apiconfig.put("phone_prefix_whitelist", phonePrefixWhitelist); else ;

        return _apiconfig ;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception
    {
        // Writes into the caller's buffer, so that buffer is changed as a side effect. The
        // returned text is whatever buffer.toString() yields afterwards.
        writeTo(buffer);

        return buffer.toString();
    }

    @Override
    public String toString()
    {
        String outStr = "" ;
        outStr = outStr + "ApiKey : " + apiKey  ;
        // This debug label differs from the wire key phone_prefix_whitelist.
        outStr = outStr + ", EnabledCountryCodes : " + phonePrefixWhitelist  ;
        return outStr + "\n" ;
    }

    public void readFrom(DataBuffer buffer)
    {
        apiKey = buffer.getStringOrDefault("api_key", null);
        // If getIntList throws, the exception is swallowed. The whitelist then keeps its previous
        // value, which is null on a fresh instance, while the api key read just above is kept.
        try {phonePrefixWhitelist = buffer.getIntList("phone_prefix_whitelist", false);} catch (Exception e) {} ;
    }

    public void writeTo(final DataBuffer buffer) throws Exception
    {
        buffer.putString("api_key", apiKey);
        // The list is handed over as is, null included; unlike toMap, writeTo does not skip null
        // fields itself.
        buffer.putCollection("phone_prefix_whitelist", phonePrefixWhitelist);
    }

    public ApiConfig(DataBuffer buffer) throws Exception
    {
        readFrom(buffer);
    }

    public ApiConfig(DataBuffer _buffer, String key, boolean serialized) throws Exception
    {
        // setSource and setValue below act on the result of copy(), and _buffer is only used to
        // look up key.
        DataBuffer buffer = _buffer.copy() ;
        if (serialized)
        {
            // When serialized is true, the copy is set to parse the text stored at key. When it is
            // false, the raw stored value is used directly, which is how the nested models in this
            // package read their children.
            buffer.setSource(_buffer.getText(key));
        }
        else
        {
            buffer.setValue(_buffer.getRaw(key));
        }
        readFrom(buffer);
    }

    public ApiConfig(String apiKey, List<Integer> phonePrefixWhitelist)
    {
        this.apiKey = apiKey ;
        // The list reference is stored as given, so later changes the caller makes to that list
        // show up here.
        this.phonePrefixWhitelist = phonePrefixWhitelist ;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same fields that equals compares, keeping the two consistent.
        return Objects.hash(apiKey, phonePrefixWhitelist) ;
    }

    @Override
    public ApiConfig parse(DataBuffer buffer) throws Exception
    {
        // Ignores this instance's state and builds a new object from buffer.
        return new ApiConfig(buffer) ;
    }

    public String getApiKey()
    {
        return apiKey;
    }

    public List<Integer> getPhonePrefixWhitelist()
    {
        return phonePrefixWhitelist;
    }

    public void setApiKey(String apiKey)
    {
        this.apiKey = apiKey;
    }

    public void setPhonePrefixWhitelist(List<Integer> phonePrefixWhitelist)
    {
        this.phonePrefixWhitelist = phonePrefixWhitelist;
    }
}
