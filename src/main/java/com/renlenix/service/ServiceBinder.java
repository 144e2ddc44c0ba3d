/*
 * Implements the AIDL ServiceIpcApi stub through which clients, possibly in other processes, drive
 * the background service. Commands are wrapped in message objects and passed to
 * ServiceCore.dispatchRequest. Queries read from the core, its database session, the
 * ServerConnector or LegacyApiBridge. The registered callback is stored in a volatile field so
 * getObserver sees the latest value from any thread. Binder calls can arrive concurrently on
 * binder threads, so registering and unregistering are serialized on this object.
 */
package com.renlenix.service;

import android.os.RemoteException;

import app.comms.messages.ActivityPausedMessage;
import app.comms.messages.ActivityResumedMessage;
import app.comms.messages.DisconnectMessage;
import app.comms.messages.LinkAccountMessage;
import app.comms.messages.LogoutMessage;
import app.comms.messages.NewTokenMessage;
import app.comms.messages.ObserverConnectedMessage;
import app.comms.messages.ObserverDisconnectedMessage;
import app.comms.messages.ReconnectMessage;
import app.comms.messages.RequestEventMessage;

import com.renlenix.api.ServiceEventObserver;
import com.renlenix.api.ServiceIpcApi;
import com.renlenix.api.core.AidlEvent;
import com.renlenix.data.notifications.NotificationChannels;
import com.renlenix.data.notifications.NotificationHelper;
import com.renlenix.database.Credentials;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.utils.ConnectEndpoint;
import com.renlenix.utils.DebugCommands;
import com.renlenix.utils.AppLog;

import java.util.List;

public class ServiceBinder extends ServiceIpcApi.Stub {

    /**
     * Set once in the constructor; nearly every call is delegated to it.
     */
    private ServiceCore core;
	private ServerConnector serverConnector;

    private volatile ServiceEventObserver observer;

	public ServiceBinder(ServiceCore serviceCore, ServerConnector serverConnector) {
        this.core = serviceCore;
		this.serverConnector = serverConnector;
	}

	/**
	 * Always passes isInstant as true.
	 */
	@Override
	public void setSession(String accountId, String token) throws RemoteException {
		core.setSession(accountId, token, true);
	}

	/**
	 * When applyPreferences is true, debug preferences are applied before the reconnect message is
	 * dispatched, so the reconnect uses them.
	 */
	@Override
	public void reconnect(boolean applyPreferences) throws RemoteException {
		if (applyPreferences) {
			DebugCommands.applyPreferences();
		}

		core.dispatchRequest(new ReconnectMessage());
	}

	@Override
	public void onNewToken(String token) throws RemoteException {
		core.dispatchRequest(new NewTokenMessage(token));
	}

	@Override
	public String getAccountId() throws RemoteException {
		return core.getAccountId();
	}

	@Override
	public String getSessionToken() throws RemoteException {
		return core.getSessionToken();
	}

	@Override
	public int getState() throws RemoteException {
		return core.getBackendState();
	}

	/**
	 * Any failure along the chain is printed and null is returned to the caller instead of an
	 * exception.
	 */
	@Override
	public String getStorageAccessData() throws RemoteException {
		try {
			return core.getDatabaseSession().getDatabase().getStorageAccessData().serialize(new JsonBuffer());
		}
		catch( Exception x ){
			x.printStackTrace();
			return null;
		}
	}

	@Override
	public void setToken(String token) throws RemoteException {
		core.getDatabaseSession().getService().updateToken(token, null);
	}

	@Override
	public void registerPushToken(String deviceToken) throws RemoteException {
		core.registerPushToken(deviceToken);
	}

	@Override
	public void activityPaused(boolean paused) throws RemoteException {
		core.dispatchRequest(new ActivityPausedMessage(paused));
	}

	@Override
	public void activityResumed(boolean resumed) throws RemoteException {
		core.dispatchRequest(new ActivityResumedMessage(resumed));
	}

	/**
	 * A non-normal disconnect is flagged as forced.
	 */
	@Override
	public void disconnect(boolean normal) throws RemoteException {
		DisconnectMessage message = new DisconnectMessage();
		message.setForced(!normal);
		core.dispatchRequest(message);
	}

	@Override
	public void resetCache() throws RemoteException {
		core.getDatabaseSession().getDatabase().resetCache();
	}

	/**
	 * Returns true only when stored credentials exist and the link message was dispatched;
	 * otherwise nothing is dispatched.
	 */
	@Override
	public boolean linkAccount(boolean applyPreferences) throws RemoteException {
		
		if (applyPreferences) {
			DebugCommands.applyPreferences();
		}

		if( core.getDatabaseSession().hasCredentials() ) {
			core.dispatchRequest(new LinkAccountMessage());
			return true;
		}
		
		return false;
	}

	@Override
	public void setServerApiVersion(int apiVersion) {
		core.setServerApiVersion(apiVersion);
	}

	@Override
	public void registerCallback(ServiceEventObserver callback) throws RemoteException {
		// Holding the lock keeps the observer assignment and its connected message from
		// interleaving with unregisterCallback.
		synchronized (this) {
			AppLog.debug("setting observer!");
			observer = callback;

			core.dispatchRequest(new ObserverConnectedMessage());
		}
	}

	@Override
	public void unregisterCallback() throws RemoteException {
		synchronized (this) {
			AppLog.debug("removing observer!");
			// Dispatched while the observer is still set, and only then cleared.
			core.dispatchRequest(new ObserverDisconnectedMessage());

			observer = null;
		}
	}

	@Override
	public void clearNotificationMessages() {

		// May be null; then there is nothing to clear.
		NotificationChannels notificationHelper = NotificationHelper.getLastHelper();

		if (notificationHelper != null && !notificationHelper.getMessagesByNotification().isEmpty()) {
			notificationHelper.clearNotificationMessages();
		}
	}

	@Override
	public boolean isConnected() throws RemoteException {
		return LegacyApiBridge.isConnected();
	}

	@Override
	public long getStoredDigest(String topic) {
		return core.getStoredDigest(topic);
	}


	@Override
	public List<ConnectEndpoint> getEndpoints() throws RemoteException {
		return serverConnector.getEndpoints();
	}
	
	@Override
	public int getConnectionStatus() {
		return core.getConnectionStatus();
	}
	
	@Override
	public int getStatusCode() throws RemoteException {
		return core.getDatabaseSession().getDatabase().getStatusCode();
	}

	@Override
	public Credentials getCredentials() throws RemoteException {
		return core.getCredentials();
	}

	/**
	 * Returns the event's request id so the caller can match later results to it. Returns -1 when
	 * the wrapped event is not a ConfigurableEvent (the ClassCastException is caught) or dispatch
	 * throws.
	 */
	@Override
	public int dispatchEvent(AidlEvent aidlEvent) throws RemoteException {
		try {
			ConfigurableEvent event = (ConfigurableEvent) aidlEvent.getEvent();
			core.dispatchRequest(new RequestEventMessage(event));

			return event.getRequestId();
		} catch (Exception e) {
			AppLog.error("Unexpected Exception, msg: " + e.getLocalizedMessage());
		}

		return -1;
	}

	@Override
	public void setSlotValue(String data, int slot) throws RemoteException {

		// Only slots 1 to 3 are handled. Any other slot value is silently ignored.
		switch (slot) {
			case 1:
				LegacyApiBridge.setActivitySince(data);
				break;
			case 2:
				LegacyApiBridge.setNewsfeedTimestamp(data);
				break;
			case 3:
				// The chat on screen, whose messages are not notified.
				core.getDatabaseSession().getService().setActiveChat(data, "");
				break;
		}
	}

	/**
	 * Not part of the AIDL interface; returns null when no callback is registered.
	 */
	public ServiceEventObserver getObserver() {
        return observer;
    }

	@Override
	public void logout() {

		// Only dispatches the message; no state changes here directly.
		core.dispatchRequest(new LogoutMessage());

	}

}
