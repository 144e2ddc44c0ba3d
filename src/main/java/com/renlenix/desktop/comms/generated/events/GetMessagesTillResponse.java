/*
 * Response event that carries a list of ChatMessage objects under V1 and an sbCode under V2.
 * Reading hands the list to ChatMessage.parseList. Writing serializes each message into its own
 * JsonBuffer and puts the results as one collection. Both constructors pass code 285212756 and
 * false to FlaggedEvent, and the buffer constructor lets the base class read first.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.ChatMessage;
import java.util.ArrayList;

public class GetMessagesTillResponse extends FlaggedEvent {

	private java.util.ArrayList<ChatMessage> messagesSinceData;
	private String sbCode;

	public GetMessagesTillResponse() {
			
			super(285212756, false);
			} 

	private void readFields(final DataBuffer buffer) throws Exception {
		
		messagesSinceData = ChatMessage.parseList(buffer, "V1", false);
		sbCode = buffer.getStringOrDefault("V2", null);
	}

		@Override
		public int write(final DataBuffer buffer) throws Exception {
	    
			super.write(buffer);
			// The anonymous ArrayList subclass fills itself in its instance initializer. A null
			// messagesSinceData is looped as an empty list, so V1 is still written as an empty
			// collection. Two messages give two serialized entries, in list order.
			// serialVersionUID is declared because ArrayList is Serializable.
			buffer.putCollection("V1", new ArrayList<Object>() {

				private static final long serialVersionUID = 1L;
				{
						for(final ChatMessage message : (messagesSinceData != null) ? messagesSinceData : new ArrayList<ChatMessage>()) {
						
								add(message.serialize(new JsonBuffer()));
					}
				}
			});
			
			buffer.putString("V2", sbCode);
	        
	        return buffer.flush();
	    }

		public GetMessagesTillResponse(final DataBuffer buffer) throws Exception {
	        
	    	super(285212756, buffer, false);
	        
	        readFields(buffer);
	    }

	public java.util.ArrayList<ChatMessage> getMessagesSinceData() {
		return this.messagesSinceData;
	}
	
	public String getSbCode() {
		return this.sbCode;
	}
	
   
   public void setMessagesSinceData(java.util.ArrayList<ChatMessage> messagesSinceData) {
		this.messagesSinceData = messagesSinceData;
	} 

	public void setSbCode(final String sbCode) {
		this.sbCode = sbCode;
	} 

	@Override
	public String getEventName() {
	
	return "GET_MESSAGES_TILL_R";
	}
	
}
