/*
 * Command event carrying a message id under SBMessageId and an integer like value under
 * SBLikeValue. It targets SBLike.php under a base URL. Every constructor passes code 285212769 and
 * false to ConfigurableEvent.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class SbLikeCommand extends ConfigurableEvent {

	private String sbMessageId;
	private int sbLikeValue;

	public SbLikeCommand() {
	
    	super(285212769, false);
	}

	/**
	 * The id defaults to null and the like value to 0. Both keys match the ones write puts, and
	 * the value is read as an int because write stores it with putInt.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {
		sbMessageId = buffer.getStringOrDefault("SBMessageId", null);
		sbLikeValue = buffer.getIntOrDefault("SBLikeValue", 0);
	}
	
	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		buffer.putString("SBMessageId", sbMessageId);
		buffer.putInt("SBLikeValue", sbLikeValue);
		return buffer.flush();
	}

	public SbLikeCommand(
			String sbMessageId, 
			int sbLikeValue) {
        super(285212769, false);
        this.sbMessageId = sbMessageId;
        this.sbLikeValue = sbLikeValue;
    }
	
	public SbLikeCommand(final DataBuffer buffer) throws Exception {
		super(285212769, buffer, false);
		readFields(buffer);
	}

	public int getSbLikeValue(){
		return this.sbLikeValue;
	}
	
	public String getSbMessageId(){
		return this.sbMessageId;
	}
	
	
	public void setSbLikeValue(final int sbLikeValue){
		this.sbLikeValue = sbLikeValue;
	}
	
	public void setSbMessageId(final String sbMessageId){
		this.sbMessageId = sbMessageId;
	}
	
	//////////////////////////////////// Misc ////////////////////////////////////
	
	@Override
	public String getEventName() {
        return "SB_LIKE";
	}
	
	@Override
	public String buildUrl(final String baseUrl) {
        // Appends the path by plain concatenation and adds no separator handling.
        return baseUrl + "/commands/SBLike.php";
	}
}
