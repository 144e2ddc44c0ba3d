package com.renlenix.desktop.comms.v2API;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Declares no members, so all behaviour comes from EventWithRequest.
 */
public class ApiEvent extends EventWithRequest {
}
