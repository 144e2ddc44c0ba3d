package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The structure carried by the test event: a name with its detail text.
 */
public class NamedDetail extends SerializableModel
{
    private String name;
    private String detail;

    public NamedDetail()
    {
        super();
    }

    public NamedDetail(String name, String detail)
    {
        super();
        this.name = name;
        this.detail = detail;
    }

    public NamedDetail(DataBuffer inDb) throws Exception
    {
        readFields(inDb);
    }

    public NamedDetail(DataBuffer inDb, String fieldName, boolean serialized) throws Exception
    {
        DataBuffer db = inDb.copy();
        if (serialized)
            db.setSource(inDb.getText(fieldName));
        else
            db.setValue(inDb.getRaw(fieldName));
        readFields(db);
    }

    public void readFields(DataBuffer inDb)
    {
        name = inDb.getStringOrDefault("name", null);
        detail = inDb.getStringOrDefault("detail", null);
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> m = new HashMap<String, Object>();
        if (name != null)
            m.put("name", name);
        if (detail != null)
            m.put("detail", detail);
        return m;
    }

    @Override
    public String serialize(DataBuffer outDb) throws Exception
    {
        outDb.putString("name", name);
        outDb.putString("detail", detail);
        return outDb.toString();
    }

    @Override
    public NamedDetail parse(DataBuffer inner) throws Exception
    {
        return new NamedDetail(inner);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof NamedDetail))
            return false;
        NamedDetail other = (NamedDetail) obj;
        return Objects.equals(name, other.name) && Objects.equals(detail, other.detail);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(name, detail);
    }

    public String getName()
    {
        return name;
    }

    public String getDetail()
    {
        return detail;
    }
}
