/*
 * Carries a list of UserSimpleProfileData under key V1. write turns each element into a map with
 * toMap and writes the resulting collection of maps. The buffer constructor rebuilds the list with
 * UserSimpleProfileData.parse on the same key.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.UserSimpleProfileData;

import java.util.ArrayList;

public class ListGroupBansResponse extends FlaggedEvent {

    private ArrayList<UserSimpleProfileData> userSimpleProfileDataList;

    public ListGroupBansResponse() {
        super(285212870, false);
    }


    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);
        // a missing list is written as an empty one
        buffer.putCollection("V1", new ArrayList<Object>() {
            // ArrayList is Serializable, so this anonymous subclass declares its own
            // serialVersionUID.
            private static final long serialVersionUID = 1L;

            {
                // Each element must be non-null because toMap is called on it; a two-element list
                // gives two maps in the same order.
                for (UserSimpleProfileData item : userSimpleProfileDataList != null ? userSimpleProfileDataList : new ArrayList<UserSimpleProfileData>())
                    add(item.toMap());
            }
        });
        return buffer.flush();
    }

    public ListGroupBansResponse(DataBuffer buffer) throws Exception {
        super(285212870, buffer, false);
        readFields(buffer);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        userSimpleProfileDataList = UserSimpleProfileData.parse(buffer, "V1", false);
    }


    /**
     * Returns the stored list itself, so changes the caller makes show up in the next write.
     */
    public ArrayList<UserSimpleProfileData> getUserSimpleProfileDataList() {
        return userSimpleProfileDataList;
    }


    public void setUserSimpleProfileDataList(ArrayList<UserSimpleProfileData> userSimpleProfileList) {
        this.userSimpleProfileDataList = userSimpleProfileList;
    }

    @Override
    public String getEventName() {
        return "LIST_GROUP_BANS_R";
    }
}
