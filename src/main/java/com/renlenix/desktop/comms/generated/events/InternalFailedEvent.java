/*
 * Reports an internal failure with an error number, a description, the type code of the event that
 * failed and four free-form detail strings. It extends BaseEvent directly and reads its fields
 * inline in the buffer constructor rather than through a readFields helper. write emits the same
 * seven fields in the order the constructor reads them.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class InternalFailedEvent extends BaseEvent {

	private int errno;

	private String description;

	/**
	 * An int type code for the event that failed, stored as given.
	 */
	private int failedEventType;

	private String detail1;

	private String detail2;

	private String detail3;

	private String detail4;

	public InternalFailedEvent() {
		super(301989893, true);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		// The buffer constructor reads these seven values in this same order, so a new field must
		// go in the same position on both sides.
		super.write(buffer);
		buffer.putInt("", errno);
		buffer.putString("", description);
		buffer.putInt("", failedEventType);
		buffer.putString("", detail1);
		buffer.putString("", detail2);
		buffer.putString("", detail3);
		buffer.putString("", detail4);
		return buffer.flush();

	}

	public InternalFailedEvent(final DataBuffer buffer) throws Exception {
		super(301989893, buffer, false);
		// Numbers default to 0 and strings to null when a value is absent.
		errno = buffer.getIntOrDefault("", 0);

		description = buffer.getStringOrDefault("", null);

		failedEventType = buffer.getIntOrDefault("", 0);

		detail1 = buffer.getStringOrDefault("", null);

		detail2 = buffer.getStringOrDefault("", null);

		detail3 = buffer.getStringOrDefault("", null);

		detail4 = buffer.getStringOrDefault("", null);

	}

	public String getDescription() {
		return description;
	}

	public int getErrno() {
		return errno;
	}

	public int getFailedEventType() {
		return failedEventType;
	}

	public String getDetail1() {
		return detail1;
	}

	public String getDetail2() {
		return detail2;
	}

	public String getDetail3() {
		return detail3;
	}

	public String getDetail4() {
		return detail4;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setErrno(final int errno) {
		this.errno = errno;
	}

	public void setFailedEventType(final int failedEventType) {
		this.failedEventType = failedEventType;
	}

	/**
	 * Each detail setter writes only its own numbered field, whatever its parameter is called.
	 */
	public void setDetail1(final String param1) {
		this.detail1 = param1;
	}

	public void setDetail2(final String param2) {
		this.detail2 = param2;
	}

	public void setDetail3(final String param3) {
		this.detail3 = param3;
	}

	public void setDetail4(final String param4) {
		this.detail4 = param4;
	}

	@Override
	public String getEventName() {

		return "INTERNAL_FAILED_EVENT";

	}

}
