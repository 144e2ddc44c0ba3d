/*
 * Holds a list of SpotInfo2 records for group discovery and moves it through a DataBuffer under
 * the single key V1. Writing turns each record into a map with toMap. Reading rebuilds the list
 * with SpotInfo2.parseList, so the map form that toMap produces and the form parseList accepts
 * must stay in step.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.SpotInfo2;

public class GetDiscoverRecommendedGroupsResponse extends FlaggedEvent {
    
    private ArrayList<SpotInfo2> groupSearchDataList;
    
    
    public GetDiscoverRecommendedGroupsResponse() {
        super(0x110000cc, false);
    }


    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);
        // An anonymous ArrayList subclass fills itself in its instance initializer. A null field
        // is written as an empty collection rather than being passed on as null.
        buffer.putCollection("V1", new ArrayList<Object>() {

            // The anonymous subclass inherits Serializable from ArrayList, so it declares its own
            // version id.
            private static final long serialVersionUID = 1L;
            
            {
                for (final SpotInfo2 groupSearchDataItem : groupSearchDataList != null ?
                     groupSearchDataList : new ArrayList<SpotInfo2>()) {
                    add(groupSearchDataItem.toMap());
                }
            }
        });
        return buffer.flush();
    }
    
    public GetDiscoverRecommendedGroupsResponse(DataBuffer buffer) throws Exception {
        super(0x110000cc, buffer, false);
        readFields(buffer);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        groupSearchDataList = SpotInfo2.parseList(buffer, "V1", false);
    }

    
    public ArrayList<SpotInfo2> getGroupSearchDataList() {
        return this.groupSearchDataList;
    }
    
    public void setGroupSearchDataList(ArrayList<SpotInfo2> groupSearchDataList) {
        this.groupSearchDataList = groupSearchDataList;
    }
    
    
    @Override
    public String getEventName() {
        return "GET_DISCOVER_RECOMMENDED_GROUPS_R";
    }
}
