/*
 * Client event carrying one shout. It holds the sender's code and name parts, gender, profile
 * picture hash, message id, date and text, distance and other strings, a forward flag, and two
 * string lists of attachments. The fields map one to one onto keys V1 through V17, which
 * readFields reads and write writes in the same order. The message date also serves as the default
 * timeout, parsed as a long.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class ShoutNotificationData extends ClientEvent {

	/**
	 * Sent under V1, the first key, while attachmentsData uses V17, the last.
	 */
	private ArrayList<String> attachments;
	private String fromSBCode;
	private String name;
	private String lastName;
	private String gender;
	private String profilePicMd5;
	private String messageId;
	private String messageDate;
	private String messageText;
	/**
	 * Kept as a string on the wire under V10 and in this object; nothing in this class parses it
	 * as a number.
	 */
	private String distance;
	private String reshoutBsl;
	private String fullName;
	private String uniqueId;
	/**
	 * The only boolean field; it is read with a false fallback and written with putBoolean, not
	 * putString.
	 */
	private boolean isMsgForward;
	private String userRating;
	private String sbMetadata;
	private ArrayList<String> attachmentsData;

	/**
	 * Every key here pairs with the same key in write, so renumbering one side alone would put
	 * values into the wrong fields on the next read.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {
		this.attachments = buffer.getStringList("V1", false);
		this.fromSBCode = buffer.getStringOrDefault("V2", null);
		this.name = buffer.getStringOrDefault("V3", null);
		this.lastName = buffer.getStringOrDefault("V4", null);
		this.gender = buffer.getStringOrDefault("V5", null);
		this.profilePicMd5 = buffer.getStringOrDefault("V6", null);
		this.messageId = buffer.getStringOrDefault("V7", null);
		this.messageDate = buffer.getStringOrDefault("V8", null);
		this.messageText = buffer.getStringOrDefault("V9", null);
		this.distance = buffer.getStringOrDefault("V10", null);
		this.reshoutBsl = buffer.getStringOrDefault("V11", null);
		this.fullName = buffer.getStringOrDefault("V12", null);
		this.uniqueId = buffer.getStringOrDefault("V13", null);
		this.isMsgForward = buffer.getBooleanOrDefault("V14", false);
		this.userRating = buffer.getStringOrDefault("V15", null);
		this.sbMetadata = buffer.getStringOrDefault("V16", null);
		// V17 is read the same way as V1, as a string list with false passed through.
		this.attachmentsData = buffer.getStringList("V17", false);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		// Base fields go first; then V1 to V17 follow in numeric order, matching readFields.
		super.write(buffer);
		buffer.putCollection("V1", this.attachments);
		buffer.putString("V2", this.fromSBCode);
		buffer.putString("V3", this.name);
		buffer.putString("V4", this.lastName);
		buffer.putString("V5", this.gender);
		buffer.putString("V6", this.profilePicMd5);
		buffer.putString("V7", this.messageId);
		buffer.putString("V8", this.messageDate);
		buffer.putString("V9", this.messageText);
		buffer.putString("V10", this.distance);
		buffer.putString("V11", this.reshoutBsl);
		buffer.putString("V12", this.fullName);
		buffer.putString("V13", this.uniqueId);
		buffer.putBoolean("V14", this.isMsgForward);
		buffer.putString("V15", this.userRating);
		buffer.putString("V16", this.sbMetadata);
		buffer.putCollection("V17", this.attachmentsData);
		return buffer.flush();
	}

	public ShoutNotificationData() {
		super(385875981);
	}

	/**
	 * Same event id as the other constructors; the base constructor gets the buffer before
	 * readFields reads the seventeen shout keys.
	 */
	public ShoutNotificationData(final DataBuffer buffer) throws Exception {
		super(385875981, buffer);
		readFields(buffer);
	}

	public ShoutNotificationData(final ArrayList<String> attachments, final String fromSBCode, final String name,
			                     final String lastName, final String gender, final String profilePicMd5, final String messageId,
                                 final String messageDate, final String messageText, final String distance, final String reshoutBSL,
                                 final String fullName, final String uniqueId, final boolean isAMsgForward, final String userRating,
                                 final String sBMMetadata, final ArrayList<String> attachmentsData) {
		// Calls super directly instead of this(), with the same event id; both lists are stored by
		// reference, so later changes by the caller show up in the next write.
		super(385875981);
		this.attachments = attachments;
		this.fromSBCode = fromSBCode;
		this.name = name;
		this.lastName = lastName;
		this.gender = gender;
		this.profilePicMd5 = profilePicMd5;
		this.messageId = messageId;
		this.messageDate = messageDate;
		this.messageText = messageText;
		this.distance = distance;
		this.reshoutBsl = reshoutBSL;
		this.fullName = fullName;
		this.uniqueId = uniqueId;
		this.isMsgForward = isAMsgForward;
		this.userRating = userRating;
		this.sbMetadata = sBMMetadata;
		this.attachmentsData = attachmentsData;
	}

	public ArrayList<String> getAttachments() {
		return this.attachments;
	}

	public ArrayList<String> getAttachmentsData() {
		return this.attachmentsData;
	}

	public String getDistance() {
		return this.distance;
	}

	public String getFromSBCode() {
		return this.fromSBCode;
	}

	public String getFullName() {
		return this.fullName;
	}

	public String getGender() {
		return this.gender;
	}

	/**
	 * Boolean getter with the is prefix; the setter is setMsgForward, so the pair reads as one
	 * property.
	 */
	public boolean isMsgForward() {
		return this.isMsgForward;
	}

	public String getLastName() {
		return this.lastName;
	}

	public String getMessageDate() {
		return this.messageDate;
	}

	public String getMessageId() {
		return this.messageId;
	}

	public String getMessageText() {
		return this.messageText;
	}

	public String getName() {
		return this.name;
	}

	public String getProfilePicMd5() {
		return this.profilePicMd5;
	}

	public String getReshoutBsl() {
		return this.reshoutBsl;
	}

	public String getSbMetadata() {
		return this.sbMetadata;
	}

	public String getUniqueId() {
		return this.uniqueId;
	}

	public String getUserRating() {
		return this.userRating;
	}

	public void setAttachments(final ArrayList<String> attachments) {
		this.attachments = attachments;
	}

	public void setAttachmentsData(final ArrayList<String> attachmentsData) {
		this.attachmentsData = attachmentsData;
	}

	public void setDistance(final String distance) {
		this.distance = distance;
	}

	public void setFromSBCode(final String fromSBCode) {
		this.fromSBCode = fromSBCode;
	}

	public void setFullName(final String fullName) {
		this.fullName = fullName;
	}

	public void setGender(final String gender) {
		this.gender = gender;
	}

	public void setMsgForward(final boolean isAMsgForward) {
		this.isMsgForward = isAMsgForward;
	}

	public void setLastName(final String lastName) {
		this.lastName = lastName;
	}

	public void setMessageDate(final String messageDate) {
		this.messageDate = messageDate;
	}

	public void setMessageId(final String messageId) {
		this.messageId = messageId;
	}

	public void setMessageText(final String messageText) {
		this.messageText = messageText;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setProfilePicMd5(final String profilePicMd5) {
		this.profilePicMd5 = profilePicMd5;
	}

	public void setReshoutBsl(final String reshoutBSL) {
		this.reshoutBsl = reshoutBSL;
	}

	public void setSbMetadata(final String sBMMetadata) {
		this.sbMetadata = sBMMetadata;
	}

	public void setUniqueId(final String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public void setUserRating(final String userRating) {
		this.userRating = userRating;
	}

	@Override
	public String getEventName() {
		return "SHOUT_NOTIFICATION_DATA";
	}

	// the message date as a number, or 0 when it is missing or not numeric
	@Override
	public long getDefaultTimeout() {
		try {
			// Long.valueOf's result is unboxed to the long return, so a date of "12345" gives
			// 12345. A null date or non-digit text both throw NumberFormatException, and the catch
			// turns that into 0.
			return Long.valueOf(getMessageDate());
		} catch (final NumberFormatException e) {
			return 0;
		}
	}

}
