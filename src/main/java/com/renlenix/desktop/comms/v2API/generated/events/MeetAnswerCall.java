package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * Carries one call identifier, held in callId but sent and read under the key "call".
 */
public class MeetAnswerCall extends ApiPhpEvent{
	private String callId;


	private void readFields(final DataBuffer buffer) throws java.lang.Exception {
		// A missing key leaves callId null; the read and write keys must stay identical.
		this.callId = buffer.getStringOrDefault("call",null);
	}

	@Override
	public int write(final DataBuffer buffer) throws java.lang.Exception {
		this.writeHeader(buffer);

		buffer.putString("call",this.callId);

		return buffer.flush();
	}

	/**
	 * Reads the event from the given buffer.
	 */
	public MeetAnswerCall(DataBuffer buffer) throws java.lang.Exception {
		// The event id is shared by every constructor here.
		super(536871159,buffer,false);
		this.readFields(buffer);
	}

	/**
	 * Default empty constructor
	 */
	public MeetAnswerCall() {
		super(536871159, false);
	}

	/**
	 * Creates the event with the given field values.

	 * @param callId Type is String, Field name is call
	 */
	public MeetAnswerCall(String callId) {
		super(536871159, false);
		this.callId = callId;
	}


	public String getCallId(){
		return this.callId;
	}
	public void setCallId(String callId){
		this.callId = callId;
	}

	@Override
	public String getEventName(){
		return "MEET_ANSWER_CALL";
	}
}
