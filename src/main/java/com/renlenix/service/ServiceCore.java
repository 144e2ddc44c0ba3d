package com.renlenix.service;

import android.content.ContentValues;

import com.renlenix.database.ChatDataStore;
import com.renlenix.database.Credentials;
import com.renlenix.desktop.comms.base.BaseEvent;

/**
 * Core operations behind the binder. Most remote requests reach it as messages through
 * dispatchRequest.
 */
public interface ServiceCore {

	/**
	 * Only two states exist, so any intermediate connecting phase is not represented here.
	 */
	enum ConnectionState {
		Disconnected, Online
	}

	RequestErrorHandler getUserCache();

	Credentials getCredentials();

	void setRetryCount( int count);

	long getCount(int pending);

	void setUserName(String userName);

	void setCredentials(String name, String value, boolean isInstant);

	boolean isRunning();

	boolean verifyLogin(String firstName, String passwordTokenValue);

	long getLatency(String conversationId);

	ChatDataStore getDatabaseSession();

	void setServerUrl( String serverUrl );

	void storeValues( ContentValues[] contentValues);

	void dispatchRequest(BaseEvent message);

	int getRetryCount();

	void start();

	int getPort();

	String getAccountName();

	String getSessionToken();

	void stop();
	
}
