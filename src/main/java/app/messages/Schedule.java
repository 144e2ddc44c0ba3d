package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The time window of the user's settings, "start" and "end" as the server sends them; either
 * may be null.
 */
public class Schedule extends SerializableModel
{
	private String start;
	private String end;

	public Schedule() { }

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) {
			return true;
		}
		if (obj instanceof Schedule) {
			final Schedule other = (Schedule) obj;
			return Objects.equals(start, other.start) && Objects.equals(end, other.end);
		}
		return false;
	}

	@Override
	public Map<String, Object> toMap() throws Exception
	{
		final Map<String, Object> map = new HashMap<>();
		if (start != null) map.put("start", start);
		if (end != null) map.put("end", end);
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
		return "Start : " + start + ", End : " + end + "\n";
	}

	public void readFields(final DataBuffer buffer)
	{
		this.start = buffer.getStringOrDefault("start", null);
		this.end = buffer.getStringOrDefault("end", null);
	}

	public void writeFields(final DataBuffer buffer) throws Exception
	{
		buffer.putString("start", start);
		buffer.putString("end", end);
	}

	public Schedule(final DataBuffer buffer) throws Exception { readFields(buffer); }

	public Schedule(final DataBuffer buffer, final String key, final boolean serialized) throws Exception
	{
		DataBuffer copy = buffer.copy();
		if (serialized) copy.setSource(buffer.getText(key)); else copy.setValue(buffer.getRaw(key));
		readFields(copy);
	}

	@Override
	public int hashCode() { return Objects.hash(start, end); }

	@Override
	public Schedule parse(final DataBuffer buffer) throws Exception { return new Schedule(buffer); }

	public String getStart() { return start; }

	public String getEnd() { return end; }

	public void setStart(String start) { this.start = start; }

	public void setEnd(String end) { this.end = end; }
}
