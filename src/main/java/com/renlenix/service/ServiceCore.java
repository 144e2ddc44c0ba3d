/*
 * Declares the backend core that ServiceBinder delegates to. It covers session and credentials,
 * connection and backend state, stored topic digests, push token registration, and
 * dispatchRequest, which receives every command message the binder builds. start and stop control
 * its lifecycle.
 */
package com.renlenix.service;

import android.content.ContentValues;

import com.renlenix.database.ChatDataStore;
import com.renlenix.database.Credentials;
import com.renlenix.desktop.comms.base.BaseEvent;

public interface ServiceCore {

	enum ConnectionState {
		Disconnected, Online
	}

	RequestErrorHandler getPendingEvents();

	Credentials getCredentials();

	void setServerApiVersion( int apiVersion);

	long fetchNewsFeed(int limit);

	void markMessageSeen(String messageId);

	void setSession(String accountId, String token, boolean isInstant);

	boolean isOnline();

	boolean storeDigest(String topic, String digest);

	long getStoredDigest(String topic);

	ChatDataStore getDatabaseSession();

	void registerPushToken( String deviceToken );

	void markMessagesSeen( ContentValues[] contentValues);

	void dispatchRequest(BaseEvent message);

	int getConnectionStatus();

	void start();

	int getBackendState();

	String getAccountId();

	String getSessionToken();

	void stop();
	
}
