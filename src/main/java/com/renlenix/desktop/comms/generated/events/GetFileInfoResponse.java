/*
 * Flagged response holding a list of AttachmentMeta entries. The list is filled from key V1 when
 * built from a buffer and written back under V1 by write.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.AttachmentMeta;

public class GetFileInfoResponse extends FlaggedEvent {

	private ArrayList<AttachmentMeta> fileInfoList;

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		// Passes the AttachmentMeta list itself, without converting its entries to maps first.
		buffer.putCollection("V1", this.fileInfoList);
		return buffer.flush();
	}

	public GetFileInfoResponse() {
		super(285212718, true);
	}

	public GetFileInfoResponse(final DataBuffer buffer) throws Exception {
		// Unlike the other flagged responses in these files, this one passes true as the flag in
		// both constructors.
		super(285212718, buffer, true);
		readFields(buffer);
	}

	private void readFields(final DataBuffer buffer) throws Exception {
		// Same key V1 as write; the false argument is passed straight through to listFromBuffer.
		this.fileInfoList = AttachmentMeta.listFromBuffer(buffer, "V1", false);
	}

	public ArrayList<AttachmentMeta> getFileInfoList() {
		return fileInfoList;
	}

	public void setFileInfoList(final ArrayList<AttachmentMeta> fileInfoStList) {
		this.fileInfoList = fileInfoStList;
	}

	@Override
	public String getEventName() {
		return "GET_FILE_INFO_R";
	}

}
