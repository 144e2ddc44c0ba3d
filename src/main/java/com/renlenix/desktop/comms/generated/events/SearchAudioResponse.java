/*
 * Holds audio search results: a search time, a result count and three MediaInfo lists grouped by
 * artist, album and title. write sends the two ints under V1 and V2 and each list as a collection
 * of maps under V3 to V5. The buffer constructor lets the base class read first and then rebuilds
 * each list with MediaInfo.parseList. The count is stored as given and is never derived from the
 * list sizes.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.MediaInfo;

import java.util.ArrayList;

public class SearchAudioResponse extends FlaggedEvent {
    private int searchTime;
    private int resultCount;
    private ArrayList<MediaInfo> searchResultByArtist;
    private ArrayList<MediaInfo> searchResultByAlbum;
    private ArrayList<MediaInfo> searchResultByTitle;

    public SearchAudioResponse() {
        super(285212834, false);
    }

    @SuppressWarnings("serial")
    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);
        // Both ints are written exactly as set, and on decode a missing key gives 0, so an absent
        // count looks the same as a search with no results.
        buffer.putInt("V1", this.searchTime);
        buffer.putInt("V2", this.resultCount);
        // Each list is copied through toMap into an anonymous ArrayList, and a null list becomes
        // an empty collection. For example, three artist hits and a null album list yield three
        // maps under V3 and none under V4.
        buffer.putCollection("V3", new ArrayList<Object>() {
            {
                for (MediaInfo out : searchResultByArtist != null ? searchResultByArtist : new ArrayList<MediaInfo>()) {
                    add(out.toMap());
                }
            }
        });
        buffer.putCollection("V4", new ArrayList<Object>() {
            {
                for (MediaInfo out : searchResultByAlbum != null ? searchResultByAlbum : new ArrayList<MediaInfo>()) {
                    add(out.toMap());
                }
            }
        });
        buffer.putCollection("V5", new ArrayList<Object>() {
            {
                for (MediaInfo out : searchResultByTitle != null ? searchResultByTitle : new ArrayList<MediaInfo>()) {
                    add(out.toMap());
                }
            }
        });
        return buffer.flush();
    }

    public SearchAudioResponse(DataBuffer buffer) throws Exception {
        super(285212834, buffer, false);
        readFields(buffer);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        // Reads in the same order as write: V1 and V2 as ints, then the three lists, all with the
        // same flag.
        this.searchTime = buffer.getIntOrDefault("V1", 0);
        this.resultCount = buffer.getIntOrDefault("V2", 0);
        this.searchResultByArtist = MediaInfo.parseList(buffer, "V3", false);
        this.searchResultByAlbum = MediaInfo.parseList(buffer, "V4", false);
        this.searchResultByTitle = MediaInfo.parseList(buffer, "V5", false);
    }

    public int getResultCount() {
        return resultCount;
    }

    public ArrayList<MediaInfo> getSearchResultByAlbum() {
        return searchResultByAlbum;
    }

    public ArrayList<MediaInfo> getSearchResultByArtist() {
        return searchResultByArtist;
    }

    public ArrayList<MediaInfo> getSearchResultByTitle() {
        return searchResultByTitle;
    }

    public int getSearchTime() {
        return searchTime;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public void setSearchResultByAlbum(ArrayList<MediaInfo> searchResultByAlbum) {
        this.searchResultByAlbum = searchResultByAlbum;
    }

    public void setSearchResultByArtist(ArrayList<MediaInfo> searchResultByArtist) {
        this.searchResultByArtist = searchResultByArtist;
    }

    public void setSearchResultByTitle(ArrayList<MediaInfo> searchResultByTitle) {
        this.searchResultByTitle = searchResultByTitle;
    }

    public void setSearchTime(int searchTime) {
        this.searchTime = searchTime;
    }

    @Override
    public String getEventName() {
        return "SEARCH_AUDIO_R";
    }


}
