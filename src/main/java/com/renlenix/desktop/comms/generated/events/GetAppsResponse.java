/*
 * Holds a search result of two counters and three AppInfo lists, moved to and from a DataBuffer
 * under the keys V1 to V5. Reading hands each list to AppInfo.parseList. Writing turns each
 * AppInfo into its map form with toMap and puts each list as a collection. A null list is written
 * as an empty collection, so the receiver sees an empty V3, V4 or V5 instead of a missing key.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.AppInfo;
import java.util.ArrayList;

/**
 * Response with the trending, top and all apps lists
 * 
 * @see com.renlenix.desktop.comms.generated.structs.AppInfo
 */ 
public class GetAppsResponse extends FlaggedEvent {
/* Event methods */
	public GetAppsResponse() {
		super(285212820, false);
	}
	private void readFields(DataBuffer buff) throws Exception {
		// Counters that are absent from the buffer default to 0.
		searchTime = buff.getIntOrDefault("V1", 0);
		resultCount = buff.getIntOrDefault("V2", 0);
		trendingApps = AppInfo.parseList(buff, "V3", false);
		topApps = AppInfo.parseList(buff, "V4", false);
		allApps = AppInfo.parseList(buff, "V5", false);
	}
	@Override
	public int write(DataBuffer buff) throws Exception {
		super.write(buff);
		buff.putInt("V1", searchTime);
		buff.putInt("V2", resultCount);
		// Each anonymous ArrayList subclass fills itself in its instance initializer. ArrayList is
		// Serializable, so each one declares its own serialVersionUID.
		buff.putCollection("V3",  new ArrayList<Object>() {
			private static final long serialVersionUID = 1L;
			{
				// The null check swaps in an empty list, so a list that was never set writes an
				// empty V3 instead of throwing. For example, if trendingApps is null and topApps
				// holds two apps, V3 has zero maps and V4 has two.
				for (AppInfo e : trendingApps!=null ? trendingApps : new ArrayList<AppInfo>()) {
					add(e.toMap());
				}
			}
		});
		buff.putCollection("V4",  new ArrayList<Object>() {
			private static final long serialVersionUID = 1L;
			{
				for (AppInfo e : topApps!=null ? topApps : new ArrayList<AppInfo>()) {
					add(e.toMap());
				}
			}
		});
		buff.putCollection("V5",  new ArrayList<Object>() {
			private static final long serialVersionUID = 1L;
			{
				for (AppInfo e : allApps!=null ? allApps : new ArrayList<AppInfo>()) {
					add(e.toMap());
				}
			}
		});
		return buff.flush();
	}
	public GetAppsResponse(DataBuffer buff) throws Exception {
		super(285212820, buff, false);
		readFields(buff);
	}

/* Getters and setters*/
    private int searchTime;
    
    public int getSearchTime() {
        return searchTime;
    }
    
    public void setSearchTime(int searchTime) {
		this.searchTime = searchTime;
    }
    
    private int resultCount;
    
    public int getResultCount() {
        return resultCount;
    }
    
    public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
    }
    
    private ArrayList<AppInfo> trendingApps;
    
    public ArrayList<AppInfo> getTrendingApps() {
        return trendingApps;
    }
    
    public void setTrendingApps(ArrayList<AppInfo> trendingApps) {
		this.trendingApps = trendingApps;
    }
    
    private ArrayList<AppInfo> topApps;
    
    public ArrayList<AppInfo> getTopApps() {
        return topApps;
    }
    
    public void setTopApps(ArrayList<AppInfo> topApps) {
		this.topApps = topApps;
    }
    
    private ArrayList<AppInfo> allApps;
    
    public ArrayList<AppInfo> getAllApps() {
        return allApps;
    }
    
    public void setAllApps(ArrayList<AppInfo> allApps) {
		this.allApps = allApps;
    }
    

/* Event info */
	@Override
	public String getEventName() {
		return "GET_APPS_R";
	}

	
}
