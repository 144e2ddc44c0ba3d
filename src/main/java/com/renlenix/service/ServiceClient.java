/*
 * Declares the operations a service-side client offers: session management (login, logout,
 * register), several paths for sending and delivering events, connection control and online state,
 * and reporting of progress, call status and notifications. Implementations decide how each event
 * path is carried out; the interface fixes only the signatures and return types.
 */
package com.renlenix.service;

import com.renlenix.data.common.EventCodes;
import com.renlenix.database.ChatDataStore;
import com.renlenix.database.Credentials;
import com.renlenix.database.UserCacheData;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.EventWithRequest;
import com.renlenix.utils.TaskProgressData;

import java.util.List;

public interface ServiceClient {

    int logout();

    int getPendingCount();

    void markMessageSeen(String messageId);

    int logoutPreservingRedirect(boolean preserveRedirectData);

    int login( Credentials credentials );

    void register(String companyId, String email, String firstName, String lastName, String token  );

    long postEvent( ConfigurableEvent event );

    void deliverEvent( BaseEvent event );

    void sendApiEvent( BaseEvent apiEvent );

    void dispatchEvent(BaseEvent apiEvent);

    ChatDataStore getSession();

    void reportProgress(TaskProgressData taskProgress);

	void setBackground(boolean inBackground);

	void notifyCallStatus(int requestId, EventCodes.EventType type, int eventType, EventWithRequest callEvent);

	void cacheUser(UserCacheData userCacheData);

    void connect();

    void setAutoReconnect(boolean isAutoReconnect);

    void setNetworkFlags(boolean phoneMatching, boolean emailMatching);

    boolean isOnline();

    void disconnect();

    void sendServiceEvent(BaseEvent event);
    void sendNotification(EventCodes.EventType eventType, int code, List<String>list);

}
