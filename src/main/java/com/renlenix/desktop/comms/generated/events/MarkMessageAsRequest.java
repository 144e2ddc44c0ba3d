/*
 * Carries four string lists, each written with putCollection and read with getStringList under a
 * key equal to its field name. The lists are stored and sent independently, and nothing here
 * checks or relates their lengths. The constructors pass the type code with false to the parent,
 * and buildUrl gives the endpoint path.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class MarkMessageAsRequest extends ConfigurableEvent
{
	private ArrayList<String> messageIds;
	private ArrayList<String> actions;
	private ArrayList<String> timestamps;
	/**
	 * Holds the offsets as strings; this class does no parsing or unit conversion on them.
	 */
	private ArrayList<String> offsetsMS;

	private void readFields(DataBuffer buff) throws Exception
	{
		messageIds = buff.getStringList("messageIds", false);
		actions = buff.getStringList("actions", false);
		timestamps = buff.getStringList("timestamps", false);
		offsetsMS = buff.getStringList("offsetsMS", false);
	}

	@Override
	public int write(DataBuffer buff) throws Exception
	{
		super.write(buff);
		buff.putCollection("messageIds", messageIds);
		buff.putCollection("actions", actions);
		buff.putCollection("timestamps", timestamps);
		buff.putCollection("offsetsMS", offsetsMS);

		return buff.flush();
	}

	/**
	 * Keeps the caller's list references rather than copies, so editing a passed list before write
	 * changes what is sent.
	 */
	public MarkMessageAsRequest(ArrayList<String> messageIds, ArrayList<String> actions, ArrayList<String> timestamps , ArrayList<String> offsetsMS)
	{
		super(
			285212887,
			false
		);

		this.messageIds = messageIds;
		this.actions = actions;
		this.timestamps = timestamps;
		this.offsetsMS = offsetsMS;
	}

	public MarkMessageAsRequest(DataBuffer buff) throws Exception
	{
		super(
			285212887,
			buff,
			false
		);

		readFields(buff);
	}

	public MarkMessageAsRequest() {
		super(
				285212887,
				false
		);
	}

	/**
	 * The getters hand out the live lists, not copies.
	 */
	public ArrayList<String> getActions() {
		return actions;
	}

	public ArrayList<String> getMessageIds() {
		return messageIds;
	}

	public ArrayList<String> getOffsetsMS() {
		return offsetsMS;
	}

	public ArrayList<String> getTimestamps() {
		return timestamps;
	}

	public void setActions(ArrayList<String> actions) {
		this.actions = actions;
	}

	public void setMessageIds(ArrayList<String> messageIds) {
		this.messageIds = messageIds;
	}

	public void setOffsetsMS(ArrayList<String> offsetsMS) {
		this.offsetsMS = offsetsMS;
	}

	public void setTimestamps(ArrayList<String> timestamps) {
		this.timestamps = timestamps;
	}

	@Override
	public String getEventName()
	{
		return "MARK_MESSAGE_AS";
	}

    /**
     * Appends the fixed path by plain concatenation and adds no separator.
     */
    @Override
	public String buildUrl(String base)
    {
        return base + "/commands/markMessagesAs.php";
    }

}
