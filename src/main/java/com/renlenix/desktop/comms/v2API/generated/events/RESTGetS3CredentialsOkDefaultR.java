/*
 * Carries an optional app.messages.UploadRequest under event code 0x20000125, read from and
 * written to a DataBuffer under the key "data". getRequest() returns the inherited request only
 * when it is a RestGetS3CredentialsRequest.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTGetS3CredentialsOkDefaultR extends ApiTrackedEvent {
	public RESTGetS3CredentialsOkDefaultR(){
		super(0x20000125,false);
		this.flagged = true;
	}

	public static final String EVENT_NAME = "REST_GET_S3_CREDENTIALS_OK_DEFAULT_R";

	@Override
	public RestGetS3CredentialsRequest getRequest() {
		if(this.request != null && this.request instanceof RestGetS3CredentialsRequest){
			return (RestGetS3CredentialsRequest)this.request;
		}
		return null;
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		if(this.data != null) {
			// An event built with the no-argument constructor and never given setData writes
			// nothing of its own before the flush.
			buffer.putMap("data",this.data.toMap());
		}
		return buffer.flush();
	}

	private app.messages.UploadRequest data;

	public RESTGetS3CredentialsOkDefaultR(DataBuffer buffer) throws Exception {
		super(0x20000125,buffer,false);
		this.flagged = true;
		// The same code must be passed to both constructors so parsed and locally built events
		// match.
		readData(buffer);
	}

	private void readData(final DataBuffer buffer) throws Exception {
		try {
			this.data = new app.messages.UploadRequest(buffer, "data",false);
		} catch (Exception e) {
			// not required explicitly initialized to null
		}
	}

	public void setData(app.messages.UploadRequest val){
		this.data = val;
	}
	public app.messages.UploadRequest getData(){
		return this.data;
	}
	@Override
	public String getEventName(){
		return EVENT_NAME;
	}
}
