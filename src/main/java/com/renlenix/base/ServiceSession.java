package com.renlenix.base;

import android.os.RemoteException;

import com.renlenix.api.ServiceIpcApi;
import com.renlenix.database.UserSession;
import com.renlenix.utils.Logger2;

/**
 * The screens' handle on the account's session in RenleNixService: asks the service to link the
 * stored account (log in), to log out and to switch the server API version. Each call goes
 * through the service's interface once ClientState has bound it; before that it does nothing.
 */
public class ServiceSession extends UserSession {

    private final ClientState clientState;

    public ServiceSession(ClientState clientState) {
        super(null);
        this.clientState = clientState;
    }

    /**
     * Asks the service to link the stored account; with applyPreferences the debug preferences are
     * applied first. False when no credentials are stored, the service is not bound or the call
     * fails.
     */
    public boolean login(boolean applyPreferences) {
        ServiceIpcApi service = clientState.getService();
        if (service == null) {
            Logger2.warn("service not bound");
            return false;
        }
        try {
            return service.linkAccount(applyPreferences);
        } catch (RemoteException e) {
            Logger2.error("login: " + e.getMessage());
            return false;
        }
    }

    public void logout() {
        ServiceIpcApi service = clientState.getService();
        if (service == null) {
            return;
        }
        try {
            service.logout();
        } catch (RemoteException e) {
            Logger2.error("logout: " + e.getMessage());
        }
    }

    public void setApiVersion(int apiVersion) {
        ServiceIpcApi service = clientState.getService();
        if (service == null) {
            return;
        }
        try {
            service.setServerApiVersion(apiVersion);
        } catch (RemoteException e) {
            Logger2.error("setApiVersion: " + e.getMessage());
        }
    }
}
