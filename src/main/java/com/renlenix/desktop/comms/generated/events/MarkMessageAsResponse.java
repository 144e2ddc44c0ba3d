/*
 * Response event carrying a list of marked message id strings under the key V1. The list is
 * written as a collection and read back with getStringList. Both constructors pass code 285212888
 * and false to FlaggedEvent.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class MarkMessageAsResponse extends FlaggedEvent {

	private java.util.ArrayList<String> markedMessageIds;

	public MarkMessageAsResponse() {
		
    	super(285212888, false);
	}

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        
     super.write(buffer);
     
     // The field is passed to putCollection as it stands, with no null-to-empty substitution as in
     // the message-list events.
     buffer.putCollection("V1", this.markedMessageIds);
        
        return buffer.flush();
    }

    public MarkMessageAsResponse(final DataBuffer buffer) throws Exception {
        
    	super(285212888, buffer, false);
        
        readFields(buffer);
    }
    
    private void readFields(final DataBuffer buffer) throws Exception {
    	
    	// Reads V1, the same key write uses, as a list of strings.
    	markedMessageIds = buffer.getStringList("V1", false);
    	
    }

		public java.util.ArrayList<String> getMarkedMessageIds() {
		return this.markedMessageIds;
			}

    public void setMarkedMessageIds(java.util.ArrayList<String> markedMessageIds) {
		this.markedMessageIds = markedMessageIds;	
			}
	
	@Override
	public String getEventName() {
		
		return "MARK_MESSAGE_AS_R";
}
}
