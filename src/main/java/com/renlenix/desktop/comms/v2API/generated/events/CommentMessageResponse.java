/*
 * Names the COMMENT_MESSAGE_F reply and hands back its originating request as a
 * CommentMessageEvent.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class CommentMessageResponse extends ApiEvent {

    @Override
    public CommentMessageEvent getRequest() {
        // Returns null unless request2 holds a CommentMessageEvent.
        if ((this.request2 != null) && (this.request2 instanceof CommentMessageEvent)) {
            return (CommentMessageEvent) this.request2;
        }
    
        return null;
    }

    @Override
    public String getEventName() {
        return "COMMENT_MESSAGE_F";
    }
}
