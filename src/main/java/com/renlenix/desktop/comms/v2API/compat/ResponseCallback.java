/*
 * Callback that receives a ConfigurableEvent and returns a long.
 */
package com.renlenix.desktop.comms.v2API.compat;

import com.renlenix.desktop.comms.base.ConfigurableEvent;

public interface ResponseCallback {
    long onResponse(ConfigurableEvent event);
}
