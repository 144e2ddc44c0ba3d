/*
 * Request carrying one sbcode string. write emits the header and then sbcode. The buffer
 * constructor lets the superclass read first, then readFields restores sbcode.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GetProfileRequest extends ApiPhpEvent {
    private String sbcode;

    public GetProfileRequest() {
		super(536870925, false);
    }
	@Override
	public int write(DataBuffer buffer) throws Exception {
		writeHeader(buffer);
		buffer.putString("sbcode", sbcode);
		return buffer.flush();
	}
    
    public GetProfileRequest(DataBuffer buffer) throws Exception {
        super(536870925, buffer, false);
        // readFields is declared lower down, but that order does not matter in Java. A buffer
        // without an sbcode key leaves the field null.
        readFields(buffer);
    }
    public GetProfileRequest(
    String	sbcode) {
        super(536870925, false);
        this.sbcode = sbcode;
    }
		
		
    /**
     * The key name and the field name match, so renaming one side needs the same change in write.
     */
    private void readFields(final DataBuffer buffer) throws Exception {
      sbcode = buffer.getStringOrDefault("sbcode", null);
    }
    
	public String getSbcode() {
		return this.sbcode;
	}
	
	public void setSbcode(String sbcode) {
		this.sbcode = sbcode;
	}
	@Override
	public String getEventName() {
		return "GET_PROFILE";
	}
}
