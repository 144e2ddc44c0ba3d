package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The model POJO class for <b>CallInfo3</b>
 * 
 * Complex Fields Names -> Field API Names.
 * <ol>
 * <li>callId ->call_id</li>
 * <li>roomId ->room_id</li>
 * <li>serverUrl ->server_url</li>
 * <li>serverPort ->server_port</li>
 * <li>user ->active_subject</li>
 * </ol>
 * 
 */
public class CallInfo3 extends SerializableModel {

	private String callId;
	private String roomId;
	/**
	 * The port is kept as the received text and never parsed to a number here, so it may hold
	 * anything the sender put in.
	 */
	private String serverPort;
	private String serverUrl;
	/**
	 * Goes over the wire as "active_subject", not "user", in toMap, readFromBuffer and
	 * writeToBuffer.
	 */
	private UserProfile user;

	public CallInfo3() {

	}

	@Override
	public boolean equals(Object model) {
		if (this == model) {
			return true;
		} else if (model instanceof CallInfo3) {
			CallInfo3 bean = (CallInfo3) model;
			// All five fields must match, with user compared through UserProfile.equals. hashCode
			// uses the same five fields.
			return (this.callId == null ? bean.callId == null : this.callId.equals(bean.callId))
					&& (this.roomId == null ? bean.roomId == null : this.roomId.equals(bean.roomId))
					&& (this.serverUrl == null ? bean.serverUrl == null : this.serverUrl.equals(bean.serverUrl))
					&& (this.serverPort == null ? bean.serverPort == null : this.serverPort.equals(bean.serverPort))
					&& (this.user == null ? bean.user == null : this.user.equals(bean.user));

		} else {
			return false;
		}
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> model = new HashMap<>();
		// Keys are the wire names, not the field names, and null fields are left out.
		if (callId != null) {
			model.put("call_id", callId);
		}
		if (roomId != null) {
			model.put("room_id", roomId);
		}
		if (serverUrl != null) {
			model.put("server_url", serverUrl);
		}
		if (serverPort != null) {
			model.put("server_port", serverPort);
		}
		if (user != null) {
			model.put("active_subject", user.toMap());
		}
		return model;
	}

	@Override
	public String serialize(DataBuffer buffer) throws Exception {
		writeToBuffer(buffer);
		return buffer.toString();
	}

	@Override
	public String toString() {
		String beanString = ("CallId : " + callId);
		beanString = beanString + (", RoomId : " + roomId);
		beanString = beanString + (", ServerUrl : " + serverUrl);
		beanString = beanString + (", ServerPort : " + serverPort);
		beanString = beanString + (", User : " + user);
		beanString += "\n";
		return beanString;
	}

	/**
	 * Call this function to read from the buffer
	 */
	public void readFromBuffer(DataBuffer buffer) {
		// Each string field is overwritten on every read, and a missing key yields null.
		callId = buffer.getStringOrDefault("call_id", null);
		roomId = buffer.getStringOrDefault("room_id", null);
		serverUrl = buffer.getStringOrDefault("server_url", null);
		serverPort = buffer.getStringOrDefault("server_port", null);
		// A failure parsing "active_subject" is swallowed so the call fields still load. user then
		// keeps its earlier value, which is null on a fresh instance.
		try {
			user = new UserProfile(buffer, "active_subject", false);
		} catch (Exception e) {
		}
	}

	/**
	 * Call this function to write to the buffer
	 */
	public void writeToBuffer(final DataBuffer buffer) throws Exception {
		buffer.putString("call_id", callId);
		buffer.putString("room_id", roomId);
		buffer.putString("server_url", serverUrl);
		buffer.putString("server_port", serverPort);
		// The four strings are always passed to putString, even when null, while "active_subject"
		// is written only when user is set.
		if (user != null) {
			buffer.putMap("active_subject", user.toMap());
		}
	}

	/**
	 * This constructor is used by parse(DataBuffer).
	 * 
	 * @param buffer
	 * @throws Exception
	 */
	public CallInfo3(DataBuffer buffer) throws Exception {
		readFromBuffer(buffer);
	}

	/**
	 * Creates a new bean from a field of the given buffer.
	 *  
	 * @param buffer the buffer to read.
	 * @param fieldName the field to read the bean from.
	 * @param serialized if true, the field is read as text; otherwise its raw value is used.
	 * @throws Exception
	 */
	public CallInfo3(DataBuffer buffer, String fieldName, boolean serialized) throws Exception {
		DataBuffer child = buffer.copy();
		if (serialized) {
			child.setSource(buffer.getText(fieldName));
		} else {
			child.setValue(buffer.getRaw(fieldName));
		}
		readFromBuffer(child);
	}

	/**
	 * This constructor can be used to create new instances.
	 * <ol>
	 * <li>callId</li>
	 * <li>roomId</li>
	 * <li>serverUrl</li>
	 * <li>serverPort</li>
	 * <li>user</li>
	 * </ol>
	 * 
	 * @param callId
	 * @param roomId
	 * @param serverUrl
	 * @param serverPort
	 * @param user
	 */
	public CallInfo3(String callId, String roomId, String serverUrl, String serverPort, UserProfile user) {
		// Values are stored as given with no checks, so any of them may be null.
		this.callId = callId;
		this.roomId = roomId;
		this.serverUrl = serverUrl;
		this.serverPort = serverPort;
		this.user = user;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setServerPort(String serverPort) {
		this.serverPort = serverPort;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public void setUser(UserProfile user) {
		this.user = user;
	}

	@Override
	public int hashCode() {
		return Objects.hash(callId, roomId, serverUrl, serverPort, user);
	}

	@Override
	public CallInfo3 parse(DataBuffer buffer) throws Exception {
		return new CallInfo3(buffer);
	}

	public String getCallId() {
		return callId;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getServerPort() {
		return serverPort;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public UserProfile getUser() {
		return user;
	}

	public void setCallId(String callId) {
		this.callId = callId;
	}

}
