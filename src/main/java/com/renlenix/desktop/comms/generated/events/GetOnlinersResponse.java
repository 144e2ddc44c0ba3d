/*
 * Carries a list of user strings under the key V1: write hands the list straight to putCollection,
 * and the buffer constructor reads it back with getStringList after the superclass has read its
 * part.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class GetOnlinersResponse extends FlaggedEvent {
    
    private ArrayList<String> onlineUserList;
    
    
    public GetOnlinersResponse() {
        super(0x1100002c, false);
    }


    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);
        // The list goes in as it is, with no empty-list substitution, so a null field reaches
        // putCollection as null.
        buffer.putCollection("V1", onlineUserList);
        return buffer.flush();
    }
    
    public GetOnlinersResponse(DataBuffer buffer) throws Exception {
        super(0x1100002c, buffer, false);
        readFields(buffer);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        onlineUserList = buffer.getStringList("V1", false);
    }

    
    public ArrayList<String> getOnlineUserList() {
        return this.onlineUserList;
    }
    
    public void setOnlineUserList(ArrayList<String> onlineUserList) {
        this.onlineUserList = onlineUserList;
    }
    
    
    @Override
    public String getEventName() {
        return "GET_ONLINERS_R";
    }
}
