/*
 * Response event returning a sent message's date, message id and unique id under keys V1 to V3.
 * Both constructors pass code 285212738 and false to FlaggedEvent.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class SendMessageToGroupSpotResponse extends FlaggedEvent {

	private String msgDate;
	private String messageId;
	private String uniqueId;
	/**
	 * Set only through setHadAttachments and not among the V1 to V3 buffer data, so an instance
	 * built from a buffer holds false here.
	 */
	private boolean hadAttachments;

	public SendMessageToGroupSpotResponse() {
		
    	super(285212738, false);
	}

	    /**
	     * All three keys default to null and mirror the keys in write. msgDate is kept as the
	     * string received, without parsing.
	     */
	    private void readFields(final DataBuffer buffer) throws Exception {
	    	
	    	msgDate = buffer.getStringOrDefault("V1", null);
	    	messageId = buffer.getStringOrDefault("V2", null);
	    	uniqueId = buffer.getStringOrDefault("V3", null);
	        
	    }
	    
	    @Override
	    public int write(final DataBuffer buffer) throws Exception {
	        
	        super.write(buffer);
	        
	        buffer.putString("V1", msgDate);
	        buffer.putString("V2", messageId);
	        buffer.putString("V3", uniqueId);
	        
	        return buffer.flush();
	    }
	    
	    /**
	     * The base constructor takes the buffer first, then readFields fills V1 to V3.
	     */
	    public SendMessageToGroupSpotResponse(final DataBuffer buffer) throws Exception {
	        
	    	super(285212738, buffer, false);
	        
	        readFields(buffer);
	    }

		public boolean isHadAttachments() {
		return this.hadAttachments;
			}
	
		
		public String getMessageId() {
		return this.messageId;
			}
		
		
		public String getMsgDate() {
		return this.msgDate;
			}
	
			
		public String getUniqueId() {
		return this.uniqueId;
			}

			public void setHadAttachments(boolean hadAttachments) {
				this.hadAttachments = hadAttachments;	
					}
    
			public void setMessageId(String messageId) {
			this.messageId = messageId;	
				}
			
			public void setMsgDate(String msgDate) {
			this.msgDate = msgDate;	
				}
		
		
			public void setUniqueId(String uniqueId) {
			this.uniqueId = uniqueId;	
				}

	@Override
	public String getEventName() {
		
		return "SEND_MESSAGE_TO_GROUP_SPOT_R";
}
}
