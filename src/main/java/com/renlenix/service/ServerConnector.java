package com.renlenix.service;

import com.renlenix.database.Credentials;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.utils.ConnectEndpoint;

import java.util.List;

/**
 * Passes logout, reconnect, event and login requests to the bridge and supplies its endpoints.
 */
public interface ServerConnector {
    public int logoutPreservingRedirect(boolean preserveRedirectData);
    public long sendEvent(ConfigurableEvent event);
    public int logout();
    public int reconnectNow();
    public List<ConnectEndpoint> getEndpoints();

    public int login(Credentials cr);
}
