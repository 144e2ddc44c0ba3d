/*
 * Groups a code string with a list of Comment messages and a list of metadata models, and moves
 * them to and from a DataBuffer. Reading uses two element readers: Comment.readList for messages,
 * and parseList with a MetadataParser for metadatas. Writing and toMap flatten both lists into
 * lists of maps via toMapList. Equality and hashing cover all three fields, so they depend on the
 * element classes' equals.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SbcodeMessages extends SerializableModel
{

	private String sbcode;
	private List<Comment> messages;
	private List<SerializableModel> metadatas;

	public SbcodeMessages()
	{
	}

	@Override
	public boolean equals(Object object)
	{
		if(this == object)
		{
			return true;
		}

		if(object instanceof SbcodeMessages)
		{
			SbcodeMessages result = (SbcodeMessages) object;
			if(((sbcode==null)?result.sbcode!=null:!sbcode.equals(result.sbcode)))
			{
				return false;
			}

			if(((messages==null)?result.messages!=null:!messages.equals(result.messages)))
			{
				return false;
			}

			if(((metadatas==null)?result.metadatas!=null:!metadatas.equals(result.metadatas)))
			{
				return false;
			}

			return true;
		}

		return false;
	}

	@Override
	public Map<String, Object> toMap() throws Exception
	{
		Map<String, Object> map = new HashMap<>();
		// Null fields, including either list, are omitted from the map instead of being mapped to
		// an empty value.
		if(sbcode != null)
		{
			map.put("sbcode", sbcode);
		}

		if(messages != null)
		{
			map.put("messages", SerializableModel.toMapList(messages));
		}

		if(metadatas != null)
		{
			map.put("metadatas", SerializableModel.toMapList(metadatas));
		}

		return map;
	}

	@Override
	public String serialize(DataBuffer buffer) throws Exception
	{
		writeFields(buffer);
		return buffer.toString();
	}

	@Override
	public String toString()
	{
		String text = "";
		text += "Sbcode : "+sbcode;
		text += ", Messages : "+messages;
		text += ", Metadatas : "+metadatas;

		return text+"\n";
	}

	public void readFields(DataBuffer buffer)
	{
		sbcode = buffer.getStringOrDefault("sbcode", null);
		{

			// Each element is read as a Comment; the fresh Comment here serves only to call
			// readList.
			messages = new Comment().readList(buffer, "messages", false);
		}

		// Each metadata element is produced by MetadataParser, so the list may hold any
		// SerializableModel subtype that parser returns.
		metadatas = parseList(buffer, "metadatas", new MetadataParser());
	}

	public void writeFields(final DataBuffer buffer) throws Exception
	{
		// All three keys are passed to the buffer whether or not the field is null, unlike toMap.
		buffer.putString("sbcode", sbcode);
		buffer.putCollection("messages", SerializableModel.toMapList(messages));
		buffer.putCollection("metadatas", SerializableModel.toMapList(metadatas));
	}

	public SbcodeMessages(DataBuffer buffer) throws Exception
	{
		readFields(buffer);
	}

	public SbcodeMessages(DataBuffer buffer, String key, boolean serialized) throws Exception
	{
		// The fields are read from a copy aimed at the nested value under key, set from text when
		// serialized is true and from the raw value otherwise.
		DataBuffer temp = buffer.copy();
		if(serialized)
		{
			temp.setSource(buffer.getText(key));
		}
		else
		{
			temp.setValue(buffer.getRaw(key));
		}

		readFields(temp);
	}

	public SbcodeMessages(String sbcode, List<Comment> messages, List<SerializableModel> metadatas)
	{
		this.sbcode = sbcode;
		this.messages = messages;
		this.metadatas = metadatas;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(sbcode, messages, metadatas);
	}

	@Override
	public SbcodeMessages parse(DataBuffer buffer) throws Exception
	{
		// Creates a fresh object from the buffer; the receiver only serves to call it.
		return new SbcodeMessages( buffer);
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
