/*
 * Request event named "SHARE_PICTURE" that carries a comment and a picture hash to the
 * sharePictureOnTL.php command. Both strings are written after the base fields and read back with
 * null as their fallback.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class SharePictureRequest extends ConfigurableEvent {

	private String comment;
	/**
	 * Holds the picture's hash string, not the image bytes; the picture itself is not part of this
	 * event.
	 */
	private String picMD5;

	public SharePictureRequest() {
		super(285212809, false);
	}
	
	private void readFields(DataBuffer buff) throws Exception {
		
		comment = buff.getStringOrDefault("comment", null);
		picMD5 = buff.getStringOrDefault("picMD5", null);
	}
	
	@Override
	public int write(com.renlenix.desktop.comms.base.DataBuffer buff)
			throws Exception {
		super.write(buff);
		
		buff.putString("comment", comment);
		buff.putString("picMD5", picMD5);
		
		return buff.flush();
	}
	
	public SharePictureRequest(String comment, String picMD5) {
		super(285212809, false);
		this.comment = comment;
		this.picMD5 = picMD5;
	}
	
	public SharePictureRequest(
			DataBuffer buff)
			throws Exception {
		super(285212809, buff, false);
		
		readFields(buff);
	}

	public String getComment() {
		return comment;
	}
	
	public String getPicMD5() {
		return picMD5;
	}
	
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	public void setPicMD5(String picMD5) {
		this.picMD5 = picMD5;
	}
	
	@Override
	public String getEventName() {
		return "SHARE_PICTURE";
	}
	
	@Override
	public String buildUrl(String baseUrl) {
		// A base "B" yields "B/commands/sharePictureOnTL.php".
		return baseUrl + "/commands/sharePictureOnTL.php";
	}
}
