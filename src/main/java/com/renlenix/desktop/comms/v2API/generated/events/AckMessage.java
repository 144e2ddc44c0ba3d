package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * Acknowledgement with no fields of its own. write sends only the header, and readFields reads
 * nothing beyond what super handled.
 */
public class AckMessage extends ApiPhpEvent {

	//Code here your custom methods

	/**
	Reads the fields of this event from the buffer
	*/
    private void readFields(final DataBuffer buffer) throws Exception {
		
		//Code here deserialization of the rest of the subclass fields
		
	}
	/**
	Override base write to handle fields serialization
	*/
    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
		
		return buffer.flush();
    }
	
	/**
	Deserialization constructor
	*/
	public AckMessage(DataBuffer buffer) throws Exception{
		// Event id 536871067 must match in both constructors.
		super(536871067, buffer, false);
		readFields(buffer);
	}
		
	/**
	Default constructor
	*/	
	public AckMessage(){
		super(536871067, false);
	}	 
	 
	@Override
	public String getEventName() {
		return "ACK";
	}
		
}
