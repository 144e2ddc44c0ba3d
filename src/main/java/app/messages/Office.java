package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Serializable model of a backend topology: its name, whether it is the default one, and its
 * list of Datacenter entries (read from "datacenters").
 */
public class Office extends SerializableModel
{
    private String           name;
    private boolean          isDefault;
    private List<Datacenter> datacenters;

    public Office()
    {
        super();
    }

    public Office(String name, boolean isDefault, List<Datacenter> datacenters)
    {
        super();
        this.name = name;
        this.isDefault = isDefault;
        this.datacenters = datacenters;
    }

    public Office(DataBuffer inDb) throws Exception
    {
        readFields(inDb);
    }

    public Office(DataBuffer inDb, String fieldName, boolean serialized) throws Exception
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
        isDefault = inDb.getBooleanOrDefault("default", false);
        datacenters = new Datacenter().readList(inDb, "datacenters", false);
    }

    public void writeFields(DataBuffer outDb) throws Exception
    {
        outDb.putString("name", name);
        outDb.putBoolean("default", isDefault);
        outDb.putCollection("datacenters", SerializableModel.toMapList(datacenters));
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> m = new HashMap<String, Object>();
        if (name != null)
            m.put("name", name);
        m.put("default", isDefault);
        if (datacenters != null)
            m.put("datacenters", SerializableModel.toMapList(datacenters));
        return m;
    }

    @Override
    public String serialize(DataBuffer inDb) throws Exception
    {
        writeFields(inDb);
        return inDb.toString();
    }

    @Override
    public Office parse(DataBuffer inner) throws Exception
    {
        return new Office(inner);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof Office))
            return false;
        Office temp = (Office) obj;
        return isDefault == temp.isDefault && Objects.equals(name, temp.name)
                && Objects.equals(datacenters, temp.datacenters);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(name, isDefault, datacenters);
    }

    public String getName()
    {
        return name;
    }

    public boolean isDefault()
    {
        return isDefault;
    }

    public List<Datacenter> getDatacenters()
    {
        return datacenters;
    }
}
