/*
 * Holds an optional app.messages.ErrorResponse for event code 0x20000126. The buffer constructor
 * reads it from the DataBuffer's "data" entry, and write() puts it back under the same key.
 * getRequest() narrows the inherited request to RestGetS3CredentialsRequest.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTGetS3CredentialsErrorDefaultR extends ApiTrackedEvent {
	public RESTGetS3CredentialsErrorDefaultR(){
		super(0x20000126,false);
		this.flagged = true;
	}

	public static final String EVENT_NAME = "REST_GET_S3_CREDENTIALS_ERROR_DEFAULT_R";

	@Override
	public RestGetS3CredentialsRequest getRequest() {
		// Any other request type, or no request at all, yields null rather than a
		// ClassCastException.
		if(this.request != null && this.request instanceof RestGetS3CredentialsRequest){
			return (RestGetS3CredentialsRequest)this.request;
		}
		return null;
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		if(this.data != null) {
			buffer.putMap("data",this.data.toMap());
		}
		return buffer.flush();
	}

	private app.messages.ErrorResponse data;

	public RESTGetS3CredentialsErrorDefaultR(DataBuffer buffer) throws Exception {
		super(0x20000126,buffer,false);
		this.flagged = true;
		// A missing or unreadable "data" entry is caught inside readData, so construction succeeds
		// and getData() returns null.
		readData(buffer);
	}

	private void readData(final DataBuffer buffer) throws Exception {
		try {
			this.data = new app.messages.ErrorResponse(buffer, "data",false);
		} catch (Exception e) {
			// not required explicitly initialized to null
		}
	}

	public void setData(app.messages.ErrorResponse val){
		this.data = val;
	}
	public app.messages.ErrorResponse getData(){
		return this.data;
	}
	@Override
	public String getEventName(){
		return EVENT_NAME;
	}
}
