/*
 * Pairs two MessageTimes records, one under the key read and one under reception, and converts
 * them to and from DataBuffer entries and nested maps. loadFields, used by both buffer
 * constructors and parse, builds each record from its own key. writeFields and toMap emit only the
 * records that are non-null, so a receipt with neither produces an empty map.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MessageReceipts extends SerializableModel  {


	private MessageTimes read;
	private MessageTimes reception;

	public MessageReceipts()
	{
		super();
	}
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if(!(obj instanceof MessageReceipts)) 
			return false;

		MessageReceipts mObj = (MessageReceipts)obj;

		// Each record is compared with MessageTimes.equals, and two nulls count as equal, matching
		// the fields hashCode uses.
		if(!(this.read == null ? mObj.read == null : this.read.equals(mObj.read)))
			return false;
		if(!(this.reception == null ? mObj.reception == null : this.reception.equals(mObj.reception)))
			return false;

		return true;
	}

	@Override
	public Map<String, Object> toMap() throws Exception
	{
		Map<String, Object> map = new HashMap<String, Object>();
		if(this.read != null)
			map.put("read", this.read.toMap());
		if(this.reception != null)
			map.put("reception", this.reception.toMap());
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
		String str = "Read : " + this.read;
		str += ", Reception : " + this.reception;
		str += "\n";
		return str;
	}

	public void loadFields(DataBuffer buf)
	{
		// Each record is tried on its own, so a failure on read does not stop reception from
		// loading. A failed record keeps its previous value, which is null on a new object.
		try{ this.read = new MessageTimes(buf, "read", false); } catch(Exception e) {} // optional -> Do not throw any exception
		try{ this.reception = new MessageTimes(buf, "reception", false); } catch(Exception e) {} // optional -> Do not throw any exception
	}

	public void writeFields(final DataBuffer buf) throws Exception
	{
		if(this.read != null)
			buf.putMap("read",  this.read.toMap());
		if(this.reception != null)
			buf.putMap("reception",  this.reception.toMap());
	}

	public MessageReceipts(DataBuffer buf) throws Exception
	{
		this.loadFields(buf);
	}

	public MessageReceipts(DataBuffer buf, String key, boolean serialized) throws Exception
	{
		// The nested entry under key is loaded from a copy of buf, as text when serialized is true
		// or as a raw value otherwise.
		DataBuffer tmpBuf = buf.copy();
		if(serialized)
			tmpBuf.setSource(buf.getText(key));
		else
		tmpBuf.setValue(buf.getRaw(key));
		this.loadFields(tmpBuf);
	}

	public MessageReceipts(MessageTimes read, MessageTimes reception)
	{
		this.read = read;
		this.reception = reception;
	}
	@Override
	public int hashCode()
	{
		return Objects.hash(this.read, this.reception);
	}

	@Override
	public MessageReceipts parse(DataBuffer buf) throws Exception
	{
		// Builds a fresh instance from buf; the object parse is called on is not changed or
		// reused.
		return new MessageReceipts(buf);
	}



	public MessageTimes getRead()
	{
		return this.read;
	}

	public MessageTimes getReception()
	{
		return this.reception;
	}


	public void setRead(MessageTimes read)
	{
		this.read = read;
	}

	public void setReception(MessageTimes reception)
	{
		this.reception = reception;
	}
	
	
}
