/*
 * Holds the four string fields of a create-meet-web-room request and moves them to and from a
 * DataBuffer. The buffer constructor lets the superclass consume its part first, then readFields
 * fills name, description, ttl and locator. write emits the header followed by the same four keys,
 * so a written request reads back into equal fields.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class CreateMeetWebRoomRequest extends ApiPhpEvent {
    private String name;
    private String description;
    private String ttl;
    private String locator;

    public CreateMeetWebRoomRequest() {
		// The no-argument form leaves all four fields null until the setters fill them.
		super(536871249, false);
    }
	
	private void readFields(final DataBuffer buffer) throws Exception {
      // A missing key becomes null rather than an error, so a partial buffer still builds a
      // request.
      name = buffer.getStringOrDefault("name", null);
      description = buffer.getStringOrDefault("description", null);
      // ttl is kept as text here, while GiveAccessRequest reads its ttl as an int with a default
      // of 0.
      ttl = buffer.getStringOrDefault("ttl", null);
      locator = buffer.getStringOrDefault("locator", null);
    }

	@Override
	public int write(DataBuffer buffer) throws Exception {
		// The header goes out before the body keys. write returns whatever flush reports.
		writeHeader(buffer);
		buffer.putString("name", name);
		buffer.putString("description", description);
		buffer.putString("ttl", ttl);
		buffer.putString("locator", locator);
		return buffer.flush();
	}
    
    public CreateMeetWebRoomRequest(DataBuffer buffer) throws Exception {
        // super must finish reading before readFields runs, which Java's constructor order
        // guarantees.
        super(536871249, buffer, false);
        readFields(buffer);
    }
    public CreateMeetWebRoomRequest(
    String	name,
    String	description,
    String	ttl,
    String	locator) {
        super(536871249, false);
        this.name = name;
        this.description = description;
        this.ttl = ttl;
        this.locator = locator;
    }
		
	
    
	public String getDescription() {
		return this.description;
	}
	public String getLocator() {
		return this.locator;
	}
	public String getName() {
		return this.name;
	}
	public String getTtl() {
		return this.ttl;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	public void setLocator(String locator) {
		this.locator = locator;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTtl(String ttl) {
		this.ttl = ttl;
	}
	@Override
	public String getEventName() {
		return "CREATE_MEET_WEB_ROOM";
	}
}
