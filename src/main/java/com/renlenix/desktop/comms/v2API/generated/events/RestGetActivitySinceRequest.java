/*
 * Request for activity since a given point, aimed at the REST endpoint. write emits the command
 * RESTGetActivitySince, the api key under "api_key" and the since string. buildUrl appends the
 * rest-api path to the base. All three constructors set the inherited flagged field to true.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class RestGetActivitySinceRequest extends ApiPhpEvent {
    private String since;

    public RestGetActivitySinceRequest() {
		super(536871198, false);
		// Each constructor calls super on its own, so each must set flagged. A constructor that
		// skipped it would keep whatever value the superclass leaves.
		flagged = true;
    }
	
	private void readFields(final DataBuffer buffer) throws Exception {
      // Here the api key is read from "api_key", not from "channel" as in the command-api
      // requests.
      setApiKey(buffer.getStringOrDefault("api_key", null));
      since = buffer.getStringOrDefault("since", null);
    }

	@Override
	public int write(DataBuffer buffer) throws Exception {
		// No header is written. The command comes first, then the api key, then since.
		buffer.putString("command", "RESTGetActivitySince");
		buffer.putString("api_key", getApiKey());
		buffer.putString("since", since);
		return buffer.flush();
	}
    
    public RestGetActivitySinceRequest(DataBuffer buffer) throws Exception {
        super(536871198, buffer, false);
        flagged = true;
        readFields(buffer);
    }
    public RestGetActivitySinceRequest(
    String	since) {
        super(536871198, false);
        flagged = true;
        this.since = since;
    }
		
	
    
	public String getSince() {
		return this.since;
	}
	
	public void setSince(String since) {
		this.since = since;
	}
	@Override
	public String getEventName() {
		return "REST_GET_ACTIVITY_SINCE";
	}

    @Override
    public String buildUrl(String base) {
       // With base "srv" the result is "srv/public-api/restful/rest-api.php". The base is joined
       // as given.
       return base + "/public-api/restful/rest-api.php";
    }
}
