package com.renlenix.desktop.comms.generated.events;

import java.io.File;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Upload command with two payload slots. Each slot is sent either from memory or from a file named
 * by path.
 */
public class UploadAttachmentRequest extends ConfigurableEvent {

	/* field definitions */
	private byte[] attachmentPayload;
	private String attachmentType;
	private byte[] attachmentPayloadExt1;
	private String attachmentMetadata;
	private String attachmentPayloadFilename;
	private String attachmentPayloadExt1Filename;

	/**
	 * Builds an empty event in memory; it needs to be written with the write method before it can be sent.
	 */
	public UploadAttachmentRequest() {
		super(285212761, true);
	}

	/**
	 * Filenames are never read back, so an event built from a buffer carries only the byte arrays.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {

		attachmentType = buffer.getStringOrDefault("attachmentType", null);
		attachmentPayload = buffer.getBytes2("attachmentPayload");
		attachmentPayloadExt1 = buffer.getBytes2("attachmentPayloadExt1");
		attachmentMetadata = buffer.getStringOrDefault("attachmentMetadata", null);

	}

	/**
	 * Writes the base event data and then this event's fields into the buffer.
	 * A set file name takes precedence over the in-memory payload.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {

		// write the base event data first
		super.write(buffer);

		buffer.putString("attachmentType", attachmentType);
		// A set filename wins over the byte array. With both null the key is left out entirely,
		// while the string fields are always put.
		if(attachmentPayloadFilename!=null)
			buffer.putFile("attachmentPayload", new File(attachmentPayloadFilename));
		else if(attachmentPayload!=null)
			buffer.putBytes("attachmentPayload", attachmentPayload);
		if(attachmentPayloadExt1Filename!=null)
			buffer.putFile("attachmentPayloadExt1", new File(attachmentPayloadExt1Filename));
		else if(attachmentPayloadExt1!=null)
			buffer.putBytes("attachmentPayloadExt1", attachmentPayloadExt1);
		buffer.putString("attachmentMetadata", attachmentMetadata);

		return buffer.flush();
	}

	/* constructor */
	public UploadAttachmentRequest(String attachmentType, byte[] attachmentPayload, byte[] attachmentPayloadExt1, String attachmentMetadata) {
		// This constructor sets no filenames; set them through their setters before calling write.
		super(285212761, true);
		this.attachmentType = attachmentType;
		this.attachmentPayload = attachmentPayload;
		this.attachmentPayloadExt1 = attachmentPayloadExt1;
		this.attachmentMetadata = attachmentMetadata;
	}

	/* constructor for reading events from a buffer */
	public UploadAttachmentRequest(final DataBuffer buffer) throws Exception
	{
		super(285212761, buffer, true);
		readFields(buffer);
	}

	/**
	* getters
	**/
	public String getAttachmentMetadata(){
		return this.attachmentMetadata;
	}

	public byte[] getAttachmentPayload(){
		return this.attachmentPayload;
	}

	public byte[] getAttachmentPayloadExt1(){
		return this.attachmentPayloadExt1;
	}
	/**
	 * Full path to a file to be sent
	 */
	public String getAttachmentPayloadExt1Filename(){
		return this.attachmentPayloadExt1Filename;
	}
	/**
	 * Full path to a file to be sent
	 */
	public String getAttachmentPayloadFilename(){
		return this.attachmentPayloadFilename;
	}

	public String getAttachmentType(){
		return this.attachmentType;
	}

	/**
	* setters
	**/
	public void setAttachmentMetadata( String attachmentMetadata){
		 this.attachmentMetadata = attachmentMetadata;
	}

	public void setAttachmentPayload( byte[] attachmentPayload){
		 this.attachmentPayload = attachmentPayload;
	}

	public void setAttachmentPayloadExt1( byte[] attachmentPayloadExt1){
		 this.attachmentPayloadExt1 = attachmentPayloadExt1;
	}
	/**
	 * Full path to a file to be sent
	 */
	public void setAttachmentPayloadExt1Filename(String filename){
		this.attachmentPayloadExt1Filename = filename;
	}
	/**
	 * Full path to a file to be sent
	 */
	public void setAttachmentPayloadFilename(String filename){
		// A relative name resolves against the process working directory, as with any
		// java.io.File.
		this.attachmentPayloadFilename = filename;
	}
	public void setAttachmentType( String attachmentType){
		 this.attachmentType = attachmentType;
	}


	/* event name definition */
	@Override
	public String getEventName()
	{
		return "UPLOAD_ATTACHMENT";
	}

	/**
	* Returns the URL for this command.
	*/
	@Override
	public String buildUrl(String baseUrl)
	{
		return baseUrl + "/commands/uploadAttachment.php";
	}
}
