/*
 * MessageBatch groups a list of Comment messages with a list of metadata models and an sbcode
 * string, and converts the whole group to and from the DataBuffer format. The two lists are read
 * by different routes but written and mapped the same way: SerializableModel.toMapList turns each
 * element into its own toMap output. Every DataBuffer constructor and parse end in readFields.
 * serialize writes through writeFields and returns the buffer text. equals and hashCode both cover
 * sbcode and the two lists.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Serializable batch of Comment items plus a list of metadata models, tagged with an sbcode.
 */
public class MessageBatch extends SerializableModel
{
    private List<Comment>               messages;

    private List<SerializableModel> metadatas;

    private String                       sbcode;

    public MessageBatch()
    {
        super();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if ((obj instanceof MessageBatch))
        {
            MessageBatch temp = (MessageBatch) obj;
            // List equality is element-wise and order-sensitive, so the same messages in another
            // order make two batches unequal. Metadata elements compare through their own equals
            // implementations.
            return ((sbcode == null) ? (temp.sbcode == null) : sbcode.equals(temp.sbcode))
                    && ((messages == null) ? (temp.messages == null) : messages.equals(temp.messages))
                    && ((metadatas == null) ? (temp.metadatas == null) : metadatas.equals(temp.metadatas));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> m = new HashMap<String, Object>();
        if (sbcode != null)
            m.put("sbcode", sbcode);
        // A null list is omitted rather than mapped, so the key is simply absent from the result.
        if (messages != null)
            m.put("messages", SerializableModel.toMapList(messages));
        if (metadatas != null)
            m.put("metadatas", SerializableModel.toMapList(metadatas));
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
        String temp = "Sbcode : " + sbcode;
        temp += ", Messages : " + messages;
        temp += ", Metadatas : " + metadatas;
        return temp + "\n";
    }

    /**
     * Metadata entries are typed only as SerializableModel, so MessageFactory2 picks their
     * concrete types. Messages are all Comment and go through Comment's readList.
     */
    public void readFields(DataBuffer inDb)
    {
        sbcode = inDb.getStringOrDefault("sbcode", null);
        messages = new Comment().readList(inDb, "messages", false);
        // A new MessageFactory2 is created on every read and passed to parseList to build each
        // element of "metadatas".
        metadatas = parseList(inDb, "metadatas", new MessageFactory2());
    }

    public void writeFields(DataBuffer outDb) throws Exception
    {
        // Unlike toMap, all three keys are put even when the field is null.
        outDb.putString("sbcode", sbcode);
        outDb.putCollection("messages", SerializableModel.toMapList(messages));
        outDb.putCollection("metadatas", SerializableModel.toMapList(metadatas));
    }

    public MessageBatch(DataBuffer inDb) throws Exception
    {
        readFields(inDb);
    }

    public MessageBatch(DataBuffer inDb, String fieldName, boolean serialized) throws Exception
    {
        DataBuffer db = inDb.copy();
        if (serialized)
            db.setSource(inDb.getText(fieldName));
        else
            db.setValue(inDb.getRaw(fieldName));
        readFields(db);
    }

    /**
     * The lists are stored by reference, so later changes to the caller's lists show up in this
     * batch, in equals and in hashCode.
     */
    public MessageBatch(String sbcode, List<Comment> messages, List<SerializableModel> metadatas)
    {
        super();
        this.sbcode = sbcode;
        this.messages = messages;
        this.metadatas = metadatas;
    }

    @Override
    public int hashCode()
    {
        // Because the hash includes both lists, changing a list while the batch is a key in a
        // hash-based collection changes its hash code.
        return Objects.hash(sbcode, messages, metadatas);
    }

    @Override
    public MessageBatch parse(DataBuffer inner) throws Exception
    {
        return new MessageBatch(inner);
    }

    public List<Comment> getMessages()
    {
        return messages;
    }

    public List<SerializableModel> getMetadatas()
    {
        return metadatas;
    }

    public String getSbcode()
    {
        return sbcode;
    }

    public void setMessages(List<Comment> messages)
    {
        this.messages = messages;
    }

    public void setMetadatas(List<SerializableModel> metadatas)
    {
        this.metadatas = metadatas;
    }

    public void setSbcode(String sbcode)
    {
        this.sbcode = sbcode;
    }
}
