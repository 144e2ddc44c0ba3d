/*
 * Wraps a single Comment so it can travel as one entry in a DataBuffer, a Map or text. readFields
 * and writeFields are the two ends used by the buffer constructors, parse and serialize. equals
 * and hashCode both depend only on the wrapped Comment.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Holds one nested Comment under the key message_profile.
 */
public class DeleteMessage2Event extends SerializableModel
{
	private Comment messageProfile;

	public DeleteMessage2Event() { }

        @Override
	public boolean equals(Object obj) 
	{
		if (this == obj) 
		{
			return true;
		}

		if (obj instanceof DeleteMessage2Event) 
		{
			final DeleteMessage2Event other = (DeleteMessage2Event) obj;
			// Two events are equal when both hold null or their Comments are equal, which matches
			// Objects.hash over the same single field.
			return (messageProfile == null ? other.messageProfile == null : messageProfile.equals(other.messageProfile));
		}
		return false;
	}

	@Override
	public Map<String, Object> toMap() throws Exception  
	{
		final Map<String, Object> map = new HashMap<>();

		// With no Comment set, the map is empty rather than holding a null entry.
		if (messageProfile != null) 
		{
			map.put("message_profile", messageProfile.toMap());
		}

		return map;
	}

        @Override
        public String serialize(final DataBuffer buffer) throws Exception 
	{
                writeFields(buffer);
                return buffer.toString();
        }

        @Override
	public String toString() 
	{
		String s = "Message : " + messageProfile;
		return s + "\n";
	}

	public void readFields(final DataBuffer buffer) 
	{
		// If building the Comment throws, messageProfile keeps its previous value, null on a new
		// instance, and no error reaches the caller.
		try { this.messageProfile = new Comment(buffer, "message_profile", false); } catch (Exception e) { }
	}

	public void writeFields(final DataBuffer buffer) throws Exception 
	{
		if (messageProfile != null) buffer.putMap("message_profile", messageProfile.toMap());
	}

	public DeleteMessage2Event(final DataBuffer buffer) throws Exception { readFields(buffer); }

	/**
	 * serialized chooses between parsing the text at key and taking its raw value. Either one is
	 * applied to a copy of the buffer, which readFields then reads.
	 */
	public DeleteMessage2Event(final DataBuffer buffer, final String key, final boolean serialized) throws Exception 
	{
		DataBuffer copy = buffer.copy();
		if (serialized) copy.setSource(buffer.getText(key)); else copy.setValue(buffer.getRaw(key));
		readFields(copy);
	}

	public DeleteMessage2Event(final Comment messageProfile) { this.messageProfile = messageProfile; }

	@Override
	public int hashCode() { return Objects.hash(messageProfile); }

	@Override
	public DeleteMessage2Event parse(final DataBuffer buffer) throws Exception { return new DeleteMessage2Event(buffer); }

    /**
     * @return the messageProfile
     */
    public Comment getMessageProfile() {
        return messageProfile;
    }

	public void setMessageProfile(Comment messageProfile) { this.messageProfile = messageProfile; }

}
