/*
 * Describes a shared file with its identifier, size, type, MIME type, expiration, owning user
 * profile, media details and a revoked flag, and converts it to and from a DataBuffer and a plain
 * map. readFields, which both buffer constructors and parse use, reads plain values with defaults
 * and rebuilds the user and details through their keyed constructors. writeFields, used by
 * serialize, writes them back, and toMap builds the same keys. The revoked flag is kept as the
 * string "ON" or "OFF" but exposed to callers as a boolean. A separate userInfo map travels with
 * the object but takes no part in reading, writing, mapping, equality or hashing.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SharedFile extends SerializableModel
{

    private String identifier;
    private int size;
    private String type;
    private String mimeType;
    /**
     * expiration is a long that reads as 0 when its key is missing; no unit is applied to it here.
     */
    private long expiration;
    private UserProfile user;
    private MediaDetails tags;
    /**
     * Kept as a string rather than a boolean. The boolean setter and constructor store "ON" or
     * "OFF", but readFields keeps whatever string the buffer holds, and the default constructor
     * leaves it null.
     */
    private String revokedByOwner;
    /**
     * Created empty with each instance and returned by reference from getUserInfo, so callers fill
     * it in place; it is absent from readFields, writeFields, toMap, equals, hashCode and
     * toString.
     */
    private java.util.HashMap<String, Object> userInfo = new java.util.HashMap<String, Object>();

    public SharedFile()
    {
        
    }
    
    
    public void readFields(DataBuffer buffer)
    {
        this.identifier = buffer.getStringOrDefault("id", null);
        this.size = buffer.getIntOrDefault("size", 0);
        this.type = buffer.getStringOrDefault("type", null);
        this.mimeType = buffer.getStringOrDefault("mime_type", null);
        // Missing numbers fall back to 0 and missing strings to null.
        this.expiration = buffer.getLongOrDefault("expiration", 0L);
        // Each nested read is wrapped separately, so a failure in user does not skip tags or
        // revoked_by_owner. A failed field keeps its prior value, which is null from the
        // constructors.
        try {
            this.user = new UserProfile(buffer, "user", false);
        } catch (Exception e) {}
        try {
            this.tags = new MediaDetails(buffer, "tags", false);    
        } catch (Exception e) {}
        this.revokedByOwner = buffer.getStringOrDefault("revoked_by_owner", null);
    }

    public void writeFields(final DataBuffer buffer) throws Exception 
	{
        buffer.putString("id",this.identifier);
        buffer.putInt("size",this.size);
        buffer.putString("type",this.type);
        buffer.putString("mime_type",this.mimeType);
        buffer.putLong("expiration",this.expiration);
        // Nested models are written only when present, as the maps from their toMap, while the
        // plain fields are always written.
        if (this.user != null) 
			buffer.putMap("user", this.user.toMap());
        if (this.tags != null) 
			buffer.putMap("tags", this.tags.toMap());
        buffer.putString("revoked_by_owner", this.revokedByOwner);
    }

    public void setRevokedByOwner(boolean revokedByOwner)
    {
        if (revokedByOwner)
        {
            this.revokedByOwner = "ON";
        }
        else
        {
             this.revokedByOwner = "OFF";
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        if (obj instanceof SharedFile) 
        {
            SharedFile rhs = (SharedFile) obj;
            // Compares the stored revoked string rather than the boolean view, so a file holding
            // null and one holding "OFF" are unequal even though both report false from
            // isRevokedByOwner. hashCode hashes the same string.
            return (this.identifier == null ? rhs.identifier == null : this.identifier.equals(rhs.identifier)) &&
                    (this.size == rhs.size) &&
                    (this.type == null ? rhs.type == null : this.type.equals(rhs.type)) &&
                    (this.mimeType == null ? rhs.mimeType == null : this.mimeType.equals(rhs.mimeType)) &&
                    (this.expiration == rhs.expiration) &&
                    (this.user == null ? rhs.user == null : this.user.equals(rhs.user)) &&
                    (this.tags == null ? rhs.tags == null : this.tags.equals(rhs.tags)) &&
                    (this.revokedByOwner == null ? rhs.revokedByOwner == null : this.revokedByOwner.equals(rhs.revokedByOwner));
       
        } 
        else
        {
            return false;
        }
    }
    
    @Override
    public Map<String, Object> toMap() throws Exception 
    {
        Map<String, Object> map = new HashMap <String,Object>();
        if (this.identifier != null) 
			map.put("id", this.identifier);
        // size and expiration are always present as boxed numbers, while the other fields appear
        // only when non-null.
        map.put("size",this.size);
        if (this.type != null) 
			map.put("type", this.type);
        if (this.mimeType != null)
			map.put("mime_type", this.mimeType); 
        map.put("expiration",this.expiration);
        if (this.user != null) 
			map.put("user", this.user.toMap());
        if (this.tags != null) 
			map.put("tags", this.tags.toMap());
        if (this.revokedByOwner != null) 
			map.put("revoked_by_owner", this.revokedByOwner);
        return map;
    }
    
    @Override
    public String serialize(DataBuffer aBuffer) throws Exception
    {
        writeFields(aBuffer);
        return aBuffer.toString();
    }
    
    @Override
	public String toString()
	{
        String output = "";
	
		output += "Identifier : " + this.identifier;
        output += ", Size : " + this.size;
        output += ", Type : " + this.type;
        output += ", MimeType : " + this.mimeType;
        output += ", Expiration : " + this.expiration;
		output += ", User : " + this.user;
		output += ", Tags : " + this.tags;
        output += ", RevokedByOwner : " + this.revokedByOwner;
        output += "\n";
		return output;
	}

    public SharedFile(DataBuffer buffer) throws Exception
    {
        readFields(buffer);
    }


    public SharedFile(DataBuffer aBuffer, String key, boolean jsonMode) throws Exception
    {
        // The nested entry under key is loaded into aBuffer.copy(), as text in JSON mode or raw
        // otherwise, so readFields finds "id", "size" and the rest inside that entry.
        DataBuffer buffer = aBuffer.copy();
        if (jsonMode)
        {
            buffer.setSource(aBuffer.getText(key));
        }
        else
        {
            buffer.setValue(aBuffer.getRaw(key));
        }
        readFields(buffer);  
    }

	public SharedFile(String identifier, int size, String type, String mimeType, long expiration, UserProfile user, MediaDetails tags, boolean revokedByOwner) 
    {
        this.identifier = identifier;
        this.size = size;
        this.type = type;
        this.mimeType = mimeType;
        this.expiration = expiration;
        this.user = user;
        this.tags = tags;
        // The boolean argument becomes "ON" for true and "OFF" for false, the same mapping that
        // setRevokedByOwner uses.
        if (revokedByOwner)
        {
          this.revokedByOwner = "ON";
        }
        else
        {
          this.revokedByOwner = "OFF";
        }
    }

	public void setExpiration(long expiration) 
    {
        this.expiration = expiration;
    }

	public void setIdentifier(String identifier) 
    {
        this.identifier = identifier;
    }

	public void setMimeType(String mimeType) 
    {
        this.mimeType = mimeType;
    }

	public void setSize(int size) 
    {
        this.size = size;
    }

	public void setTags(MediaDetails tags) 
    {
        this.tags = tags;
    }

	public void setType(String type) 
    {
        this.type = type;
    }

	public void setUser(UserProfile user) 
    {
        this.user = user;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(identifier, size, type, mimeType, expiration, user, tags, revokedByOwner);
    }

    @Override
    public SharedFile parse(DataBuffer buffer) throws Exception
    {
        return new SharedFile(buffer);
    }

    public long getExpiration() 
    {
        return this.expiration;
    }

    public String getIdentifier() 
    {
        return this.identifier;
    }

    public String getMimeType() 
    {
        return this.mimeType;
    }

    public boolean isRevokedByOwner() 
    {
        // True only for the exact string "ON"; "OFF", null, or any other string read from a
        // buffer, such as "on", gives false.
        if (("ON").equals(this.revokedByOwner))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public int getSize() 
    {
        return this.size;
    }

    public MediaDetails getTags() 
    {
        return this.tags;
    }

    public String getType() 
    {
        return this.type;
    }

    public UserProfile getUser() 
    {
        return this.user;
    }

    public boolean getRevokedByOwner()
    {
        // Gives the same result as isRevokedByOwner, and calling equals on the constant also
        // handles a null field.
        return "ON".equals(this.revokedByOwner);
    }

    public java.util.HashMap<String, Object> getUserInfo()
    {
        // Returns the live field, so changes made by the caller alter this object's map.
        return this.userInfo;
    }
}
