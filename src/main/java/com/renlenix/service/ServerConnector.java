package com.renlenix.service;

import com.renlenix.database.Credentials;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.utils.ConnectEndpoint;

import java.util.List;

/**
 * Supplies retry and event delays, endpoints, session state and login to the service.
 */
public interface ServerConnector {
    public int getRetryDelay(boolean preserveRedirectData);
    public long getEventDelay(ConfigurableEvent event);
    public int getStatusCode();
    public int getSessionId();
    public List<ConnectEndpoint> getEndpoints();

    public int login(Credentials cr);
}
