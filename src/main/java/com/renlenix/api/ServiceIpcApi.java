/*
 * Defines a Binder IPC contract for account, session, token, callback and connection calls, and
 * holds both ends of its wire format in one place. A caller turns an IBinder into this interface
 * with Stub.asInterface. In the same process it gets the service object itself; otherwise it gets
 * a Proxy that writes the interface token and the arguments into a Parcel and calls transact with
 * a numeric code. On the service side Stub.onTransact checks the token, reads the arguments back
 * in the same order, calls the matching abstract method, and writes a no-exception header followed
 * by any result. A process-wide fallback, set once through setDefaultImpl, answers proxy calls
 * that the remote side did not handle, and DefaultImpl is a do-nothing implementation that returns
 * zero, false or null.
 */
package com.renlenix.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.renlenix.api.core.AidlEvent;
import com.renlenix.database.Credentials;
import com.renlenix.utils.ConnectEndpoint;

import java.util.List;

/**
 * Every method declares RemoteException because a Proxy call crosses into another process; a Stub
 * subclass called directly in its own process throws only what its own code throws.
 */
public interface ServiceIpcApi extends IInterface {
    void activityResumed(boolean resumed) throws RemoteException;

    String getAccountId() throws RemoteException;

    void logout() throws RemoteException;

    void clearNotificationMessages() throws RemoteException;

    void disconnect(boolean normal) throws RemoteException;

    void onNewToken(String token) throws RemoteException;

    void setToken(String token) throws RemoteException;

    void resetCache() throws RemoteException;

    void setSlotValue(String value, int slot) throws RemoteException;

    /**
     * The observer crosses processes as its binder, taken from asBinder. The service side rebuilds
     * it with ServiceEventObserver.Stub.asInterface, so the service can call back into the client
     * through that binder.
     */
    void registerCallback(ServiceEventObserver observer) throws RemoteException;

    /**
     * A null event is allowed. It travels as a 0 flag with no body, and the service method then
     * receives null.
     */
    int dispatchEvent(AidlEvent event) throws RemoteException;

    boolean linkAccount(boolean applyPreferences) throws RemoteException;

    /**
     * On the wire a null list is distinct from an empty one. writeTypedList and
     * createTypedArrayList keep that difference across the call.
     */
    List<ConnectEndpoint> getEndpoints() throws RemoteException;

    /**
     * A null result is carried as a 0 flag, and Proxy.getCredentials turns that flag back into
     * null.
     */
    Credentials getCredentials() throws RemoteException;

    void reconnect(boolean applyPreferences) throws RemoteException;

    void setServerApiVersion(int apiVersion) throws RemoteException;

    void registerPushToken(String token) throws RemoteException;

    /**
     * The result is a 64-bit long, written with writeLong and read with readLong. Both sides must
     * use the long form, or every later field in the reply would be misaligned.
     */
    long getStoredDigest(String topic) throws RemoteException;

    int getConnectionStatus() throws RemoteException;

    void activityPaused(boolean paused) throws RemoteException;

    void unregisterCallback() throws RemoteException;

    int getState() throws RemoteException;

    void setSession(String accountId, String token) throws RemoteException;

    int getStatusCode() throws RemoteException;

    String getStorageAccessData() throws RemoteException;

    String getSessionToken() throws RemoteException;

    boolean isConnected() throws RemoteException;

    /**
     * Service implementations extend Stub and supply the abstract methods. The Stub is itself the
     * Binder handed to clients, which is why asBinder returns this.
     */
    abstract class Stub extends Binder implements ServiceIpcApi {
        /**
         * The Proxy writes this token first in every request, and enforceInterface checks it on
         * receipt before any method runs. The INTERFACE_TRANSACTION query also receives it as its
         * answer.
         */
        private static final String DESCRIPTOR = "com.renlenix.api.ServiceIpcApi";
        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION. Both processes must agree
         * on every number: renumbering or reusing one makes an installed peer run a different
         * method and misread the argument layout.
         */
        static final int TRANSACTION_dispatchEvent = 1;
        static final int TRANSACTION_linkAccount = 2;
        static final int TRANSACTION_reconnect = 3;
        static final int TRANSACTION_disconnect = 4;
        static final int TRANSACTION_logout = 5;
        static final int TRANSACTION_getState = 6;
        static final int TRANSACTION_getEndpoints = 7;
        static final int TRANSACTION_setSession = 8;
        static final int TRANSACTION_registerPushToken = 9;
        static final int TRANSACTION_registerCallback = 10;
        static final int TRANSACTION_unregisterCallback = 11;
        static final int TRANSACTION_setSlotValue = 12;
        static final int TRANSACTION_getSessionToken = 13;
        static final int TRANSACTION_getAccountId = 14;
        static final int TRANSACTION_getCredentials = 15;
        static final int TRANSACTION_onNewToken = 16;
        static final int TRANSACTION_activityResumed = 17;
        static final int TRANSACTION_activityPaused = 18;
        static final int TRANSACTION_getStorageAccessData = 19;
        static final int TRANSACTION_setToken = 20;
        static final int TRANSACTION_isConnected = 21;
        static final int TRANSACTION_getStatusCode = 22;
        static final int TRANSACTION_resetCache = 23;
        static final int TRANSACTION_getConnectionStatus = 24;
        static final int TRANSACTION_getStoredDigest = 25;
        static final int TRANSACTION_clearNotificationMessages = 26;
        /**
         * 27 is the highest code in use. A new method needs a fresh number above it, and old
         * numbers must stay bound to their methods.
         */
        static final int TRANSACTION_setServerApiVersion = 27;

        /**
         * attachInterface records this object under DESCRIPTOR. That record is what lets
         * queryLocalInterface in asInterface return the object itself when caller and service
         * share a process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Installs the fallback that every Proxy in the process consults. A null argument sets
         * nothing and returns false. Once a fallback is set, any further call throws
         * IllegalStateException, even a call with null, so the fallback cannot be replaced or
         * cleared through here.
         */
        public static boolean setDefaultImpl(ServiceIpcApi impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * A null binder gives null. For a binder owned by this process, queryLocalInterface
         * returns the Stub attached in its constructor, and calls then reach the service methods
         * directly without any Parcel. Any other binder gets a new Proxy on each call.
         */
        public static ServiceIpcApi asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object registered under this descriptor that does not implement
            // ServiceIpcApi falls through to the Proxy path.
            if (iin != null && iin instanceof ServiceIpcApi) {
                return (ServiceIpcApi) iin;
            }
            return new Stub.Proxy(obj);
        }

        /**
         * Runs in the service process for calls arriving over Binder. Returning true tells the
         * caller the code was handled. Unlisted codes go to Binder.onTransact, which returns false
         * for codes it does not know, and that false is what makes the client's Proxy try
         * sDefaultImpl.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is answered before any token check because the caller sends no
            // token with it and only wants the descriptor back.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_dispatchEvent: {
                    // Every listed case begins with this check. On a token mismatch
                    // enforceInterface throws SecurityException and the method is never called.
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int is the null flag written by Proxy.dispatchEvent. Any
                    // non-zero value means an AidlEvent body follows and is rebuilt by its
                    // CREATOR; zero means null is passed.
                    int _result = dispatchEvent(data.readInt() != 0 ? AidlEvent.CREATOR.createFromParcel(data) : null);
                    // The header must come before the result because Proxy.readException consumes
                    // it first. If dispatchEvent throws, neither the header nor the result is
                    // written here.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_linkAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints, so any non-zero value reads as true. The result
                    // goes back as exactly 1 or 0, and Proxy.linkAccount tests it the same way.
                    boolean _result2 = linkAccount(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(_result2 ? 1 : 0);
                    return true;
                }
                case TRANSACTION_reconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    reconnect(data.readInt() != 0);
                    // A void call still writes the header, which gives the caller's readException
                    // something to consume so it can tell success from a thrown exception.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    // Mirrors reconnect: one int flag in, and only the header out.
                    disconnect(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logout: {
                    data.enforceInterface(DESCRIPTOR);
                    logout();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getState: {
                    data.enforceInterface(DESCRIPTOR);
                    // The state is passed back as a raw int; this layer gives its values no
                    // meaning.
                    int _result3 = getState();
                    reply.writeNoException();
                    reply.writeInt(_result3);
                    return true;
                }
                case TRANSACTION_getEndpoints: {
                    data.enforceInterface(DESCRIPTOR);
                    List<ConnectEndpoint> _result4 = getEndpoints();
                    reply.writeNoException();
                    // writeTypedList writes the size, or -1 for a null list, and then each element
                    // behind its own null flag.
                    reply.writeTypedList(_result4);
                    return true;
                }
                case TRANSACTION_setSession: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read order is key then value, matching Proxy.setSession. Swapping either
                    // side exchanges the two strings without any error.
                    setSession(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerPushToken: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString gives null when the Proxy wrote a null token, so the method can
                    // receive null.
                    registerPushToken(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The Proxy writes a null binder when the observer it was given is null.
                    registerCallback(ServiceEventObserver.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // No argument follows the token, so the request names no particular observer.
                    unregisterCallback();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSlotValue: {
                    data.enforceInterface(DESCRIPTOR);
                    // The string is read before the int. This order is part of the wire format for
                    // setSlotValue.
                    setSlotValue(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSessionToken: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result5 = getSessionToken();
                    reply.writeNoException();
                    // writeString and readString keep null and the empty string apart, so a null
                    // token reaches the caller as null.
                    reply.writeString(_result5);
                    return true;
                }
                case TRANSACTION_getAccountId: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result6 = getAccountId();
                    reply.writeNoException();
                    // Same string encoding as getSessionToken. A null account id survives the
                    // round trip.
                    reply.writeString(_result6);
                    return true;
                }
                case TRANSACTION_getCredentials: {
                    data.enforceInterface(DESCRIPTOR);
                    Credentials _result7 = getCredentials();
                    reply.writeNoException();
                    // Parcelable results use a presence flag: 1 followed by the body, or 0 alone.
                    // Proxy.getCredentials reads the flag before deciding whether to call the
                    // CREATOR.
                    if (_result7 != null) {
                        reply.writeInt(1);
                        // The flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                        // object as a method result rather than an argument.
                        _result7.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onNewToken: {
                    data.enforceInterface(DESCRIPTOR);
                    onNewToken(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_activityResumed: {
                    data.enforceInterface(DESCRIPTOR);
                    // Resume and pause are separate codes, 17 and 18, each carrying its own
                    // boolean. One does not imply the other.
                    activityResumed(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_activityPaused: {
                    data.enforceInterface(DESCRIPTOR);
                    activityPaused(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getStorageAccessData: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result8 = getStorageAccessData();
                    reply.writeNoException();
                    // The result is a single string, which may be null, with no further structure
                    // on the wire.
                    reply.writeString(_result8);
                    return true;
                }
                case TRANSACTION_setToken: {
                    data.enforceInterface(DESCRIPTOR);
                    setToken(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result9 = isConnected();
                    reply.writeNoException();
                    // Encoded like linkAccount's result, as 1 for true and 0 for false.
                    reply.writeInt(_result9 ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getStatusCode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result10 = getStatusCode();
                    reply.writeNoException();
                    // getState, getStatusCode and getConnectionStatus each send their own int.
                    // Nothing here ties the three values together.
                    reply.writeInt(_result10);
                    return true;
                }
                case TRANSACTION_resetCache: {
                    data.enforceInterface(DESCRIPTOR);
                    resetCache();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getConnectionStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result11 = getConnectionStatus();
                    reply.writeNoException();
                    reply.writeInt(_result11);
                    return true;
                }
                case TRANSACTION_getStoredDigest: {
                    data.enforceInterface(DESCRIPTOR);
                    // The topic is read as a string, and the reply carries a long where most
                    // results here carry an int.
                    long _result12 = getStoredDigest(data.readString());
                    reply.writeNoException();
                    reply.writeLong(_result12);
                    return true;
                }
                case TRANSACTION_clearNotificationMessages: {
                    data.enforceInterface(DESCRIPTOR);
                    clearNotificationMessages();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setServerApiVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    // The version int is passed through unchanged, with no range check at this
                    // layer.
                    setServerApiVersion(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Returning false from here for an unknown code is what lets the client side
                    // fall back.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Returns null until setDefaultImpl succeeds. Every Proxy method reads the fallback
         * through this getter at call time.
         */
        public static ServiceIpcApi getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The Stub is its own binder, so passing it to another process hands over this object's
         * identity.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side implementation used when the service lives in another process. Every method
         * obtains two pooled Parcels, writes the token and arguments, and calls transact with
         * flags 0, a two-way call that waits for the reply. It reads the reply when the call was
         * handled or no fallback exists; otherwise it forwards to the fallback. Both Parcels are
         * recycled in finally on every path.
         */
        private static class Proxy implements ServiceIpcApi {
            /**
             * One static slot shared by all proxies in the process. Stub.setDefaultImpl is the
             * only code shown that assigns it.
             */
            public static ServiceIpcApi sDefaultImpl;
            /**
             * The remote service's binder. Every call goes through it, and asBinder returns it, so
             * handing this proxy onward passes the original binder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public void activityResumed(boolean resumed) throws RemoteException {
                // Parcel.obtain draws from a pool. The finally block returns both Parcels even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(resumed ? 1 : 0);
                    // readException rethrows any exception the service wrote into the reply. The
                    // fallback branch runs only when transact returns false and a default
                    // implementation is set; with no fallback, the reply is read even for an
                    // unhandled call.
                    if (this.mRemote.transact(TRANSACTION_activityResumed, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().activityResumed(resumed);
                    }
                } finally {
                    // The reply is recycled before the data. For value-returning methods the
                    // result has already been read out by the time finally runs.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getAccountId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_getAccountId, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // After the header the only field is the account id string, which may be
                        // null.
                        return _reply.readString();
                    }
                    // Reached only when the remote side returned false for this code and a
                    // fallback is installed. The fallback's result is returned without touching
                    // either Parcel.
                    return Stub.getDefaultImpl().getAccountId();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void logout() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends only the token. A thrown service exception comes back through
                    // readException.
                    if (this.mRemote.transact(TRANSACTION_logout, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().logout();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearNotificationMessages() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same pattern as logout: no arguments and no result beyond the header.
                    if (this.mRemote.transact(TRANSACTION_clearNotificationMessages, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().clearNotificationMessages();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void disconnect(boolean normal) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // true is written as 1 and false as 0. The service reads any non-zero value as
                    // true.
                    _data.writeInt(normal ? 1 : 0);
                    if (this.mRemote.transact(TRANSACTION_disconnect, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().disconnect(normal);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onNewToken(String token) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null token is written as a null string and reaches the service as null.
                    _data.writeString(token);
                    if (this.mRemote.transact(TRANSACTION_onNewToken, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onNewToken(token);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setToken(String token) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    // Same single-string layout as onNewToken, but under its own code, 20 rather
                    // than 16.
                    if (this.mRemote.transact(TRANSACTION_setToken, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().setToken(token);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resetCache() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The request holds only the token, so the service learns nothing beyond the
                    // call itself.
                    if (this.mRemote.transact(TRANSACTION_resetCache, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().resetCache();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setSlotValue(String value, int slot) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // value goes in before slot, and nothing but position tells the receiver which
                    // field is which.
                    _data.writeString(value);
                    _data.writeInt(slot);
                    if (this.mRemote.transact(TRANSACTION_setSlotValue, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().setSlotValue(value, slot);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(ServiceEventObserver callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null observer is sent as a null binder. Otherwise the observer's own
                    // binder goes across, so the service can call back into this process through
                    // it.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (this.mRemote.transact(TRANSACTION_registerCallback, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().registerCallback(callback);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int dispatchEvent(AidlEvent evt) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence flag 1 and then the body, or 0 alone for a null event.
                    // The body uses flags 0 because it is an argument, not a return value.
                    if (evt != null) {
                        _data.writeInt(1);
                        evt.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (this.mRemote.transact(TRANSACTION_dispatchEvent, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // The int written by the service's dispatchEvent result is returned
                        // unchanged.
                        return _reply.readInt();
                    }
                    return Stub.getDefaultImpl().dispatchEvent(evt);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean linkAccount(boolean applyPreferences) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(applyPreferences ? 1 : 0);
                    if (this.mRemote.transact(TRANSACTION_linkAccount, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Any non-zero int counts as true, matching the 1 or 0 the service writes.
                        return _reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().linkAccount(applyPreferences);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<ConnectEndpoint> getEndpoints() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_getEndpoints, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Reads the size written by writeTypedList. A size of -1 gives null, and
                        // each element is rebuilt by ConnectEndpoint.CREATOR behind its own flag.
                        return _reply.createTypedArrayList(ConnectEndpoint.CREATOR);
                    }
                    return Stub.getDefaultImpl().getEndpoints();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Credentials getCredentials() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_getCredentials, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // A flag of 0 gives null without touching the CREATOR; a non-zero flag
                        // means a Credentials body follows.
                        return _reply.readInt() != 0 ? Credentials.CREATOR.createFromParcel(_reply) : null;
                    }
                    return Stub.getDefaultImpl().getCredentials();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reconnect(boolean applyPreferences) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The same boolean encoding as linkAccount, but no result comes back.
                    _data.writeInt(applyPreferences ? 1 : 0);
                    if (this.mRemote.transact(TRANSACTION_reconnect, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().reconnect(applyPreferences);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setServerApiVersion(int apiVersion) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int is written raw, and the service's onTransact reads it back with
                    // readInt.
                    _data.writeInt(apiVersion);
                    if (this.mRemote.transact(TRANSACTION_setServerApiVersion, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().setServerApiVersion(apiVersion);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerPushToken(String token) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The token string is the only argument after the interface token.
                    _data.writeString(token);
                    if (this.mRemote.transact(TRANSACTION_registerPushToken, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().registerPushToken(token);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getStoredDigest(String topic) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The topic is written as a string, and the reply is read with readLong to
                    // match the service's writeLong.
                    _data.writeString(topic);
                    if (this.mRemote.transact(TRANSACTION_getStoredDigest, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readLong();
                    }
                    return Stub.getDefaultImpl().getStoredDigest(topic);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getConnectionStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_getConnectionStatus, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Read as a plain int after the header.
                        return _reply.readInt();
                    }
                    return Stub.getDefaultImpl().getConnectionStatus();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void activityPaused(boolean paused) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent under code 18, separate from activityResumed's 17.
                    _data.writeInt(paused ? 1 : 0);
                    if (this.mRemote.transact(TRANSACTION_activityPaused, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().activityPaused(paused);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The request carries nothing after the token, so it cannot name which
                    // observer to drop.
                    if (this.mRemote.transact(TRANSACTION_unregisterCallback, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().unregisterCallback();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_getState, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Returns the service's int with no mapping at this layer.
                        return _reply.readInt();
                    }
                    return Stub.getDefaultImpl().getState();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setSession(String accountId, String token) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Both strings go in as plain strings with no field tags, so only position
                    // tells the receiver which is the account id.
                    _data.writeString(accountId);
                    _data.writeString(token);
                    if (this.mRemote.transact(TRANSACTION_setSession, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().setSession(accountId, token);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getStatusCode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_getStatusCode, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Read as a raw int after the header, exactly like getState.
                        return _reply.readInt();
                    }
                    return Stub.getDefaultImpl().getStatusCode();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getStorageAccessData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_getStorageAccessData, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // A single string, possibly null, follows the header.
                        return _reply.readString();
                    }
                    return Stub.getDefaultImpl().getStorageAccessData();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getSessionToken() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_getSessionToken, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // writeString on the service side keeps null apart from empty, so either
                        // can be returned here.
                        return _reply.readString();
                    }
                    return Stub.getDefaultImpl().getSessionToken();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isConnected() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_isConnected, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // The service writes 1 or 0, and any non-zero value is taken as true.
                        return _reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().isConnected();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Not declared by ServiceIpcApi. It exposes the same DESCRIPTOR that every request
             * carries.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Returns the remote binder rather than this proxy, so the binder's identity is
             * preserved when it is sent elsewhere.
             */
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }
    }

    /**
     * Every method does nothing or returns zero, false or null. asBinder returns null, so this
     * object cannot be sent over Binder itself, but it can be passed to Stub.setDefaultImpl as the
     * fallback.
     */
    class DefaultImpl implements ServiceIpcApi {
        @Override
        public void activityResumed(boolean resumed) throws RemoteException {
        }

        @Override
        public String getAccountId() throws RemoteException {
            return null;
        }

        @Override
        public void logout() throws RemoteException {
        }

        @Override
        public void clearNotificationMessages() throws RemoteException {
        }

        @Override
        public void disconnect(boolean normal) throws RemoteException {
        }

        @Override
        public void onNewToken(String token) throws RemoteException {
        }

        @Override
        public void setToken(String token) throws RemoteException {
        }

        @Override
        public void resetCache() throws RemoteException {
        }

        @Override
        public void setSlotValue(String value, int slot) throws RemoteException {
        }

        @Override
        public void registerCallback(ServiceEventObserver callback) throws RemoteException {
        }

        /**
         * Returns 0 for any event, null included.
         */
        @Override
        public int dispatchEvent(AidlEvent evt) throws RemoteException {
            return 0;
        }

        /**
         * null here means DefaultImpl has no binder identity of its own.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public boolean linkAccount(boolean applyPreferences) throws RemoteException {
            return false;
        }

        /**
         * Returns null, not an empty list. A caller of the fallback has to handle null.
         */
        @Override
        public List<ConnectEndpoint> getEndpoints() throws RemoteException {
            return null;
        }

        @Override
        public Credentials getCredentials() throws RemoteException {
            return null;
        }

        @Override
        public void reconnect(boolean applyPreferences) throws RemoteException {
        }

        @Override
        public void setServerApiVersion(int apiVersion) throws RemoteException {
        }

        @Override
        public void registerPushToken(String token) throws RemoteException {
        }

        /**
         * A digest of 0 comes back for every topic.
         */
        @Override
        public long getStoredDigest(String topic) throws RemoteException {
            return 0;
        }

        @Override
        public int getConnectionStatus() throws RemoteException {
            return 0;
        }

        @Override
        public void activityPaused(boolean paused) throws RemoteException {
        }

        @Override
        public void unregisterCallback() throws RemoteException {
        }

        @Override
        public int getState() throws RemoteException {
            return 0;
        }

        @Override
        public void setSession(String accountId, String token) throws RemoteException {
        }

        @Override
        public int getStatusCode() throws RemoteException {
            return 0;
        }

        @Override
        public String getStorageAccessData() throws RemoteException {
            return null;
        }

        @Override
        public String getSessionToken() throws RemoteException {
            return null;
        }

        /**
         * Always reports not connected.
         */
        @Override
        public boolean isConnected() throws RemoteException {
            return false;
        }
    }
}
