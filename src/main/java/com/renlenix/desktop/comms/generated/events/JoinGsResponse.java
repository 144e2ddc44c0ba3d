/*
 * Response event describing a joined group spot. It holds the spot's code, name, type,
 * description, creator details, rating, picture hashes, mode, scope, notification and access
 * settings, an admin flag, and a ChatMessage list. All of these travel through a DataBuffer under
 * positional keys V1 to V16. readFields and write handle the keys in the same order, with the
 * message list at V4. Both constructors pass code 285212740 and false to FlaggedEvent, and the
 * buffer constructor lets the base class read before the sixteen fields are filled.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.ChatMessage;
import java.util.ArrayList;

public class JoinGsResponse extends FlaggedEvent {

	private String gsSbCode;
	private String gsName;
	private String gsType;
	private java.util.ArrayList<ChatMessage> messagesSinceData;
	private String gsDesc;
	private String gsCreatorSbCode;
	private String gsRating;
	private String gsCreatorName;
	private String gsCreatorLastName;
	private String gsProfilePicMd5;
	private String gsProfilePicMd5Xl;
	private String gsMode;
	private String gsScope;
	private String gsNotifications;
	private String gsAccess;
	private boolean admin;

	public JoinGsResponse() {
	
    	super(285212740, false);
	}

	    /**
	     * ChatMessage.parseList parses V4 rather than reading it as a string. V16 is the only
	     * boolean and uses false as its default, and the other fourteen keys use null. A key
	     * changed here without the same change in write breaks the round trip between the two
	     * methods.
	     */
	    private void readFields(final DataBuffer buffer) throws Exception {
	    	
	    	gsSbCode = buffer.getStringOrDefault("V1", null);
	    	gsName = buffer.getStringOrDefault("V2", null);
	    	gsType = buffer.getStringOrDefault("V3", null);
	    	messagesSinceData = ChatMessage.parseList(buffer, "V4", false);
	    	gsDesc = buffer.getStringOrDefault("V5", null);
	    	gsCreatorSbCode = buffer.getStringOrDefault("V6", null);
	    	gsRating = buffer.getStringOrDefault("V7", null);
	    	gsCreatorName = buffer.getStringOrDefault("V8", null);
	    	gsCreatorLastName = buffer.getStringOrDefault("V9", null);
	    	gsProfilePicMd5 = buffer.getStringOrDefault("V10", null);
	    	gsProfilePicMd5Xl = buffer.getStringOrDefault("V11", null);
	    	gsMode = buffer.getStringOrDefault("V12", null);
	    	gsScope = buffer.getStringOrDefault("V13", null);
	    	gsNotifications = buffer.getStringOrDefault("V14", null);
	    	gsAccess = buffer.getStringOrDefault("V15", null);
	    	admin = buffer.getBooleanOrDefault("V16", false);
	        
	    }
	    
	    /**
	     * super.write runs before any V key so the base-class data is in the buffer first. The
	     * keys then follow V1 to V16, with the V4 collection placed between V3 and V5 exactly as
	     * readFields expects.
	     */
	    @Override
	    public int write(final DataBuffer buffer) throws Exception {
	        
	        super.write(buffer);
	        
			buffer.putString("V1", this.gsSbCode);
			buffer.putString("V2", this.gsName);
			buffer.putString("V3", this.gsType);
			// Each message is serialized into a fresh JsonBuffer, and the result is added in list
			// order. A null message list is looped as empty, so V4 becomes an empty collection.
			// The anonymous subclass declares serialVersionUID because ArrayList is Serializable.
			buffer.putCollection("V4", new ArrayList<Object>() {

				private static final long serialVersionUID = 1L;
				{
						for(final ChatMessage message : (messagesSinceData != null) ? messagesSinceData : new ArrayList<ChatMessage>()) {
						
								add(message.serialize(new JsonBuffer()));
					}
				}
			});
			
			buffer.putString("V5", this.gsDesc);
			buffer.putString("V6", this.gsCreatorSbCode);
			buffer.putString("V7", this.gsRating);
			buffer.putString("V8", this.gsCreatorName);
			buffer.putString("V9", this.gsCreatorLastName);
			buffer.putString("V10", this.gsProfilePicMd5);
			buffer.putString("V11", this.gsProfilePicMd5Xl);
			buffer.putString("V12", this.gsMode);
			buffer.putString("V13", this.gsScope);
			buffer.putString("V14", this.gsNotifications);
			buffer.putString("V15", this.gsAccess);
			buffer.putBoolean("V16", this.admin);
	        
	        return buffer.flush();
	    }

	    /**
	     * The base constructor takes the buffer first, then readFields maps V1 to V16 onto the
	     * fields.
	     */
	    public JoinGsResponse(final DataBuffer buffer) throws Exception {
	        
	    	super(285212740, buffer, false);
	        
	        readFields(buffer);
	    }

	    public String getGsAccess() {
			return this.gsAccess;
		}
	    
	    public String getGsCreatorLastName() {
			return this.gsCreatorLastName;
		}
	    
	    public String getGsCreatorName() {
			return this.gsCreatorName;
		}
	    
	    public String getGsCreatorSbCode() {
			return this.gsCreatorSbCode;
		}
	    
	    public String getGsDesc() {
			return this.gsDesc;
		}
	    
	    public String getGsMode() {
			return this.gsMode;
		}
	    
	    public String getGsName() {
			return this.gsName;
		}
	    
	    public String getGsNotifications() {
			return this.gsNotifications;
		}
	    
	    public String getGsProfilePicMd5() {
			return this.gsProfilePicMd5;
		}
	    
	    public String getGsProfilePicMd5Xl() {
			return this.gsProfilePicMd5Xl;
		}
	    
	    public String getGsRating() {
			return this.gsRating;
		}
	    
	    public String getGsSbCode() {
			return this.gsSbCode;
		}


		public String getGsScope() {
			return this.gsScope;
		}

		public String getGsType() {
			return this.gsType;
		}
		
		
		public boolean isAdmin() {
			return this.admin;
		}
		
		
		/**
		 * Returns the field's own list rather than a copy, so changes made through it show up in a
		 * later write.
		 */
		public java.util.ArrayList<ChatMessage> getMessagesSinceData() {
			return this.messagesSinceData;
		}
	    
	    
	    public void setGsAccess(String gsAccess) {
	    	this.gsAccess = gsAccess;
		}
	    
	    public void setGsCreatorLastName(String gsCreatorLastName) {
	    	this.gsCreatorLastName = gsCreatorLastName;
		}
	    
	    public void setGsCreatorName(String gsCreatorName) {
	    	this.gsCreatorName = gsCreatorName;
		}
	    
	    public void setGsCreatorSbCode(String gsCreatorSbCode) {
	    	this.gsCreatorSbCode = gsCreatorSbCode;
		}
	    
	    public void setGsDesc(String gsDesc) {
	    	this.gsDesc = gsDesc;
		}
	    
	    public void setGsMode(String gsMode) {
	    	this.gsMode = gsMode;
		}
	    
	    public void setGsName(String gsName) {
	    	this.gsName = gsName;
		}
	    
	    public void setGsNotifications(String gsNotifications) {
	    	this.gsNotifications = gsNotifications;
		}
	    
	    public void setGsProfilePicMd5(String gsProfilePicMd5) {
	    	this.gsProfilePicMd5 = gsProfilePicMd5;
		}
	    
	    public void setGsProfilePicMd5Xl(String gsProfilePicMd5Xl) {
	    	this.gsProfilePicMd5Xl = gsProfilePicMd5Xl;
		}
	    
	    public void setGsRating(String gsRating) {
	    	this.gsRating = gsRating;
		}
		
		@Override
		public String getEventName() {
			
			return "JOIN_GS_R";
	}


		public void setGsSbCode(final String gsSbCode) {
			this.gsSbCode = gsSbCode;
		}


		public void setGsScope(final String gsScope) {
			this.gsScope = gsScope;
		}


		public void setGsType(final String gsType) {
			this.gsType = gsType;
		} 
		
		public void setAdmin(final boolean admin) {
			this.admin = admin;
		} 
		
		
		/**
		 * Stores the given list itself, and null is accepted; write then emits an empty V4
		 * collection.
		 */
		public void setMessagesSinceData(java.util.ArrayList<ChatMessage> messagesSinceData) {
			this.messagesSinceData = messagesSinceData;
		} 
}
