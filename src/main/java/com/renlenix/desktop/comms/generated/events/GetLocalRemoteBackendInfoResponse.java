/*
 * Carries three string lists (addresses, TCP ports and web ports) stored under keys V1, V2 and V3.
 * write puts them after the base fields, and the buffer constructor reads the same keys back, so
 * key changes must be made in both places. The ports are kept as strings, not numbers.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

import java.util.ArrayList;

public class GetLocalRemoteBackendInfoResponse extends FlaggedEvent {

    private ArrayList<String> addressList;
    private ArrayList<String> tcpPortList;
    private ArrayList<String> webPortList;

    public GetLocalRemoteBackendInfoResponse() {
        super(285212900, true);
    }

    /**
     * Reads the three lists in the same key order that write uses, passing the same false flag to
     * getStringList for each.
     */
    private void readFields(final DataBuffer buffer) throws Exception {
        addressList = buffer.getStringList("V1", false);
        tcpPortList = buffer.getStringList("V2", false);
        webPortList = buffer.getStringList("V3", false);
    }


    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);
        buffer.putCollection("V1", addressList);
        buffer.putCollection("V2", tcpPortList);
        buffer.putCollection("V3", webPortList);
        return buffer.flush();
    }

    public GetLocalRemoteBackendInfoResponse(DataBuffer buffer) throws Exception {
        super(285212900, buffer, true);
        readFields(buffer);
    }

    public ArrayList<String> getAddressList() {
        return addressList;
    }


    public ArrayList<String> getTcpPortList() {
        return tcpPortList;
    }


    public ArrayList<String> getWebPortList() {
        return webPortList;
    }


    public void setAddressList(ArrayList<String> addressList) {
        this.addressList = addressList;
    }

    public void setTcpPortList(ArrayList<String> tcpPortList) {
        this.tcpPortList = tcpPortList;
    }

    public void setWebPortList(ArrayList<String> webPortList) {
        this.webPortList = webPortList;
    }

    @Override
    public String getEventName() {
        return "GET_LOCAL_REMOTE_BACKEND_INFO_R";
    }
}
