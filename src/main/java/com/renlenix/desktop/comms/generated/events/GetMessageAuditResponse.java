/*
 * Carries three lists of UserRecord for a message: who created it, who received it and who read
 * it. The buffer constructor lets the parent read first and then parses each list under V1, V2 and
 * V3. write turns each list into a list of maps with toMap and stores it under the same key. There
 * is no value constructor, so a sender fills the lists through setters before calling write.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.UserRecord;

public class GetMessageAuditResponse extends FlaggedEvent {

	private ArrayList<UserRecord> createdByUsers;

	private ArrayList<UserRecord> receivedByUsers;

	private ArrayList<UserRecord> readByUsers;

	public GetMessageAuditResponse() {
		super(285212890, false);
	}

	private void readFields(final DataBuffer buffer) throws Exception {

		// The keys V1, V2 and V3 here must stay in step with the ones used in write.
		createdByUsers = UserRecord.parseList(buffer, "V1", false);

		receivedByUsers = UserRecord.parseList(buffer, "V2", false);

		readByUsers = UserRecord.parseList(buffer, "V3", false);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		// Each list is written as a list of maps; a null list is written empty.
		buffer.putCollection("V1", new ArrayList<Object>(){
            // ArrayList is Serializable, so each anonymous subclass declares its own
            // serialVersionUID; its instance initializer fills the list at construction.
            private static final long serialVersionUID = 1L;

	{

	// A null list is replaced by a fresh empty one, but a null element inside the list would throw
	// a NullPointerException at toMap.
	for (UserRecord obj_ : (createdByUsers != null ? createdByUsers : new ArrayList<UserRecord>())) {

	add(obj_.toMap());

	}
}
}
		);
		buffer.putCollection("V2", new ArrayList<Object>(){
            private static final long serialVersionUID = 1L;

	{

	for (UserRecord obj_ : (receivedByUsers != null ? receivedByUsers : new ArrayList<UserRecord>())) {

	add(obj_.toMap());

	}
}
}
		);
		buffer.putCollection("V3", new ArrayList<Object>(){
            private static final long serialVersionUID = 1L;

	{

	for (UserRecord obj_ : (readByUsers != null ? readByUsers : new ArrayList<UserRecord>())) {

	add(obj_.toMap());

	}
}
}
		);
		return buffer.flush();

	}

	/**
	 * The parent reads its part of the buffer before the three lists are parsed.
	 */
	public GetMessageAuditResponse(final DataBuffer buffer) throws Exception {
		super(285212890, buffer, false);
		readFields(buffer);
	}

	public ArrayList<UserRecord> getCreatedByUsers() {
		return createdByUsers;
	}

	public ArrayList<UserRecord> getReadByUsers() {
		return readByUsers;
	}

	public ArrayList<UserRecord> getReceivedByUsers() {
		return receivedByUsers;
	}

	public void setCreatedByUsers(final ArrayList<UserRecord> createdByUsers) {
		this.createdByUsers = createdByUsers;
	}

	public void setReadByUsers(final ArrayList<UserRecord> readByUsers) {
		this.readByUsers = readByUsers;
	}

	public void setReceivedByUsers(final ArrayList<UserRecord> receivedByUsers) {
		this.receivedByUsers = receivedByUsers;
	}

	@Override
	public String getEventName() {

		return "GET_MESSAGE_AUDIT_R";

	}

}
