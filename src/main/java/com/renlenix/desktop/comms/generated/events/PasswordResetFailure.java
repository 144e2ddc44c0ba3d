/*
 * Failure event that only gives EventWithRequest the name "PASSWORD_RESET_F".
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class PasswordResetFailure extends EventWithRequest {

    @Override
    public String getEventName()
    {
        return "PASSWORD_RESET_F";
    }

}
