/*
 * Datacenter holds an id string and a list of SysNodeInfo entries, and moves them to and from the
 * DataBuffer format of SerializableModel. Every DataBuffer constructor and parse lead into
 * readFields. serialize writes through writeFields and then returns the buffer's text. toMap
 * builds a plain map with the same "id" and "nodes" keys but leaves out null fields. equals and
 * hashCode both cover exactly id and nodes, so instances that compare equal also hash alike.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Datacenter extends SerializableModel
{
    private String            id;
    private List<SysNodeInfo> nodes;

    public Datacenter()
    {
        super();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if ((obj instanceof Datacenter))
        {
            Datacenter temp = (Datacenter) obj;
            // Each field is compared with nulls allowed: two null ids match, and a null on only
            // one side fails. The node lists then compare element by element through List.equals,
            // so order matters.
            return ((id == null) ? (temp.id == null) : id.equals(temp.id))
                    && ((nodes == null) ? (temp.nodes == null) : nodes.equals(temp.nodes));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> m = new HashMap<String, Object>();
        if (id != null)
            m.put("id", id);
        if (nodes != null)
            m.put("nodes", SerializableModel.toMapList(nodes));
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
        // For id "dc1" and null nodes this yields "Identifier : dc1, Nodes : null" followed by a
        // newline.
        String temp = "Identifier : " + id;
        temp += ", Nodes : " + nodes;
        return temp + "\n";
    }

    public void readFields(DataBuffer inDb)
    {
        id = inDb.getStringOrDefault("id", null);
        // The fresh SysNodeInfo is used only as the receiver for readList, which builds the list
        // from the "nodes" key.
        nodes = new SysNodeInfo().readList(inDb, "nodes", false);
    }

    public void writeFields(DataBuffer outDb) throws Exception
    {
        outDb.putString("id", id);
        outDb.putCollection("nodes", SerializableModel.toMapList(nodes));
    }

    public Datacenter(DataBuffer inDb) throws Exception
    {
        readFields(inDb);
    }

    public Datacenter(DataBuffer inDb, String fieldName, boolean serialized) throws Exception
    {
        // readFields runs on the buffer returned by copy(). The serialized flag chooses whether
        // fieldName holds text to parse with setSource, or an already structured value passed to
        // setValue.
        DataBuffer db = inDb.copy();
        if (serialized)
            db.setSource(inDb.getText(fieldName));
        else
            db.setValue(inDb.getRaw(fieldName));
        readFields(db);
    }

    public Datacenter(String id, List<SysNodeInfo> nodes)
    {
        super();
        this.id = id;
        this.nodes = nodes;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(id, nodes);
    }

    @Override
    public Datacenter parse(DataBuffer inner) throws Exception
    {
        return new Datacenter(inner);
    }

    public String getId()
    {
        return id;
    }

    public List<SysNodeInfo> getNodes()
    {
        return nodes;
    }

    public void setId(String identifier)
    {
        this.id = identifier;
    }

    public void setNodes(List<SysNodeInfo> nodes)
    {
        this.nodes = nodes;
    }
}
