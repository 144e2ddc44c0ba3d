/*
 * ProfilePicture holds an id and two picture URLs, and moves them to and from the DataBuffer
 * format of SerializableModel. It uses the keys "id", "pic_256px_url" and "pic_512px_url" in
 * readFields, writeFields and toMap alike, so a renamed key must be changed in all three to keep
 * round trips matching. All DataBuffer constructors and parse lead into readFields. serialize
 * writes through writeFields and returns the buffer text. equals and hashCode cover exactly the
 * three fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ProfilePicture extends SerializableModel
{
    private String pic256Url;
    private String pic512Url;
    private String identifier;

    public ProfilePicture()
    {
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if ((obj instanceof ProfilePicture))
        {
            ProfilePicture temp = (ProfilePicture) obj;
            // Every field is compared with nulls allowed, so two pictures with all fields null are
            // equal.
            return ((identifier == null) ? (temp.identifier == null) : identifier.equals(temp.identifier))
                    && ((pic256Url == null) ? (temp.pic256Url == null) : pic256Url.equals(temp.pic256Url))
                    && ((pic512Url == null) ? (temp.pic512Url == null) : pic512Url.equals(temp.pic512Url));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        // For identifier "p1" with both URLs null, the map holds a single entry, "id" mapped to
        // "p1".
        Map<String, Object> m = new HashMap<String, Object>();
        if (identifier != null)
            m.put("id", identifier);
        if (pic256Url != null)
            m.put("pic_256px_url", pic256Url);
        if (pic512Url != null)
            m.put("pic_512px_url", pic512Url);
        return m;
    }

    @Override
    public String serialize(DataBuffer inDb) throws Exception
    {
        writeFields(inDb);
        return inDb.toString();
    }

    @Override
    public String toString()
    {
        String temp = "Identifier : " + identifier;
        temp += ", Pic256Url : " + pic256Url;
        temp += ", Pic512Url : " + pic512Url;
        return temp + "\n";
    }

    public void readFields(DataBuffer inDb)
    {
        identifier = inDb.getStringOrDefault("id", null);
        // Each URL is read independently, so a buffer may supply one size without the other,
        // leaving the missing one null.
        pic256Url = inDb.getStringOrDefault("pic_256px_url", null);
        pic512Url = inDb.getStringOrDefault("pic_512px_url", null);
    }

    public void writeFields(DataBuffer outDb) throws Exception
    {
        // putString is called for each key even when the value is null, which differs from toMap
        // skipping nulls.
        outDb.putString("id", identifier);
        outDb.putString("pic_256px_url", pic256Url);
        outDb.putString("pic_512px_url", pic512Url);
    }

    public ProfilePicture(DataBuffer inDb) throws Exception
    {
        readFields(inDb);
    }

    public ProfilePicture(DataBuffer inDb, String fieldName, boolean serialized) throws Exception
    {
        // When serialized is true, the value of fieldName is parsed from text; otherwise it is
        // taken as a raw structured value. readFields then reads the buffer returned by copy().
        DataBuffer db = inDb.copy();
        if (serialized)
            db.setSource(inDb.getText(fieldName));
        else
            db.setValue(inDb.getRaw(fieldName));
        readFields(db);
    }

    public ProfilePicture(String identifier, String pic256Url, String pic512Url)
    {
        super();
        this.identifier = identifier;
        this.pic256Url = pic256Url;
        this.pic512Url = pic512Url;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(identifier, pic256Url, pic512Url);
    }

    /**
     * parse builds and returns a new instance from the buffer and leaves this one unchanged.
     */
    @Override
    public ProfilePicture parse(DataBuffer inner) throws Exception
    {
        return new ProfilePicture(inner);
    }

    public String getIdentifier()
    {
        return identifier;
    }

    public String getPic256Url()
    {
        return pic256Url;
    }

    public String getPic512Url()
    {
        return pic512Url;
    }


    public void setIdentifier(String identifier)
    {
        this.identifier = identifier;
    }

    public void setPic256Url(String pic256Url)
    {
        this.pic256Url = pic256Url;
    }

    public void setPic512Url(String pic512Url)
    {
        this.pic512Url = pic512Url;
    }
}
