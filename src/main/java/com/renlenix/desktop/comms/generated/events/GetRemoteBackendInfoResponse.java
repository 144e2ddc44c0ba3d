/*
 * Response holding six string lists: public and local addresses, TCP ports and web ports, all
 * under short keys V1 to V6. The buffer constructor has the base read its part and readFields then
 * fills the lists. write puts the base part and the six lists, then flushes. Getters and setters
 * hand over the list objects themselves, so a caller that changes a list after get, or after set,
 * changes this event and what write sends.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class GetRemoteBackendInfoResponse extends FlaggedEvent {

	public static final int CODE = 285212898;

	private ArrayList<String> localAddressList;
	private ArrayList<String> localTcpPortList;
	private ArrayList<String> localWebPortList;
	private ArrayList<String> publicAddressList;
	private ArrayList<String> publicTcpPortList;
	private ArrayList<String> publicWebPortList;

	public GetRemoteBackendInfoResponse() {
		// Unlike the other FlaggedEvent responses here, this one passes true to the base
		// constructor, both here and in the buffer constructor.
		super(CODE, true);
	}

	public GetRemoteBackendInfoResponse(DataBuffer in) throws Exception {
		super(CODE, in, true);
		readFields(in);
	}

	/**
	 * Public values use V1 to V3 and local values V4 to V6. Read and write must keep this key
	 * mapping in step, since a swapped key would silently move a list into the other field.
	 */
	private void readFields(final DataBuffer in) throws Exception {
		publicAddressList = in.getStringList("V1", false);
		publicTcpPortList = in.getStringList("V2", false);
		publicWebPortList = in.getStringList("V3", false);
		localAddressList = in.getStringList("V4", false);
		localTcpPortList = in.getStringList("V5", false);
		localWebPortList = in.getStringList("V6", false);
	}

	@Override
	public int write(final DataBuffer out) throws Exception {
		super.write(out);
		out.putCollection("V1", publicAddressList);
		out.putCollection("V2", publicTcpPortList);
		out.putCollection("V3", publicWebPortList);
		out.putCollection("V4", localAddressList);
		out.putCollection("V5", localTcpPortList);
		out.putCollection("V6", localWebPortList);
		return out.flush();
	}

	public ArrayList<String> getLocalAddressList() {
		return localAddressList;
	}

	public ArrayList<String> getLocalTcpPortList() {
		return localTcpPortList;
	}

	public ArrayList<String> getLocalWebPortList() {
		return localWebPortList;
	}

	public ArrayList<String> getPublicAddressList() {
		return publicAddressList;
	}

	public ArrayList<String> getPublicTcpPortList() {
		return publicTcpPortList;
	}

	public ArrayList<String> getPublicWebPortList() {
		return publicWebPortList;
	}

	public void setLocalAddressList(ArrayList<String> localAddressList) {
		this.localAddressList = localAddressList;
	}

	public void setLocalTcpPortList(ArrayList<String> localTcpPortList) {
		this.localTcpPortList = localTcpPortList;
	}

	public void setLocalWebPortList(ArrayList<String> localWebPortList) {
		this.localWebPortList = localWebPortList;
	}

	public void setPublicAddressList(ArrayList<String> publicAddressList) {
		this.publicAddressList = publicAddressList;
	}

	public void setPublicTcpPortList(ArrayList<String> publicTcpPortList) {
		this.publicTcpPortList = publicTcpPortList;
	}

	public void setPublicWebPortList(ArrayList<String> publicWebPortList) {
		this.publicWebPortList = publicWebPortList;
	}

	@Override
	public String getEventName() {
		return "GET_REMOTE_BACKEND_INFO_R";
	}

}
