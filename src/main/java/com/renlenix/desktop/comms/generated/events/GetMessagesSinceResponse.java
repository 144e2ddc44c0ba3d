/*
 * Response event 285212696 carrying a list of ChatMessage structs, a more-messages flag, a code
 * string, a string-to-integer map and a timestamp under keys "V1" to "V5". write turns each
 * message into a map through toMap and sends the maps as one collection. readFields rebuilds the
 * list through ChatMessage.parseList. The other four keys map straight to buffer getters and
 * putters of their type.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;
import java.util.Map;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.ChatMessage;

public class GetMessagesSinceResponse extends FlaggedEvent {
	private ArrayList<ChatMessage> messagesSinceDataList;
	private boolean areMoreMessages;
	private String sBCode;
	private Map<String, Integer> comments;
	private String commentTimestamp;

	public GetMessagesSinceResponse() {
		super(285212696, false);
	}

	private void readFields(final DataBuffer buffer) throws Exception {
		// parseList receives the buffer, key "V1" and false. What that flag selects is decided in
		// ChatMessage.
		this.messagesSinceDataList = ChatMessage.parseList(buffer, "V1", false);
		this.areMoreMessages = buffer.getBooleanOrDefault("V2", false);
		this.sBCode = buffer.getStringOrDefault("V3", null);
		this.comments = buffer.getIntMap("V4");
		this.commentTimestamp = buffer.getStringOrDefault("V5", null);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		// Anonymous ArrayList subclass filled in its instance initializer. It declares
		// serialVersionUID because ArrayList is Serializable, and it captures the enclosing
		// response to reach the list.
		buffer.putCollection("V1", new ArrayList<Object>() {
			private static final long serialVersionUID = 1L;
			{
				// A null list is replaced by an empty one, so V1 is always written, with zero
				// entries in that case.
				for (ChatMessage chatMessage : (messagesSinceDataList != null ? messagesSinceDataList
						: new ArrayList<ChatMessage>())) {
					add(chatMessage.toMap());
				}
			}
		});

		// Always written, so an unset flag goes out as false.
		buffer.putBoolean("V2", areMoreMessages);
		buffer.putString("V3", sBCode);
		// The map is handed over as stored, including when it is null.
		buffer.putMap("V4", comments);
		buffer.putString("V5", this.commentTimestamp);

		return buffer.flush();
	}

	public GetMessagesSinceResponse(final DataBuffer source) throws Exception {
		super(285212696, source, false);
		readFields(source);
	}

	public boolean isAreMoreMessages() {
		return areMoreMessages;
	}

	public String getCommentTimestamp() {
		return commentTimestamp;
	}

	public Map<String, Integer> getComments() {
		return comments;
	}

	public ArrayList<ChatMessage> getMessagesSinceDataList() {
		return messagesSinceDataList;
	}

	public String getSBCode() {
		return sBCode;
	}

	public void setAreMoreMessages(boolean areMoreMessages) {
		this.areMoreMessages = areMoreMessages;
	}

	public void setCommentTimestamp(String commentTimestamp) {
		this.commentTimestamp = commentTimestamp;
	}

	public void setComments(Map<String, Integer> comments) {
		this.comments = comments;
	}

	public void setMessagesSinceDataList(ArrayList<ChatMessage> messagesSinceDataList) {
		this.messagesSinceDataList = messagesSinceDataList;
	}

	public void setSBCode(String sBCode) {
		this.sBCode = sBCode;
	}

	@Override
	public String getEventName() {
		return "GET_MESSAGES_SINCE_R";
	}

}
