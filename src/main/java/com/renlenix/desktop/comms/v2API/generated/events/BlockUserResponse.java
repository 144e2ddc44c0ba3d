/*
 * Response event for the block-user call. It names itself BLOCK_USER_F, and getRequest returns the
 * inherited request2 only when it is a BlockUserRequest, otherwise null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class BlockUserResponse extends ApiEvent {


    public BlockUserResponse() {
        super();
    }

    @Override
    public BlockUserRequest getRequest(){
        if(request2 != null && request2 instanceof BlockUserRequest) {
            return (BlockUserRequest)request2;
        }
        return null;
    }

    @Override
    public String getEventName(){
        return "BLOCK_USER_F";
    }
}
