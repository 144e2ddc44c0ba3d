/*
 * Response event with no payload of its own: write adds nothing after the base-class data. Both
 * constructors pass code 285212868 and false to FlaggedEvent.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class UnbanUserFromGroupResponse extends FlaggedEvent {

    public UnbanUserFromGroupResponse() {
		
    	super(285212868, false);
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        
     super.write(buffer);
        
        return buffer.flush();
    }

    public UnbanUserFromGroupResponse(final DataBuffer buffer) throws Exception {
        
    	super(285212868, buffer, false);
        
        // Calls the empty readFields, so only the base constructor takes anything from the buffer.
        readFields(buffer);
    }
    
    private void readFields(final DataBuffer buffer) throws Exception {
        // This response carries no fields of its own.
    }

	@Override
	public String getEventName() {
		
		return "UNBAN_USER_FROM_GROUP_R";
}
}
