/*
 * Carries a GET_ACTIVITY_R response with type id 285212682: three lists of structured records, two
 * session date strings and a news-feed notification count. The buffer constructor lets the
 * FlaggedEvent base read its own data, then readFields pulls keys V1 to V6. write mirrors that
 * order, putting base data first and then the same six keys, with each list element turned into
 * its toMap form. Getters and setters hand list references in and out directly, so a caller that
 * changes a returned list changes the event.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.CommentRecord;
import com.renlenix.desktop.comms.generated.structs.Notification2;
import com.renlenix.desktop.comms.generated.structs.DeleteMessage2Event;

public class ContactChatAuditResponse extends FlaggedEvent {

	/* field definitions */
	private ArrayList<CommentRecord> unreadUnicastMessages;
	private ArrayList<DeleteMessage2Event> r1NotificationDataList;
	private ArrayList<Notification2> r2NotificationDataList;
	private String currSessionDate;
	private String lastSessionDate;
	private int newsFeedNotifications;

	/**
	 * Each key here must match the key write uses for the same field, or that field reads back as
	 * its default. Absent strings come back as null and an absent count as 0. The V3 list is
	 * parsed through Notification2.listFromBuffer, while V1 and V2 use parseList, all with false
	 * as the last argument.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {

		unreadUnicastMessages = CommentRecord.parseList(buffer, "V1", false);
		r1NotificationDataList = DeleteMessage2Event.parseList(buffer, "V2", false);
		r2NotificationDataList = Notification2.listFromBuffer(buffer, "V3", false);
		currSessionDate = buffer.getStringOrDefault("V4", null);
		lastSessionDate = buffer.getStringOrDefault("V5", null);
		newsFeedNotifications = buffer.getIntOrDefault("V6", 0);

	}

	/**
	 * Writes the base event data and then this event's fields into the buffer.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {

		// write the base event data first
		super.write(buffer);

		// null lists are written as empty lists
		buffer.putCollection("V1", new ArrayList<Object>()
		{
			// Present because the anonymous subclass of ArrayList is Serializable; the other two
			// anonymous lists below declare it for the same reason.
			private static final long serialVersionUID = 1L;

			{
				// Every element must be non-null, because toMap is called on it, and a null entry
				// would throw NullPointerException before anything under V1 is stored.
				for (CommentRecord commentRecord : (unreadUnicastMessages != null ? unreadUnicastMessages : new ArrayList<CommentRecord>()))
				{					
					add(commentRecord.toMap());
				}
			}
		});
		buffer.putCollection("V2", new ArrayList<Object>()
		{
			private static final long serialVersionUID = 1L;

			{
				for (DeleteMessage2Event userNotification : (r1NotificationDataList != null ? r1NotificationDataList : new ArrayList<DeleteMessage2Event>()))
				{					
					add(userNotification.toMap());
				}
			}
		});
		buffer.putCollection("V3", new ArrayList<Object>()
		{
			private static final long serialVersionUID = 1L;

			{
				for (Notification2 notification2 : (r2NotificationDataList != null ? r2NotificationDataList : new ArrayList<Notification2>()))
				{					
					add(notification2.toMap());
				}
			}
		});
		buffer.putString("V4", currSessionDate);
		buffer.putString("V5", lastSessionDate);
		buffer.putInt("V6", newsFeedNotifications);

		// Returns the int that flush produces after all six fields have been put.
		return buffer.flush();
	}

	/**
	 * Builds an empty event in memory; it needs to be written with the write method before it can be sent.
	 */
	public ContactChatAuditResponse() {
		// Uses the same type id and flag as the reading constructor; the two must stay in step.
		super(285212682, false);
	}

	/* constructor for reading events from a buffer */
	public ContactChatAuditResponse(final DataBuffer buffer) throws Exception
	{
		super(285212682, buffer, false);
		readFields(buffer);
	}

	/**
	* getters
	**/
	public String getCurrSessionDate(){
		return this.currSessionDate;
	}

	public String getLastSessionDate(){
		return this.lastSessionDate;
	}

	public int getNewsFeedNotifications(){
		return this.newsFeedNotifications;
	}

	public ArrayList<DeleteMessage2Event> getR1NotificationDataList(){
		return this.r1NotificationDataList;
	}

	public ArrayList<Notification2> getR2NotificationDataList(){
		return this.r2NotificationDataList;
	}

	public ArrayList<CommentRecord> getUnreadUnicastMessages(){
		return this.unreadUnicastMessages;
	}

	/**
	* setters
	**/
	public void setCurrSessionDate( String currSessionDate){
		 this.currSessionDate = currSessionDate;
	}

	public void setLastSessionDate( String lastSessionDate){
		 this.lastSessionDate = lastSessionDate;
	}

	public void setNewsFeedNotifications( int newsFeedNotifications){
		 this.newsFeedNotifications = newsFeedNotifications;
	}

	public void setR1NotificationDataList( ArrayList<DeleteMessage2Event> r1NotificationDataList){
		 this.r1NotificationDataList = r1NotificationDataList;
	}

	public void setR2NotificationDataList( ArrayList<Notification2> r2NotificationDataList){
		 this.r2NotificationDataList = r2NotificationDataList;
	}

	public void setUnreadUnicastMessages( ArrayList<CommentRecord> unreadUnicastMessageDataList){
		 this.unreadUnicastMessages = unreadUnicastMessageDataList;
	}


	/* event name definition */
	@Override
	public String getEventName()
	{
		return "GET_ACTIVITY_R";
	}
}
