/*
 * Uploads a list of phone-book strings. write sends the API key under the key channel, a fixed
 * command name and the book collection, and buildUrl targets the command endpoint. The buffer
 * constructor reads the key back from channel and the list from book, so both directions use the
 * same keys.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;
import java.util.List;

public class UploadPhoneBookRequest extends ApiPhpEvent {
	private List<String> book;

	private void readFields(final DataBuffer buffer) throws Exception {
		setApiKey(buffer.getStringOrDefault("channel", null));
		// A failure while reading the list is dropped, which leaves book null instead of aborting
		// construction.
		try {
			book = buffer.getStringList("book", false);
		} catch (Exception e) {
		}
	}

	public UploadPhoneBookRequest() {
		super(0x200000d9, true);
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		buffer.putString("channel", getApiKey());
		buffer.putString("command", "uploadPhoneBook");
		buffer.putCollection("book", book);
		return buffer.flush();
	}

	public UploadPhoneBookRequest(DataBuffer buffer) throws Exception {
		super(0x200000d9, buffer, true);
		readFields(buffer);
	}

	public UploadPhoneBookRequest(List<String> book) {
		super(0x200000d9, true);
		this.book = book;
	}

	public List<String> getBook() {
		return book;
	}

	public void setBook(List<String> book) {
		this.book = book;
	}

	@Override
	public String getEventName() {
		return "UPLOAD_PHONE_BOOK";
	}

	@Override
	public String buildUrl(String baseUrl) {
		return baseUrl + "/public-api/commands/command-api.php";
	}
}
