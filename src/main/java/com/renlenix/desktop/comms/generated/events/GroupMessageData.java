/*
 * Client event carrying one group message: sender identity and rating, message id, text and date,
 * a forward flag, two attachment lists, company fields and a comment count. The buffer constructor
 * lets the base read first, then readFields fills nineteen values from keys V1 to V19. write puts
 * the base part and the same nineteen keys, then flushes. getDefaultTimeout reuses the message
 * date, parsed as a number, as the timeout value.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GroupMessageData extends ClientEvent {

	public static final int CODE = 385875977;

	/**
	 * Stored under V12 as a boolean, with false passed as the default when reading. Its getter is
	 * isAMsgForward and its setter setAMsgForward, with no get prefix.
	 */
	private boolean isAMsgForward;
	private ArrayList<String> attachments;
	private ArrayList<String> attachmentsData;
	private String companyId;
	private String companyName;
	private String companyVisualId;
	private String gender;
	private String groupSBCode;
	/**
	 * Kept as a string, but getDefaultTimeout parses it as a long, so any value that is not a
	 * plain integer gives a timeout of 0.
	 */
	private String messageDate;
	private String messageId;
	private String messageText;
	private String profilePicMd5;
	private String uniqueId;
	private String userLastname;
	private String userName;
	private String userRating;
	private String userSBCode;
	private String sBMMetadata;

	/**
	 * Read from V19 with 0 passed as the default, and written with putInt rather than as a string
	 * like most other fields.
	 */
	private int commentNumber;

	public GroupMessageData() {
		super(CODE);
	}

	public GroupMessageData(DataBuffer in) throws Exception {
		super(CODE, in);
		readFields(in);
	}

	/**
	 * Arguments come in a different order from both the fields and the V keys. Many of them are
	 * Strings side by side, so a swapped argument compiles but lands in the wrong field. The lists
	 * are stored as the references given.
	 */
	public GroupMessageData(ArrayList<String> attachments, String userSBCode, String userName, String userLastname,
			String gender, String messageId, String groupSBCode, String messageDate, String messageText,
			String profilePicMd5, String uniqueId, boolean isAMsgForward, String userRating, String sBMMetadata,
			ArrayList<String> attachmentsData, String companyName, String companyId, String companyVisualId,
			int commentNumber) {
		super(CODE);
		this.attachments = attachments;
		this.userSBCode = userSBCode;
		this.userName = userName;
		this.userLastname = userLastname;
		this.gender = gender;
		this.messageId = messageId;
		this.groupSBCode = groupSBCode;
		this.messageDate = messageDate;
		this.messageText = messageText;
		this.profilePicMd5 = profilePicMd5;
		this.uniqueId = uniqueId;
		this.isAMsgForward = isAMsgForward;
		this.userRating = userRating;
		this.sBMMetadata = sBMMetadata;
		this.attachmentsData = attachmentsData;
		this.companyName = companyName;
		this.companyId = companyId;
		this.companyVisualId = companyVisualId;
		this.commentNumber = commentNumber;
	}

	/**
	 * Each field has a fixed key that matches write exactly, from V1 for attachments through V19
	 * for commentNumber. Adding a field means taking a new key in both methods, and renumbering a
	 * key makes buffers written with the old mapping fill the wrong fields.
	 */
	private void readFields(DataBuffer in) throws Exception {
		attachments = in.getStringList("V1", false);
		userSBCode = in.getStringOrDefault("V2", null);
		userName = in.getStringOrDefault("V3", null);
		userLastname = in.getStringOrDefault("V4", null);
		gender = in.getStringOrDefault("V5", null);
		messageId = in.getStringOrDefault("V6", null);
		groupSBCode = in.getStringOrDefault("V7", null);
		messageDate = in.getStringOrDefault("V8", null);
		messageText = in.getStringOrDefault("V9", null);
		profilePicMd5 = in.getStringOrDefault("V10", null);
		uniqueId = in.getStringOrDefault("V11", null);
		isAMsgForward = in.getBooleanOrDefault("V12", false);
		userRating = in.getStringOrDefault("V13", null);
		sBMMetadata = in.getStringOrDefault("V14", null);
		attachmentsData = in.getStringList("V15", false);
		companyName = in.getStringOrDefault("V16", null);
		companyId = in.getStringOrDefault("V17", null);
		companyVisualId = in.getStringOrDefault("V18", null);

		commentNumber = in.getIntOrDefault("V19", 0);
	}

	@Override
	public int write(DataBuffer out) throws Exception {
		// The base part goes first, the same order in which the buffer constructor reads it back.
		super.write(out);
		out.putCollection("V1", attachments);
		out.putString("V2", userSBCode);
		out.putString("V3", userName);
		out.putString("V4", userLastname);
		out.putString("V5", gender);
		out.putString("V6", messageId);
		out.putString("V7", groupSBCode);
		out.putString("V8", messageDate);
		out.putString("V9", messageText);
		out.putString("V10", profilePicMd5);
		out.putString("V11", uniqueId);
		out.putBoolean("V12", isAMsgForward);
		out.putString("V13", userRating);
		out.putString("V14", sBMMetadata);
		out.putCollection("V15", attachmentsData);
		out.putString("V16", companyName);
		out.putString("V17", companyId);
		out.putString("V18", companyVisualId);

		out.putInt("V19", commentNumber);
		return out.flush();
	}

	/**
	 * Returns the stored list itself, so a caller that changes it also changes this message and
	 * what write sends.
	 */
	public ArrayList<String> getAttachments() {
		return attachments;
	}

	public ArrayList<String> getAttachmentsData() {
		return attachmentsData;
	}

	public int getCommentNumber() {
		return commentNumber;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyVisualId() {
		return companyVisualId;
	}

	public String getGender() {
		return gender;
	}

	public String getGroupSBCode() {
		return groupSBCode;
	}

	public boolean isAMsgForward() {
		return isAMsgForward;
	}

	public String getMessageDate() {
		return messageDate;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getMessageText() {
		return messageText;
	}

	public String getProfilePicMd5() {
		return profilePicMd5;
	}

	public String getSBMMetadata() {
		return sBMMetadata;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public String getUserLastname() {
		return userLastname;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserRating() {
		return userRating;
	}

	public String getUserSBCode() {
		return userSBCode;
	}

	public void setAttachments(ArrayList<String> attachments) {
		this.attachments = attachments;
	}

	public void setAttachmentsData(ArrayList<String> attachmentsData) {
		this.attachmentsData = attachmentsData;
	}

	@Override
	public long getDefaultTimeout() {
		// Long.valueOf throws NumberFormatException for null as well as for bad text. So a date of
		// "12345" gives 12345, while null, "" or "12:30" all give 0.
		try {
			return Long.valueOf(getMessageDate());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void setCommentNumber(int commentNumber) {
		this.commentNumber = commentNumber;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyVisualId(String companyVisualId) {
		this.companyVisualId = companyVisualId;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setGroupSBCode(String groupSBCode) {
		this.groupSBCode = groupSBCode;
	}

	public void setAMsgForward(boolean isAMsgForward) {
		this.isAMsgForward = isAMsgForward;
	}

	@Override
	public String getEventName() {
		return "GROUP_MESSAGE_DATA";
	}

	public void setMessageDate(String messageDate) {
		this.messageDate = messageDate;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	public void setProfilePicMd5(String profilePicMd5) {
		this.profilePicMd5 = profilePicMd5;
	}

	public void setSBMMetadata(String sBMMetadata) {
		this.sBMMetadata = sBMMetadata;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public void setUserLastname(String userLastname) {
		this.userLastname = userLastname;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserRating(String userRating) {
		this.userRating = userRating;
	}

	public void setUserSBCode(String userSBCode) {
		this.userSBCode = userSBCode;
	}

}
