/*
 * Carries a timestamp string under key V1 and a JSON object under key V2. The buffer constructor
 * runs the parent constructor with the type code and then calls readFields. write emits the
 * parent's part first, then the same two keys, and returns what flush reports.
 */
package com.renlenix.desktop.comms.generated.events;

import org.json.JSONObject;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class AddToCloudResponse extends FlaggedEvent
{
	private String timestamp;
	private JSONObject attachmentData;

	private void readFields(DataBuffer buff) throws Exception
	{
		timestamp = buff.getStringOrDefault("V1", null);

		// If V2 is missing or is not valid JSON, the exception is swallowed and attachmentData
		// stays null, while the timestamp already read is kept.
		try {
			attachmentData = new JSONObject(buff.getText("V2"));
		} catch (Exception e) {}

	}

	@Override
	public int write(DataBuffer buff) throws Exception
	{
		super.write(buff);
		buff.putString("V1", timestamp);
		buff.putObject("V2", attachmentData);

		return buff.flush();
	}

	public AddToCloudResponse(DataBuffer buff) throws Exception
	{
		super(
			285212826,
			buff,
			false
		);

		readFields(buff);
	}

	public AddToCloudResponse() {
		super(
				285212826,
				false
		);
	}

	public JSONObject getAttachmentData() {
		return attachmentData;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setAttachmentData(JSONObject attachmentData) {
		this.attachmentData = attachmentData;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String getEventName()
	{
		return "ADD_TO_CLOUD_R";
	}

}
