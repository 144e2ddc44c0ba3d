/*
 * Configurable event carrying an email book string, its id, a language, an invitation type and a
 * list of group codes, with a URL made by appending a fixed command path to a base. The strings
 * use their field names as keys, but the list travels under SBCodes. readFields and write must
 * agree on all five keys.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UploadEmailBook extends ConfigurableEvent {

	private String emailBook;
	private String emailBookId;
	private String lang;
	private String invitationType;
	private ArrayList<String> groupSBCodes;

	/**
	 * Each string falls back to null when its key is missing; the read order is the same as the
	 * write order, with the list last.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {
		this.emailBook = buffer.getStringOrDefault("emailBook", null);
		this.emailBookId = buffer.getStringOrDefault("emailBookId", null);
		this.lang = buffer.getStringOrDefault("lang", null);
		this.invitationType = buffer.getStringOrDefault("invitationType", null);
		// The list key SBCodes differs from the field name groupSBCodes, so renaming the field
		// does not require changing the key.
		this.groupSBCodes = buffer.getStringList("SBCodes", false);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		buffer.putString("emailBook", this.emailBook);
		buffer.putString("emailBookId", this.emailBookId);
		buffer.putString("lang", this.lang);
		buffer.putString("invitationType", this.invitationType);
		// The list is passed as stored, without converting or replacing it.
		buffer.putCollection("SBCodes", this.groupSBCodes);
		return buffer.flush();
	}

	public UploadEmailBook() {
		super(285212839, false);
	}

	public UploadEmailBook(final DataBuffer buffer) throws Exception {
		super(285212839, buffer, false);
		readFields(buffer);
	}

	/**
	 * Stores the given list by reference, so later changes by the caller show up in the next
	 * write.
	 */
	public UploadEmailBook(final String emailBook, final String emailBookId, final String lang,
			               final String invitationType, final ArrayList<String> groupSBCodeList) {
		super(285212839, false);
		this.emailBook = emailBook;
		this.emailBookId = emailBookId;
		this.lang = lang;
		this.invitationType = invitationType;
		this.groupSBCodes = groupSBCodeList;
	}

	public String getEmailBook() {
		return emailBook;
	}

	public String getEmailBookId() {
		return emailBookId;
	}

	public ArrayList<String> getGroupSBCodes() {
		return groupSBCodes;
	}

	public String getInvitationType() {
		return invitationType;
	}

	public String getLang() {
		return lang;
	}

	public void setEmailBook(final String emailBook) {
		this.emailBook = emailBook;
	}

	public void setEmailBookId(final String emailBookId) {
		this.emailBookId = emailBookId;
	}

	public void setGroupSBCodes(final ArrayList<String> groupSBCodeList) {
		this.groupSBCodes = groupSBCodeList;
	}

	public void setInvitationType(final String invitationType) {
		this.invitationType = invitationType;
	}

	public void setLang(final String lang) {
		this.lang = lang;
	}

	@Override
	public String getEventName() {
		return "UPLOAD_EMAIL_BOOK";
	}

	@Override
	public String buildUrl(final String baseUrl) {
		// A base "B" yields "B/commands/uploadEmailBook.php"; no slash is added or removed.
		return baseUrl + "/commands/uploadEmailBook.php";
	}

}
