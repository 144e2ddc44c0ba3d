/*
 * Holds search results: a search time and a result count as ints under V1 and V2, and user, spot
 * and app result lists under V3, V4 and V5. write puts the ints, then converts each list element
 * to a map with toMap, writing a missing list as an empty one. The buffer constructor reads the
 * same keys back through each struct's parseList. resultCount is stored as given and not derived
 * from the list sizes, so the two can differ.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.AppInfo;
import com.renlenix.desktop.comms.generated.structs.SpotSearchData;
import com.renlenix.desktop.comms.generated.structs.UserSearchData;

import java.util.ArrayList;

public class SearchV2Response extends FlaggedEvent {

    private int searchTime;
    private int resultCount;
    private ArrayList<UserSearchData> userSearchDataList;
    private ArrayList<SpotSearchData> spotSearchDataList;
    private ArrayList<AppInfo> appSearchDataList;

    public SearchV2Response() {
        super(285212800, false);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        // A missing V1 or V2 reads as 0, so a zero search time cannot be told apart from an absent
        // one.
        searchTime = buffer.getIntOrDefault("V1", 0);
        resultCount = buffer.getIntOrDefault("V2", 0);
        // Each list is parsed by its own struct type, so keys V3 to V5 must stay matched to
        // UserSearchData, SpotSearchData and AppInfo, in the same order that write uses.
        userSearchDataList = UserSearchData.parseList(buffer, "V3", false);
        spotSearchDataList = SpotSearchData.parseList(buffer, "V4", false);
        appSearchDataList = AppInfo.parseList(buffer, "V5", false);
    }


    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);
        // The two ints go first and then the three lists, all after the base fields from
        // super.write.
        buffer.putInt("V1", searchTime);
        buffer.putInt("V2", resultCount);
        // missing lists are written as empty ones
        buffer.putCollection("V3", new ArrayList<Object>() {
            // ArrayList is Serializable, so each anonymous subclass here declares a
            // serialVersionUID.
            private static final long serialVersionUID = 1L;

            {
                // Elements must be non-null because toMap is called on each; three users give
                // three maps in list order.
                for (UserSearchData item : userSearchDataList != null ? userSearchDataList : new ArrayList<UserSearchData>())
                    add(item.toMap());
            }
        });
        buffer.putCollection("V4", new ArrayList<Object>() {
            private static final long serialVersionUID = 1L;

            {
                for (SpotSearchData item : spotSearchDataList != null ? spotSearchDataList : new ArrayList<SpotSearchData>())
                    add(item.toMap());
            }
        });
        buffer.putCollection("V5", new ArrayList<Object>() {
            private static final long serialVersionUID = 1L;

            {
                for (AppInfo item : appSearchDataList != null ? appSearchDataList : new ArrayList<AppInfo>())
                    add(item.toMap());
            }
        });
        return buffer.flush();
    }

    public SearchV2Response(DataBuffer buffer) throws Exception {
        super(285212800, buffer, false);
        readFields(buffer);
    }


    /**
     * The getters return the stored lists themselves, not copies.
     */
    public ArrayList<AppInfo> getAppSearchDataList() {
        return appSearchDataList;
    }


    public int getResultCount() {
        return resultCount;
    }


    public int getSearchTime() {
        return searchTime;
    }


    public ArrayList<SpotSearchData> getSpotSearchDataList() {
        return spotSearchDataList;
    }


    public ArrayList<UserSearchData> getUserSearchDataList() {
        return userSearchDataList;
    }


    public void setAppSearchDataList(ArrayList<AppInfo> appSearchDataList) {
        this.appSearchDataList = appSearchDataList;
    }


    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }


    public void setSearchTime(int searchTime) {
        this.searchTime = searchTime;
    }


    public void setSpotSearchDataList(ArrayList<SpotSearchData> spotSearchDataList) {
        this.spotSearchDataList = spotSearchDataList;
    }


    public void setUserSearchDataList(ArrayList<UserSearchData> userSearchDataList) {
        this.userSearchDataList = userSearchDataList;
    }

    @Override
    public String getEventName() {
        return "SEARCH_V2_R";
    }
}
