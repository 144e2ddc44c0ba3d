/*
 * Request for a preview of one url. Instead of a header, write emits the api key under "channel",
 * the fixed command getLinkPreview and the url. buildUrl sends it to the command-api path under
 * the given base.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GetLinkPreviewRequest extends ApiPhpEvent {
    private String url;

    public GetLinkPreviewRequest() {
		super(536871309, true);
    }
	
	private void readFields(final DataBuffer buffer) throws Exception {
      // The channel value is read back into the api key, mirroring write, so a request
      // round-tripped through a buffer keeps its key.
      setApiKey(buffer.getStringOrDefault("channel", null));
      url = buffer.getStringOrDefault("url", null);
    }

	@Override
	public int write(DataBuffer buffer) throws Exception {
		buffer.putString("channel", getApiKey());
		// readFields never reads this command entry back. It is fixed for the class.
		buffer.putString("command", "getLinkPreview");
		buffer.putString("url", url);
		return buffer.flush();
	}
    
    public GetLinkPreviewRequest(DataBuffer buffer) throws Exception {
        super(536871309, buffer, true);
        readFields(buffer);
    }
    public GetLinkPreviewRequest(
    String	url) {
        super(536871309, true);
        this.url = url;
    }
		
	
    
	public String getUrl() {
		return this.url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	@Override
	public String getEventName() {
		return "GET_LINK_PREVIEW";
	}

    @Override
    public String buildUrl(String base) {
       // The base is joined as given, so base "srv" yields
       // "srv/public-api/commands/command-api.php", and a base ending in a slash yields a double
       // slash.
       return base + "/public-api/commands/command-api.php";
    }
}
