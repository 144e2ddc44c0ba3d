/*
 * Response event named "SCAN_SPOTS_R" carrying a list of GroupRecord entries under the key "V1".
 * Reading delegates to GroupRecord.parseList. Writing converts each entry with toMap and puts the
 * maps in as one collection after the base fields.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.GroupRecord;
import java.util.ArrayList;

public class SectionVersionBinding extends FlaggedEvent {

	private ArrayList<GroupRecord> spotScanDataList;

	public SectionVersionBinding() {
		super(285212744, false);
	}
	
	private void readFields(DataBuffer buff) throws Exception {
		
		spotScanDataList = GroupRecord.parseList(buff, "V1", false);
	}
	
	@Override
	public int write(com.renlenix.desktop.comms.base.DataBuffer buff)
			throws Exception {
		super.write(buff);
		
		// Built in the anonymous subclass's initializer. A null spotScanDataList is written as an
		// empty list, so null and empty look the same in the buffer.
		buff.putCollection("V1", new java.util.ArrayList<Object>() {

			private static final long serialVersionUID = 1L;

			{
				ArrayList<GroupRecord> objects = spotScanDataList != null ? spotScanDataList
						: new ArrayList<GroupRecord>();

				for (GroupRecord object : objects) {
					add((Object) object.toMap());
				}
			}
		});

		return buff.flush();
	}
	
	public SectionVersionBinding(
			DataBuffer buff)
			throws Exception {
		super(285212744, buff, false);
		
		readFields(buff);
	}

	public ArrayList<GroupRecord> getSpotScanDataList() {
		return spotScanDataList;
	}
	
	/**
	 * Keeps the given list by reference.
	 */
	public void setSpotScanDataList(ArrayList<GroupRecord> spotScanData) {
		this.spotScanDataList = spotScanData;
	}
	
	@Override
	public String getEventName() {
		return "SCAN_SPOTS_R";
	}
}
