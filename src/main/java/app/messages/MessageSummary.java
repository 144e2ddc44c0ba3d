/*
 * Bundles a message, held as a Comment, with three lists of user and timestamp pairs under the
 * keys read, reception and send. loadFields, reached from the buffer constructors and parse, reads
 * the Comment from message_profile and each list through UserTimestamp.readList. writeFields,
 * behind serialize, and toMap turn each list back into maps with SerializableModel.toMapList. Only
 * the Comment load sits inside a catch; the three list reads do not.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MessageSummary extends SerializableModel  {


	private Comment message;
	/**
	 * The lists are kept by reference from the constructor and setters, so later changes the
	 * caller makes to a passed list show up here and in equals and hashCode.
	 */
	private List<UserTimestamp> read;
	private List<UserTimestamp> reception;
	private List<UserTimestamp> send;

	public MessageSummary()
	{
		super();
	}
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if(!(obj instanceof MessageSummary)) 
			return false;

		MessageSummary mObj = (MessageSummary)obj;

		if(!(this.message == null ? mObj.message == null : this.message.equals(mObj.message)))
			return false;
		// List equality is element by element and order-sensitive, using UserTimestamp.equals on
		// each pair.
		if(!(this.read == null ? mObj.read == null : this.read.equals(mObj.read)))
			return false;
		if(!(this.reception == null ? mObj.reception == null : this.reception.equals(mObj.reception)))
			return false;
		if(!(this.send == null ? mObj.send == null : this.send.equals(mObj.send)))
			return false;

		return true;
	}

	@Override
	public Map<String, Object> toMap() throws Exception
	{
		Map<String, Object> map = new HashMap<String, Object>();
		if(this.message != null)
			map.put("message_profile", this.message.toMap());
		// A null list is left out of the map; an empty list still gets its key.
		if(this.read != null)
			map.put("read", SerializableModel.toMapList(this.read));
		if(this.reception != null)
			map.put("reception", SerializableModel.toMapList(this.reception));
		if(this.send != null)
			map.put("send", SerializableModel.toMapList(this.send));
		return map;
	}
	@Override
	public String serialize(DataBuffer buf) throws Exception
	{
		this.writeFields(buf);
		return buf.toString();
	}

	@Override
	public String toString()
	{
		String str = "Message : " + this.message;
		str += ", Read : " + this.read;
		str += ", Reception : " + this.reception;
		str += ", Send : " + this.send;
		str += "\n";
		return str;
	}

	public void loadFields(DataBuffer buf)
	{
		// A Comment that fails to build is ignored, leaving message unchanged while the lists
		// still load.
		try{ this.message = new Comment(buf, "message_profile", false); } catch(Exception e) {} // optional -> Do not throw any exception
		// A throwaway UserTimestamp serves only as the receiver for readList. The three lists are
		// read independently under their own keys, with false passed as in the single-object
		// loads.
		this.read = new UserTimestamp().readList(buf, "read", false);
		this.reception = new UserTimestamp().readList(buf, "reception", false);
		this.send = new UserTimestamp().readList(buf, "send", false);
	}

	public void writeFields(final DataBuffer buf) throws Exception
	{
		if(this.message != null)
			buf.putMap("message_profile",  this.message.toMap());
		// Unlike toMap, all three lists are handed to toMapList and written here without a null
		// check.
		buf.putCollection("read",  SerializableModel.toMapList(this.read));
		buf.putCollection("reception",  SerializableModel.toMapList(this.reception));
		buf.putCollection("send",  SerializableModel.toMapList(this.send));
	}

	public MessageSummary(DataBuffer buf) throws Exception
	{
		this.loadFields(buf);
	}

	public MessageSummary(DataBuffer buf, String key, boolean serialized) throws Exception
	{
		DataBuffer tmpBuf = buf.copy();
		if(serialized)
			tmpBuf.setSource(buf.getText(key));
		else
		tmpBuf.setValue(buf.getRaw(key));
		this.loadFields(tmpBuf);
	}

	public MessageSummary(Comment message, List<UserTimestamp> read, List<UserTimestamp> reception, List<UserTimestamp> send)
	{
		this.message = message;
		this.read = read;
		this.reception = reception;
		this.send = send;
	}
	public void setReception(List<UserTimestamp> reception)
	{
		this.reception = reception;
	}

	public void setSend(List<UserTimestamp> send)
	{
		this.send = send;
	}
	@Override
	public int hashCode()
	{
		return Objects.hash(this.message, this.read, this.reception, this.send);
	}

	@Override
	public MessageSummary parse(DataBuffer buf) throws Exception
	{
		// Always yields a new MessageSummary from buf rather than filling this one.
		return new MessageSummary(buf);
	}



	public Comment getMessage()
	{
		return this.message;
	}

	public List<UserTimestamp> getRead()
	{
		return this.read;
	}

	public List<UserTimestamp> getReception()
	{
		return this.reception;
	}

	public List<UserTimestamp> getSend()
	{
		return this.send;
	}


	public void setMessage(Comment message)
	{
		this.message = message;
	}

	public void setRead(List<UserTimestamp> read)
	{
		this.read = read;
	}
}
