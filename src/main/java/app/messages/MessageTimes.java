/*
 * Keeps two long time values, message_time and action_time, and moves them between a DataBuffer
 * and a map. Because both are primitives, there is no null state: an absent key reads as 0, and
 * toMap always emits both entries.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MessageTimes extends SerializableModel {
	/**
	 * Zero stands both for a missing value and for an actual zero, since readFields defaults
	 * absent keys to 0.
	 */
	private long messageTime;

	private long actionTime;

	public MessageTimes() {
	}

	public long getActionTime() {
		return actionTime;
	}

	public long getMessageTime() {
		return messageTime;
	}

	public void setActionTime(long actionDate) {
		this.actionTime = actionDate;
	}

	public void setMessageTime(long messageDate) {
		this.messageTime = messageDate;
	}

	public void readFields(DataBuffer dataBuffer) {
		// For example, a buffer holding only message_time of 1500 gives messageTime 1500 and
		// actionTime 0.
		this.messageTime = dataBuffer.getLongOrDefault("message_time", 0L);
		this.actionTime = dataBuffer.getLongOrDefault("action_time", 0L);
	}

	public void writeFields(DataBuffer dataBuffer) throws Exception {
		dataBuffer.putLong("message_time", this.messageTime);
		dataBuffer.putLong("action_time", this.actionTime);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj instanceof MessageTimes) {
			MessageTimes _p = (MessageTimes) obj;
			// Two instances are equal only when both longs match exactly. For example, the pairs
			// (10, 20) and (10, 21) differ.
			return !(messageTime != _p.messageTime || actionTime != _p.actionTime);
		}

		return false;
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> map = new HashMap<>();

		// The values are autoboxed to Long. Unlike the string models, which drop nulls, this map
		// always holds both keys.
		map.put("message_time", messageTime);
		map.put("action_time", actionTime);

		return map;
	}

	@Override
	public String serialize(DataBuffer dataBuffer) throws Exception {
		// Both values are written into the passed buffer, changing it.
		writeFields(dataBuffer);
		return dataBuffer.toString();
	}

	@Override
	public String toString() {
		String _s = "";
		_s += "MessageDate : " + messageTime;
		_s += ", ActionDate : " + actionTime;
		_s += "\n";

		return _s;
	}

	public MessageTimes(DataBuffer dataBuffer) throws Exception {
		readFields(dataBuffer);
	}

	public MessageTimes(DataBuffer parent, String key, boolean is_raw) throws Exception {
		// Reads the entry stored under key, either as a raw value or as text
		DataBuffer _dataBuffer = parent.copy();
		// The setter chosen here acts on the copy, not on parent.
		if (is_raw)
			_dataBuffer.setValue(parent.getRaw(key));
		else
			_dataBuffer.setSource(parent.getText(key));

		readFields(_dataBuffer);
	}

	public MessageTimes(long messageDate, long actionDate) {
		this.messageTime = messageDate;
		this.actionTime = actionDate;
	}

	@Override
	public int hashCode() {
		// Objects.hash boxes the two longs, so equal pairs hash alike.
		return Objects.hash(messageTime, actionTime);
	}

	@Override
	public MessageTimes parse(DataBuffer dataBuffer) throws Exception {
		// Returns a new instance and leaves this one unchanged.
		return new MessageTimes(dataBuffer);
	}
}
