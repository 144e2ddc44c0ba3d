/*
 * Carries five strings stored under keys V1 to V5; readFields and write use the same key for each
 * field. An instance can be built from a buffer, from all five values, or empty and filled through
 * the setters, and all three constructors pass the same type code. Its default timeout comes from
 * the timestamp field, not from a constant.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class CommentNotification extends ClientEvent
{
	private String chatSBCode;
	private String messageId;
	/**
	 * Kept as a string as received; nothing in this class parses or checks it as a count.
	 */
	private String totalComments;
	private String fromSBCode;
	private String timestamp;

	private void readFields(DataBuffer buff) throws Exception
	{
		chatSBCode = buff.getStringOrDefault("V1", null);
		messageId = buff.getStringOrDefault("V2", null);
		totalComments = buff.getStringOrDefault("V3", null);
		fromSBCode = buff.getStringOrDefault("V4", null);
		timestamp = buff.getStringOrDefault("V5", null);
	}

	@Override
	public int write(DataBuffer buff) throws Exception
	{
		super.write(buff);
		buff.putString("V1", chatSBCode);
		buff.putString("V2", messageId);
		buff.putString("V3", totalComments);
		buff.putString("V4", fromSBCode);
		buff.putString("V5", timestamp);

		return buff.flush();
	}

	/**
	 * The parent constructor runs with the buffer first, then readFields fills the five fields; a
	 * missing key leaves its field null.
	 */
	public CommentNotification(DataBuffer buff) throws Exception
	{
		super(385875986, buff);

		readFields(buff);
	}

	public CommentNotification(String chatSBCode, String messageId, String totalComments, String fromSBCode, String timestamp )
	{
		super(
			385875986
		);

		this.chatSBCode = chatSBCode;
		this.messageId = messageId;
		this.totalComments = totalComments;
		this.fromSBCode = fromSBCode;
		this.timestamp = timestamp;
	}

	public CommentNotification() {
		super(
				385875986
		);
	}

	public String getChatSBCode() {
		return chatSBCode;
	}

	public String getFromSBCode() {
		return fromSBCode;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getTotalComments() {
		return totalComments;
	}

	public void setChatSBCode(String chatSBCode) {
		this.chatSBCode = chatSBCode;
	}

	public void setFromSBCode(String fromSBCode) {
		this.fromSBCode = fromSBCode;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setTotalComments(String totalComments) {
		this.totalComments = totalComments;
	}

	/**
	 * Parses the timestamp as a base-10 long, so "1500" gives 1500. Null, "", "12a" or a value
	 * beyond the long range all throw NumberFormatException and reach the zero return.
	 */
	@Override
    public long getDefaultTimeout()
    {
        try
        {
            return Long.valueOf(getTimestamp());
        }
        catch(NumberFormatException nfe)
        {
            // a missing or malformed timestamp falls back to zero
        }

        return (long)0;
    }

	@Override
	public String getEventName()
	{
		return "COMMENT_NOTIFICACION";
	}

}
