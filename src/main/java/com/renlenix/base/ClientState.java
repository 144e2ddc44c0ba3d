package com.renlenix.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import app.events.NotificationListener;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.renlenix.api.ServiceEventObserver;
import com.renlenix.api.ServiceIpcApi;
import com.renlenix.api.core.AidlEvent;
import com.renlenix.api.core.BackendListener;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.EventWithRequest;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.data.common.EventCodes;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.UserCacheData;
import com.renlenix.service.RenleNixService;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.TaskProgressData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The screens' side of the connection to RenleNixService: binds the service, registers itself as
 * the service's observer and hands, on the main thread, the service's notifications to the
 * registered listeners and its events to the app's event bus. It keeps what the screens ask about
 * the connection (offline, the open chat).
 */
public class ClientState implements ServiceConnection {

    private static volatile boolean passwordResetRequired = false;

    private final Context context;
    private final EventBus eventBus;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<NotificationListener> listeners = new CopyOnWriteArrayList<>();
    private volatile ServiceIpcApi service;
    private volatile boolean offline = true;
    /** Set by the service's licence refusal (which logged the account out), cleared by the next linked account. */
    private volatile boolean licenceRefused = false;
    private volatile boolean bound = false;
    private String currentChatSbcode = "";

    private final ServiceEventObserver.Stub observer = new ServiceEventObserver.Stub() {
        @Override
        public void deliverEvent(AidlEvent event) {
            post(event);
        }

        @Override
        public void onServiceEvent(AidlEvent event) {
            post(event);
        }

        @Override
        public void dispatchEvent(AidlEvent event) {
            post(event);
        }

        @Override
        public void onApiEvent(AidlEvent event) {
            post(event);
        }

        @Override
        public void onCallNotification(int callState, int type, int callId, AidlEvent event) {
            notifyListeners(type, callId, null);
        }

        @Override
        public void onNotification(int type, int code, List<String> params) {
            notifyListeners(type, code, params);
        }

        @Override
        public void onTaskProgress(TaskProgressData progress) {
        }

        @Override
        public void onUserCacheData(UserCacheData userCache) {
        }

        @Override
        public void onGroupCacheChanged(GroupCacheData groupCache) {
        }
    };

    /** The replies already handed to their observer, by either way they arrive. */
    private final java.util.Set<BaseEvent> handed =
            java.util.Collections.synchronizedSet(java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>()));

    /**
     * Hands each reply, on the main thread, to the screen or task that sent its request with
     * itself as the "observer" of the request's user info: a failure to onRequestFailed, any
     * other reply to onResponse and onApiEvent (each listener picks the types it knows).
     */
    private final Object replies = new Object() {
        @Subscribe
        public void onReply(BaseEvent reply) {
            mainHandler.post(() -> handOver(reply));
        }
    };

    /** Hands the reply to the "observer" its request names, unless it has already had it. */
    private void handOver(BaseEvent reply) {
        BaseEvent request = reply.getRequest();
        Object observer = request != null ? request.getUserInfoValue("observer") : null;
        if (!(observer instanceof BackendListener) || !handed.add(reply)) {
            return;
        }
        BackendListener listener = (BackendListener) observer;
        if (reply instanceof EventWithRequest && ((EventWithRequest) reply).getErrno() != 0) {
            listener.onRequestFailed(null, ((EventWithRequest) reply).getErrno(), (EventWithRequest) reply);
        } else {
            listener.onResponse(reply);
            listener.onApiEvent(reply);
        }
    }

    public ClientState(Context context, EventBus eventBus) {
        this.context = context.getApplicationContext();
        this.eventBus = eventBus;
        LegacyApiBridge.getEventBus().register(replies);
    }

    /**
     * Binds RenleNixService (starting it when needed); the observer is registered once bound.
     */
    public void bind() {
        if (!bound) {
            bound = context.bindService(new Intent(context, RenleNixService.class), this, Context.BIND_AUTO_CREATE);
            Logger2.debug("bound: " + bound);
        }
    }

    public void unbind() {
        if (bound) {
            context.unbindService(this);
            bound = false;
            service = null;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (binder == null) {
            // Nothing answered the binding: the screens stay offline.
            Logger2.warn("no binder for " + name);
            return;
        }
        service = ServiceIpcApi.Stub.asInterface(binder);
        try {
            service.registerCallback(observer);
            offline = !service.isConnected();
        } catch (RemoteException e) {
            Logger2.error("registerCallback: " + e.getMessage());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
        offline = true;
    }

    /** The service's interface, null until bound. */
    public ServiceIpcApi getService() {
        return service;
    }

    /** The listener also receives, through its @Subscribe methods, the service's events. */
    public void addListener(NotificationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            eventBus.register(listener);
        }
    }

    public void removeListener(NotificationListener listener) {
        if (listeners.remove(listener)) {
            eventBus.unregister(listener);
        }
    }

    /**
     * True when the device has no network (the login checks it before it asks the service to
     * connect, while the service still reports no connection).
     */
    public boolean isOffline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm != null ? cm.getActiveNetworkInfo() : null;
        return network == null || !network.isConnected();
    }

    /** True after the licence refusal logged the account out, until an account is linked again. */
    public boolean isLicenceRefused() {
        return licenceRefused;
    }

    /** Set by a screen whose request found the service offline; the next connect resets it. */
    public void setConnected(boolean connected) {
        offline = !connected;
    }

    public String getCurrentChatSbcode() {
        return currentChatSbcode;
    }

    public void setCurrentChatSbcode(String sbcode) {
        currentChatSbcode = sbcode != null ? sbcode : "";
        // The service's notifications read it from slot 3 (NotificationHandler.setActiveChat).
        try {
            if (service != null) service.setSlotValue(currentChatSbcode, 3);
        } catch (RemoteException e) {
            Logger2.error("bindSlot: " + e.getMessage());
        }
    }

    /** The chat on screen, whose messages raise no notification. */
    public void setActiveChatId(String chatId) {
        setCurrentChatSbcode(chatId);
    }

    public static boolean isPasswordResetRequired() {
        return passwordResetRequired;
    }

    public static void setPasswordResetRequired(boolean required) {
        passwordResetRequired = required;
    }

    /** How much the app has been used: the number of chats whose opening the settings record. */
    public static int getUsageCount() {
        return com.renlenix.database.AppSettings.getChatOpenTimestampsMap().size();
    }

    /**
     * Posts the event on the bus; a reply whose request named an "observer" in its user info is
     * also handed to that observer.
     */
    private void post(AidlEvent event) {
        final BaseEvent payload = event.getEvent();
        if (payload != null) {
            mainHandler.post(() -> {
                eventBus.post(payload);
                handOver(payload);
            });
        }
    }

    /** Hands an event raised in this process to the registered listeners. */
    public void callInstance(EventCodes.EventType eventType, int code, List<String> params) {
        notifyListeners(eventType.ordinal(), code, params);
    }

    private void notifyListeners(int type, int code, List<String> params) {
        EventCodes.EventType[] types = EventCodes.EventType.values();
        if (type < 0 || type >= types.length) {
            Logger2.warn("unknown notification type " + type);
            return;
        }
        final EventCodes.EventType eventType = types[type];
        if (eventType == EventCodes.EventType.Offline) {
            offline = true;
        } else if (eventType == EventCodes.EventType.Online || eventType == EventCodes.EventType.ApiConnectedWithService) {
            offline = false;
        } else if (eventType == EventCodes.EventType.InvalidLicense || eventType == EventCodes.EventType.AccountLinked) {
            licenceRefused = eventType == EventCodes.EventType.InvalidLicense;
        }
        mainHandler.post(() -> {
            for (NotificationListener listener : listeners) {
                listener.onNotification(eventType, code, params);
            }
        });
    }
}
