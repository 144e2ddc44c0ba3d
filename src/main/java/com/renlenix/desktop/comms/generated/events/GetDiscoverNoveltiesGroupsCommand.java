/*
 * Command event with a single mode string, sent under the key mode and aimed at getNewGroups.php
 * under a base URL. Every constructor passes code 285212873 and false to ConfigurableEvent.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GetDiscoverNoveltiesGroupsCommand extends ConfigurableEvent {

	private String mode;

	public GetDiscoverNoveltiesGroupsCommand() {
	
    	super(285212873, false);
	}

	/**
	 * Reads the same key that write puts, with null as the default, after the base constructor has
	 * taken its share of the buffer.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {
		mode = buffer.getStringOrDefault("mode", null);
	}
	
	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		buffer.putString("mode", mode);
		return buffer.flush();
	}

	public GetDiscoverNoveltiesGroupsCommand(
			String mode) {
        super(285212873, false);
        this.mode = mode;
    }
	
	public GetDiscoverNoveltiesGroupsCommand(final DataBuffer buffer) throws Exception {
		super(285212873, buffer, false);
		readFields(buffer);
	}

	public String getMode(){
		return this.mode;
	}
	
	public void setMode(final String mode){
		this.mode = mode;
	}
	
	//////////////////////////////////// Misc ////////////////////////////////////
	
	@Override
	public String getEventName() {
        return "GET_DISCOVER_NOVELTIES_GROUPS";
	}
	
	@Override
	public String buildUrl(final String baseUrl) {
        // The path is joined by plain concatenation, so the base URL is used exactly as given,
        // with no slash handling.
        return baseUrl + "/commands/getNewGroups.php";
	}
}
