/*
 * Request that turns watching of one message on or off. The flag is kept in action as "ON" or
 * "OFF", set through setWatch or the constructor and read through isWatch. write emits the header,
 * then message and action. The buffer constructor lets the superclass read first, then readFields
 * restores both strings.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 *	action - Action to do
 */
public class WatchMessageRequest extends ApiPhpEvent {
    private String message;
    /**
     * Stays null after the no-argument constructor until setWatch runs, and isWatch then reports
     * false.
     */
    private String action;

    public WatchMessageRequest() {
		super(536871028, false);
    }
	
	private void readFields(final DataBuffer buffer) throws Exception {
      message = buffer.getStringOrDefault("message", null);
      // Copied verbatim from the buffer, so it may hold null or text other than "ON" and "OFF".
      action = buffer.getStringOrDefault("action", null);
    }

	
    
	public void setWatch(boolean watch) {
		if (watch) {
			this.action= "ON";
		} else {
			this.action= "OFF";
		}
	}
	@Override
	public int write(DataBuffer buffer) throws Exception {
		writeHeader(buffer);
		buffer.putString("message", message);
		buffer.putString("action", action);
		return buffer.flush();
	}
    
    public WatchMessageRequest(DataBuffer buffer) throws Exception {
        super(536871028, buffer, false);
        readFields(buffer);
    }
    public WatchMessageRequest(
    String	message,
    boolean	watch) {
        super(536871028, false);
        this.message = message;
        if (watch) {
			this.action= "ON";
		} else {
			this.action= "OFF";
		}
    }
		
	
    
	public String getMessage() {
		return this.message;
	}
	public boolean isWatch() {
		// Only the exact text "ON" counts as watching. Null or any other text gives false.
		if ("ON".equals(this.action)) {
			return true;
		} else {
			return false;
		}
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	@Override
	public String getEventName() {
		return "WATCH_MESSAGE";
	}
}
