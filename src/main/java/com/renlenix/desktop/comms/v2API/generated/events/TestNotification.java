/*
 * Notification with a type string and a NamedDetail payload under "data". It is read from a
 * DataBuffer or set directly, and written back with the payload as a map.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;
import app.messages.NamedDetail;

public class TestNotification extends ApiBufferEvent {
	
	private String type;
	private NamedDetail data;



	private void readFields(final DataBuffer m) {
		type = m.getStringOrDefault("type", null);
		// A payload that fails to parse is ignored, so type still loads and data stays null on
		// this fresh object.
		try {
			data = new NamedDetail(m, "data", false);
		} catch (Exception e) {
		}
	}
	
	

	@Override
	public int write(DataBuffer m) throws Exception {
		m.putString("type", type);
		// Skipped when there is no payload.
		if (data != null) m.putObject("data", data.toMap());
		return m.flush();
	}

	public TestNotification(final String type, final NamedDetail data) {
		super(553687449);
		this.type = type;
		this.data = data;
	}

	public TestNotification(final DataBuffer m) throws Exception {
		super(553687449, m);
		readFields(m);
	}


	public NamedDetail getData() {
		return data;
	}

	public String getType() {
		return type;
	}


	public void setData(NamedDetail data) {
		this.data = data;
	}
	
	
	
	public void setType(String type) {
		this.type = type;
	}


	/**
	 * Leaves both fields null.
	 */
	public TestNotification() {
		super(553687449);
	}

	@Override
	public String getEventName() {
		return "TEST_NOTIFICATION_NOTIFICATION";
	}

}
