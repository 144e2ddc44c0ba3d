/*
 * Holds a list of UserProfile4 records for blocked users and converts it to a DataBuffer
 * collection under V1 and back again. write turns each record into a map with toMap. The buffer
 * constructor lets the base class read its part and then rebuilds the list through
 * UserProfile4.parse.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.UserProfile4;

import java.util.ArrayList;

public class GetBlockListResponse extends FlaggedEvent {
    private ArrayList<UserProfile4> blockedUserSimpleProfileDataList;

    public GetBlockListResponse() {
        super(285212822, false);
    }

    @SuppressWarnings("serial")
    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);

        // The collection is an anonymous ArrayList subclass filled by its own initializer, which
        // is why the serial warning is suppressed. A null list is sent as an empty collection, so
        // two profiles give two maps and null gives none.
        buffer.putCollection("V1", new ArrayList<Object>() {
            {
                for (UserProfile4 out : blockedUserSimpleProfileDataList != null ? blockedUserSimpleProfileDataList : new ArrayList<UserProfile4>()) {
                    add(out.toMap());
                }
            }
        });

        return buffer.flush();
    }

    public GetBlockListResponse(DataBuffer buffer) throws Exception {
        super(285212822, buffer, false);
        readFields(buffer);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        this.blockedUserSimpleProfileDataList = UserProfile4.parse(buffer, "V1", false);
    }

    public ArrayList<UserProfile4> getBlockedUserSimpleProfileDataList() {
        return blockedUserSimpleProfileDataList;
    }

    public void setBlockedUserSimpleProfileDataList(ArrayList<UserProfile4> blockedUserSimpleProfileDataList) {
        this.blockedUserSimpleProfileDataList = blockedUserSimpleProfileDataList;
    }

    @Override
    public String getEventName() {
        return "GET_BLOCK_LIST_R";
    }


}
