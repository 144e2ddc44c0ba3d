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
 * Binder contract for a service reached across processes. Every method can throw RemoteException
 * when the remote process dies or the transaction fails. Calls on the same process bypass
 * parceling entirely (see asInterface), so implementations must not rely on arguments being
 * copies.
 */
public interface ServiceIpcApi extends IInterface {
    void setAutoConnect(boolean enabled) throws RemoteException;

    String getTitle() throws RemoteException;

    void disconnect() throws RemoteException;

    void reset() throws RemoteException;

    void setDebugLogging(boolean enabled) throws RemoteException;

    void setUserId(String userId) throws RemoteException;

    void setToken(String token) throws RemoteException;

    void refresh() throws RemoteException;

    void bindSlot(String slotName, int slot) throws RemoteException;

    void registerCallback(ServiceEventObserver observer) throws RemoteException;

    int dispatchEvent(AidlEvent event) throws RemoteException;

    boolean enableFeature(boolean enabled) throws RemoteException;

    List<ConnectEndpoint> getEndpoints() throws RemoteException;

    Credentials getCredentials() throws RemoteException;

    void setBackgroundMode(boolean enabled) throws RemoteException;

    void setRetryCount(int count) throws RemoteException;

    void setServerUrl(String url) throws RemoteException;

    long getEntrySize(String key) throws RemoteException;

    int getPriority() throws RemoteException;

    void setOfflineMode(boolean enabled) throws RemoteException;

    void start() throws RemoteException;

    int getState() throws RemoteException;

    void assignValue(String key, String value) throws RemoteException;

    int getStatusCode() throws RemoteException;

    String getLabel() throws RemoteException;

    String getName() throws RemoteException;

    boolean isConnected() throws RemoteException;

    /**
     * Server side of the contract. Subclass it and return an instance from a bound service.
     * onTransact unpacks each call and writes the result in the exact layout Proxy expects.
     */
    abstract class Stub extends Binder implements ServiceIpcApi {
        /**
         * Sent as the first token of every request and checked by enforceInterface on the
         * receiving side. Both peers must use the identical string, or every call fails the check.
         */
        private static final String DESCRIPTOR = "com.renlenix.api.ServiceIpcApi";
        /**
         * Transaction codes are the wire identity of each method, starting at 1
         * (IBinder.FIRST_CALL_TRANSACTION). Client and service built separately must agree on
         * every number. Renumbering or reusing a code silently routes calls to the wrong method on
         * an older peer. Append new methods with new numbers instead.
         */
        static final int TRANSACTION_dispatchEvent = 1;
        static final int TRANSACTION_enableFeature = 2;
        static final int TRANSACTION_setBackgroundMode = 3;
        static final int TRANSACTION_setDebugLogging = 4;
        static final int TRANSACTION_disconnect = 5;
        static final int TRANSACTION_getState = 6;
        static final int TRANSACTION_getEndpoints = 7;
        static final int TRANSACTION_assignValue = 8;
        static final int TRANSACTION_setServerUrl = 9;
        static final int TRANSACTION_registerCallback = 10;
        static final int TRANSACTION_start = 11;
        static final int TRANSACTION_bindSlot = 12;
        static final int TRANSACTION_getName = 13;
        static final int TRANSACTION_getTitle = 14;
        static final int TRANSACTION_getCredentials = 15;
        static final int TRANSACTION_setUserId = 16;
        static final int TRANSACTION_setAutoConnect = 17;
        static final int TRANSACTION_setOfflineMode = 18;
        static final int TRANSACTION_getLabel = 19;
        static final int TRANSACTION_setToken = 20;
        static final int TRANSACTION_isConnected = 21;
        static final int TRANSACTION_getStatusCode = 22;
        static final int TRANSACTION_refresh = 23;
        static final int TRANSACTION_getPriority = 24;
        static final int TRANSACTION_getEntrySize = 25;
        static final int TRANSACTION_reset = 26;
        static final int TRANSACTION_setRetryCount = 27;

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface finds
         * it when client and service share a process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Process-wide fallback used by every Proxy when the remote side does not recognise a
         * transaction code. It can be set only once: a second call throws even if it passes the
         * same object. A null argument leaves the fallback unset and returns false.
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
         * Null binder gives null. A binder living in this process that was registered under
         * DESCRIPTOR is returned as-is, so calls go straight to the implementation without
         * parcels. Any other binder gets wrapped in a new Proxy on each call.
         */
        public static ServiceIpcApi asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ServiceIpcApi) {
                return (ServiceIpcApi) iin;
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query (INTERFACE_TRANSACTION) without an
            // interface-token check, because the caller uses it to learn the descriptor.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Each case must read arguments in the same order and with the same types the matching
            // Proxy method wrote them. Each case writes writeNoException before any result,
            // because Proxy calls readException first and only then reads the value.
            switch (code) {
                case TRANSACTION_dispatchEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    // A nullable parcelable travels as an int flag followed by the body only when
                    // the flag is nonzero. A flag of 0 delivers null to the implementation.
                    int _result = dispatchEvent(data.readInt() != 0 ? AidlEvent.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_enableFeature: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints. Any nonzero value reads as true, not just 1.
                    boolean _result2 = enableFeature(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(_result2 ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setBackgroundMode: {
                    data.enforceInterface(DESCRIPTOR);
                    setBackgroundMode(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDebugLogging: {
                    data.enforceInterface(DESCRIPTOR);
                    setDebugLogging(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    disconnect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result3 = getState();
                    reply.writeNoException();
                    reply.writeInt(_result3);
                    return true;
                }
                case TRANSACTION_getEndpoints: {
                    data.enforceInterface(DESCRIPTOR);
                    List<ConnectEndpoint> _result4 = getEndpoints();
                    reply.writeNoException();
                    // writeTypedList encodes a null list as length -1, which createTypedArrayList
                    // on the client turns back into null. An empty list stays empty.
                    reply.writeTypedList(_result4);
                    return true;
                }
                case TRANSACTION_assignValue: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read order is key then value, matching Proxy.assignValue. Swapping either
                    // side exchanges the two strings without any error.
                    assignValue(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setServerUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    setServerUrl(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a binder. A null binder from the client becomes a
                    // null observer here, because asInterface returns null for null.
                    registerCallback(ServiceEventObserver.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_start: {
                    data.enforceInterface(DESCRIPTOR);
                    start();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_bindSlot: {
                    data.enforceInterface(DESCRIPTOR);
                    // The string is read before the int. This order is part of the wire format for
                    // bindSlot.
                    bindSlot(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result5 = getName();
                    reply.writeNoException();
                    reply.writeString(_result5);
                    return true;
                }
                case TRANSACTION_getTitle: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result6 = getTitle();
                    reply.writeNoException();
                    reply.writeString(_result6);
                    return true;
                }
                case TRANSACTION_getCredentials: {
                    data.enforceInterface(DESCRIPTOR);
                    Credentials _result7 = getCredentials();
                    reply.writeNoException();
                    // Same nullable layout as dispatchEvent's argument: an int flag, then the body
                    // only when nonzero. Proxy.getCredentials reads the flag first.
                    if (_result7 != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object
                        // as a return value rather than an argument.
                        _result7.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_setUserId: {
                    data.enforceInterface(DESCRIPTOR);
                    setUserId(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAutoConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    setAutoConnect(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setOfflineMode: {
                    data.enforceInterface(DESCRIPTOR);
                    setOfflineMode(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLabel: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result8 = getLabel();
                    reply.writeNoException();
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
                    reply.writeInt(_result9 ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getStatusCode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result10 = getStatusCode();
                    reply.writeNoException();
                    reply.writeInt(_result10);
                    return true;
                }
                case TRANSACTION_refresh: {
                    data.enforceInterface(DESCRIPTOR);
                    refresh();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPriority: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result11 = getPriority();
                    reply.writeNoException();
                    reply.writeInt(_result11);
                    return true;
                }
                case TRANSACTION_getEntrySize: {
                    data.enforceInterface(DESCRIPTOR);
                    long _result12 = getEntrySize(data.readString());
                    reply.writeNoException();
                    // A 64-bit value, so the client must read it with readLong. Reading it with
                    // readInt would misalign nothing else here but would truncate the size.
                    reply.writeLong(_result12);
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    reset();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRetryCount: {
                    data.enforceInterface(DESCRIPTOR);
                    setRetryCount(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                // Codes not listed above, including unknown ones from a newer client, go to
                // Binder's default handling. That returns false for unknown codes, and that false
                // is what makes a remote Proxy switch to the default implementation.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Null until setDefaultImpl succeeds.
         */
        public static ServiceIpcApi getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ServiceIpcApi {
            /**
             * Shared by every Proxy in the process, not per instance.
             */
            public static ServiceIpcApi sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public void setAutoConnect(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enabled ? 1 : 0);
                    // transact returning false means the remote side did not handle this code, for
                    // example a service built with fewer methods. In that case the call is
                    // redirected to the default implementation when one is set. When none is set,
                    // the reply is parsed as if the remote had answered.
                    if (this.mRemote.transact(TRANSACTION_setAutoConnect, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().setAutoConnect(enabled);
                    }
                } finally {
                    // Parcels come from a shared pool and go back in finally, even when
                    // readException rethrows the remote failure. Neither parcel may be used after
                    // this.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getTitle() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // For methods that return a value, the same fallback rule applies. The result
                    // comes from the reply only when the remote handled the call or no default is
                    // set.
                    if (this.mRemote.transact(TRANSACTION_getTitle, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readString();
                    }
                    return Stub.getDefaultImpl().getTitle();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void disconnect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_disconnect, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().disconnect();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_reset, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().reset();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setDebugLogging(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enabled ? 1 : 0);
                    if (this.mRemote.transact(TRANSACTION_setDebugLogging, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().setDebugLogging(enabled);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setUserId(String userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(userId);
                    if (this.mRemote.transact(TRANSACTION_setUserId, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().setUserId(userId);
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
            public void refresh() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_refresh, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().refresh();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void bindSlot(String slotName, int slot) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(slotName);
                    _data.writeInt(slot);
                    if (this.mRemote.transact(TRANSACTION_bindSlot, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().bindSlot(slotName, slot);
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
                    // Only the callback's binder is sent, never the object itself. A null callback
                    // is sent as a null binder.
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
                    // Nullable argument layout: 1 followed by the body, or just 0 for null. This
                    // must mirror the read in the Stub's dispatchEvent case.
                    if (evt != null) {
                        _data.writeInt(1);
                        // Flags 0 here marks the object as a call argument, unlike the
                        // return-value flag the Stub uses for getCredentials.
                        evt.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (this.mRemote.transact(TRANSACTION_dispatchEvent, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    // The original event object, not the parceled copy, goes to the fallback.
                    return Stub.getDefaultImpl().dispatchEvent(evt);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean enableFeature(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enabled ? 1 : 0);
                    if (this.mRemote.transact(TRANSACTION_enableFeature, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().enableFeature(enabled);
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
                        // Yields null when the service returned a null list (length -1 on the
                        // wire), and a new list otherwise.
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
                        // Reads the presence flag before the body. A 0 flag returns null without
                        // touching the rest of the reply.
                        return _reply.readInt() != 0 ? Credentials.CREATOR.createFromParcel(_reply) : null;
                    }
                    return Stub.getDefaultImpl().getCredentials();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setBackgroundMode(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enabled ? 1 : 0);
                    if (this.mRemote.transact(TRANSACTION_setBackgroundMode, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().setBackgroundMode(enabled);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setRetryCount(int count) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(count);
                    if (this.mRemote.transact(TRANSACTION_setRetryCount, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().setRetryCount(count);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setServerUrl(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    if (this.mRemote.transact(TRANSACTION_setServerUrl, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().setServerUrl(url);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getEntrySize(String slotName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(slotName);
                    if (this.mRemote.transact(TRANSACTION_getEntrySize, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Must stay readLong to match the Stub's writeLong. The sizes travel as 64
                        // bits.
                        return _reply.readLong();
                    }
                    return Stub.getDefaultImpl().getEntrySize(slotName);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getPriority() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_getPriority, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    return Stub.getDefaultImpl().getPriority();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setOfflineMode(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enabled ? 1 : 0);
                    if (this.mRemote.transact(TRANSACTION_setOfflineMode, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().setOfflineMode(enabled);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void start() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_start, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().start();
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
                        return _reply.readInt();
                    }
                    return Stub.getDefaultImpl().getState();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void assignValue(String slotName, String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Key first, then value. The Stub reads them in this order.
                    _data.writeString(slotName);
                    _data.writeString(value);
                    if (this.mRemote.transact(TRANSACTION_assignValue, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().assignValue(slotName, value);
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
                        return _reply.readInt();
                    }
                    return Stub.getDefaultImpl().getStatusCode();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getLabel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_getLabel, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readString();
                    }
                    return Stub.getDefaultImpl().getLabel();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_getName, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readString();
                    }
                    return Stub.getDefaultImpl().getName();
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
                        return _reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().isConnected();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same descriptor the Stub checks, so a proxy can report which contract it speaks
             * without a round trip.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }
    }

    /**
     * No-op implementation of the whole contract. Void methods do nothing, and queries return 0,
     * false or null. Subclassing it and passing it to Stub.setDefaultImpl overrides only the
     * methods a caller cares about for the unknown-transaction fallback.
     */
    class DefaultImpl implements ServiceIpcApi {
        @Override
        public void setAutoConnect(boolean enabled) throws RemoteException {
        }

        @Override
        public String getTitle() throws RemoteException {
            return null;
        }

        @Override
        public void disconnect() throws RemoteException {
        }

        @Override
        public void reset() throws RemoteException {
        }

        @Override
        public void setDebugLogging(boolean enabled) throws RemoteException {
        }

        @Override
        public void setUserId(String userId) throws RemoteException {
        }

        @Override
        public void setToken(String token) throws RemoteException {
        }

        @Override
        public void refresh() throws RemoteException {
        }

        @Override
        public void bindSlot(String slotName, int strategy) throws RemoteException {
        }

        @Override
        public void registerCallback(ServiceEventObserver callback) throws RemoteException {
        }

        @Override
        public int dispatchEvent(AidlEvent evt) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public boolean enableFeature(boolean feature) throws RemoteException {
            return false;
        }

        @Override
        public List<ConnectEndpoint> getEndpoints() throws RemoteException {
            // Returns null rather than an empty list, so callers reaching this fallback must
            // handle null.
            return null;
        }

        @Override
        public Credentials getCredentials() throws RemoteException {
            return null;
        }

        @Override
        public void setBackgroundMode(boolean enabled) throws RemoteException {
        }

        @Override
        public void setRetryCount(int retryNum) throws RemoteException {
        }

        @Override
        public void setServerUrl(String url) throws RemoteException {
        }

        @Override
        public long getEntrySize(String slotName) throws RemoteException {
            return 0;
        }

        @Override
        public int getPriority() throws RemoteException {
            return 0;
        }

        @Override
        public void setOfflineMode(boolean enabled) throws RemoteException {
        }

        @Override
        public void start() throws RemoteException {
        }

        @Override
        public int getState() throws RemoteException {
            return 0;
        }

        @Override
        public void assignValue(String slotName, String value) throws RemoteException {
        }

        @Override
        public int getStatusCode() throws RemoteException {
            return 0;
        }

        @Override
        public String getLabel() throws RemoteException {
            return null;
        }

        @Override
        public String getName() throws RemoteException {
            return null;
        }

        @Override
        public boolean isConnected() throws RemoteException {
            return false;
        }
    }
}
