/*
 * Request event carrying one notification id. write sends it after the inherited header under the
 * key "notification", and the buffer constructor reads the same key back, leaving the field null
 * when it is missing.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class ResolveNotificationRequest extends ApiPhpEvent {

	private String notificationId;


	public ResolveNotificationRequest() {
		super(536871016, false);
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		this.writeHeader(buffer);
		// It is sent under "notification", whereas the notification events in this package carry
		// their id under "id".
		buffer.putString("notification", this.notificationId);

		return buffer.flush();
	}


	public ResolveNotificationRequest(DataBuffer buffer) throws Exception {
		super(536871016, buffer, false);
		this.readFields(buffer);
	}

	public ResolveNotificationRequest(String in_notificationId) {
		super(536871016, false);
		this.notificationId = in_notificationId;
	}


	private void readFields(final DataBuffer buffer) throws Exception {
		this.notificationId = buffer.getStringOrDefault("notification", null);
	}


	public String getNotificationId() {
		return this.notificationId;
	}

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

	@Override
	public String getEventName() {
		return "RESOLVE_NOTIFICATION";
	}

}
