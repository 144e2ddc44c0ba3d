/*
 * A future event whose getRequest casts request2 to SearchRequest when it matches, returning null
 * when it is unset or another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class SearchFuture extends com.renlenix.desktop.comms.v2API.ApiEvent{

    @Override
    public SearchRequest getRequest() {
        if(request2 != null && request2 instanceof SearchRequest){
            return (SearchRequest)request2;
        }else{
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "SEARCH_F";
    }
}
