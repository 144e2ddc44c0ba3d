/*
 * Defines a Binder callback contract through which a service pushes events, call and general
 * notifications, task progress, and user and group cache data to an observer that may live in
 * another process. Stub is the receiving side: its onTransact reads each incoming Parcel and calls
 * the matching abstract method on the subclass. ServiceEventObserverProxy is the sending side:
 * each method writes the interface token and arguments into a Parcel, calls transact with a fixed
 * code, and rethrows any exception carried back in the reply. asInterface chooses between the two,
 * handing back a same-process object directly and wrapping a remote binder in a proxy. A static
 * default implementation, set at most once, receives calls that the remote side reports as
 * unhandled.
 */
package com.renlenix.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.renlenix.api.core.AidlEvent;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.UserCacheData;
import com.renlenix.utils.TaskProgressData;

import java.util.List;

/**
 * Every callback declares RemoteException because, when reached through a proxy, the call crosses
 * a Binder boundary and can fail in transport or rethrow an exception raised by the receiver.
 */
public interface ServiceEventObserver extends IInterface {
    void deliverEvent(AidlEvent event) throws RemoteException;
    void onServiceEvent(AidlEvent event) throws RemoteException;
    void dispatchEvent(AidlEvent event) throws RemoteException;
    void onApiEvent(AidlEvent event) throws RemoteException;
    void onCallNotification(int callState, int type, int callId, AidlEvent event) throws RemoteException;
    void onNotification(int type, int code, List<String> list) throws RemoteException;
    void onTaskProgress(TaskProgressData progress) throws RemoteException;
    void onUserCacheData(UserCacheData userCache) throws RemoteException;
    void onGroupCacheChanged(GroupCacheData groupCache) throws RemoteException;

    /**
     * Subclasses supply the nine callbacks; this class only turns incoming transactions into calls
     * on them and exposes itself as the Binder that senders talk to.
     */
    public static abstract class Stub extends Binder implements ServiceEventObserver {
        /**
         * Written as the first item of every request by the proxy and checked by enforceInterface
         * on receipt, so both ends must use exactly this string or each call is rejected.
         */
        private static final String DESCRIPTOR = "com.renlenix.api.ServiceEventObserver";
        /**
         * Each transaction code is a distinct number from 1 to 9 and is the only thing that tells
         * the receiver which method was called; a sender and receiver that disagree on a number
         * would run the wrong method or misread the arguments.
         */
        static final int TRANSACTION_onTaskProgress = 1;
        static final int TRANSACTION_deliverEvent = 9;
        static final int TRANSACTION_onApiEvent = 4;
        static final int TRANSACTION_onServiceEvent = 5;
        static final int TRANSACTION_onNotification = 3;
        static final int TRANSACTION_onUserCacheData = 7;
        static final int TRANSACTION_onGroupCacheChanged = 8;
        static final int TRANSACTION_onCallNotification = 2;
        static final int TRANSACTION_dispatchEvent = 6;

        /**
         * Stands in for a remote observer: it holds the peer's binder and turns each method call
         * into one blocking transaction.
         */
        private static class ServiceEventObserverProxy implements ServiceEventObserver {
            /**
             * Shared by every proxy in the process and null until setDefaultImpl succeeds; it is
             * consulted only when transact returns false.
             */
            public static ServiceEventObserver sDefaultImpl;
            /**
             * The peer binder every transaction goes through; asBinder returns it so the proxy can
             * be handed on as the same remote object.
             */
            private IBinder mRemote;

            ServiceEventObserverProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same token that each request writes first; it is not part of the
             * ServiceEventObserver contract and nothing in these classes calls it.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void onTaskProgress(TaskProgressData progress) throws RemoteException {
                // Both parcels come from Parcel's shared pool and are handed back in the finally
                // block, so neither may be used after the method returns.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must come before the arguments because the receiver's
                    // enforceInterface reads it first and only then reads the payload.
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A nullable object travels as an int marker followed by its body: non-null
                    // writes 1 then the object's fields, null writes only 0, and the receiver
                    // reads the marker to decide whether to build an object or pass null.
                    if (progress != null) {
                        _data.writeInt(1);
                        progress.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The code passed here must match the case in onTransact. Flags 0 makes the
                    // call block until the remote side returns.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onTaskProgress, _data, _reply, 0);
                    // transact returning false means the receiver did not handle this code; in
                    // that case, if a default implementation is registered, the same call is made
                    // on it locally so the callback is not lost.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onTaskProgress(progress);
                    } else {
                        // Reads the status the receiver wrote: after writeNoException it returns
                        // quietly, and if the receiver recorded an exception it is rethrown here
                        // in the caller's thread.
                        _reply.readException();
                    }
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deliverEvent(AidlEvent event) throws RemoteException {
                // Same marker-then-body layout as onTaskProgress, sent under code 9, which the
                // receiver decodes with AidlEvent.CREATOR.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_deliverEvent, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().deliverEvent(event);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onApiEvent(AidlEvent event) throws RemoteException {
                // Identical framing to deliverEvent; only the transaction code (4) differs, and
                // that code alone selects onApiEvent on the receiving side.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onApiEvent, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onApiEvent(event);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onServiceEvent(AidlEvent aidlEvent) throws RemoteException {
                // Sent under code 5 with the same null marker for the event, so a null AidlEvent
                // arrives as null rather than as an empty object.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (aidlEvent != null) {
                        _data.writeInt(1);
                        aidlEvent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onServiceEvent, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onServiceEvent(aidlEvent);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onNotification(int type, int code, List<String> list) throws RemoteException {
                // Carries no nullable marker for the ints; only the list can be null, and Parcel
                // encodes that itself.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Write order is the wire format: type, code, then the list, matching the reads
                    // in case 3.
                    _data.writeInt(type);
                    _data.writeInt(code);
                    // A null list is written by Parcel as a negative length, and
                    // createStringArrayList on the receiver turns that back into null rather than
                    // an empty list.
                    _data.writeStringList(list);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onNotification, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onNotification(type, code, list);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onUserCacheData(UserCacheData userCache) throws RemoteException {
                // Same marker scheme as the event methods; the receiver rebuilds the value with
                // UserCacheData.CREATOR under code 7.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (userCache != null) {
                        _data.writeInt(1);
                        userCache.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onUserCacheData, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onUserCacheData(userCache);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onGroupCacheChanged(GroupCacheData groupCache) throws RemoteException {
                // Sent under code 8; the receiver rebuilds the value with GroupCacheData.CREATOR
                // only when the marker read first is non-zero.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (groupCache != null) {
                        _data.writeInt(1);
                        groupCache.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onGroupCacheChanged, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onGroupCacheChanged(groupCache);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCallNotification(int callState, int type, int callId, AidlEvent event) throws RemoteException {
                // The only callback mixing plain ints with a nullable object, so the order of
                // writes here fixes the layout the receiver's case 2 must read.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Three ints go first, then the event marker; for example a call of (1, 2, 3,
                    // null) writes the ints 1, 2, 3 and then 0, and the receiver reads four ints
                    // and passes null.
                    _data.writeInt(callState);
                    _data.writeInt(type);
                    _data.writeInt(callId);
                    if (event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onCallNotification, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onCallNotification(callState, type, callId, event);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dispatchEvent(AidlEvent event) throws RemoteException {
                // Sent under code 6; apart from the code the framing matches every other
                // single-event callback.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_dispatchEvent, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().dispatchEvent(event);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under the descriptor so that asInterface, given this binder in
            // the same process, gets the object itself and makes direct calls without parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Throws if a default is already set, even when the new value is null; passing null while
         * none is set returns false and leaves the slot empty, so a later non-null call can still
         * succeed.
         */
        public static boolean setDefaultImpl(ServiceEventObserver impl) {
            if (ServiceEventObserverProxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                ServiceEventObserverProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Null input yields null, a binder that belongs to this process yields its Stub directly,
         * and anything else is wrapped in a new proxy.
         */
        public static ServiceEventObserver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface only returns an object for a binder that attached one in this
            // process; for a remote binder it returns null and the method falls through to the
            // proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The type check guards against a local interface registered under the same descriptor
            // that does not implement this contract.
            if (iin != null && (iin instanceof ServiceEventObserver)) {
                return (ServiceEventObserver) iin;
            }
            // Each call creates a new proxy, so two calls with the same remote binder give
            // distinct wrappers around one peer.
            return new ServiceEventObserverProxy(obj);
        }

        /**
         * Read by every proxy method after a failed transact; returns null until setDefaultImpl
         * stores a non-null value.
         */
        public static ServiceEventObserver getDefaultImpl() {
            return ServiceEventObserverProxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so passing asBinder to another process lets that
            // process build a proxy that reaches this object.
            return this;
        }

        /**
         * Runs on a Binder thread for each incoming call; each handled case checks the token,
         * reads the arguments in the order the proxy wrote them, calls the subclass method and
         * records success in the reply.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query is answered after the switch; every other code is
            // matched against the nine transaction numbers.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_onTaskProgress:
                        // Reads the token the proxy wrote first; Parcel throws a SecurityException
                        // when it does not match, before any argument is read.
                        data.enforceInterface(DESCRIPTOR);
                        // The leading int is the null marker written by the proxy: 0 gives null
                        // and skips the body, any other value builds the object from the following
                        // bytes.
                        TaskProgressData _arg0 = data.readInt() != 0 ? TaskProgressData.CREATOR.createFromParcel(data) : null;
                        onTaskProgress(_arg0);
                        // Written only after the callback returns; if the callback throws, this
                        // line is skipped and the exception leaves onTransact instead.
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onCallNotification:
                        data.enforceInterface(DESCRIPTOR);
                        // The three ints are read back in write order, callState, type and callId,
                        // and must come before the event marker, which follows them in the
                        // payload.
                        int _arg00 = data.readInt();
                        int _arg1 = data.readInt();
                        int _arg2 = data.readInt();
                        AidlEvent _arg3 = data.readInt() != 0 ? AidlEvent.CREATOR.createFromParcel(data) : null;
                        onCallNotification(_arg00, _arg1, _arg2, _arg3);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onNotification:
                        data.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so the first readInt yields type
                        // and the second yields code, matching the proxy's write order; splitting
                        // this into separate statements must keep that order.
                        onNotification(data.readInt(), data.readInt(), data.createStringArrayList());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onApiEvent /* 4 */:
                        data.enforceInterface(DESCRIPTOR);
                        AidlEvent _arg02 = data.readInt() != 0 ? AidlEvent.CREATOR.createFromParcel(data) : null;
                        onApiEvent(_arg02);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onServiceEvent /* 5 */:
                        data.enforceInterface(DESCRIPTOR);
                        AidlEvent _arg03 = data.readInt() != 0 ? AidlEvent.CREATOR.createFromParcel(data) : null;
                        onServiceEvent(_arg03);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_dispatchEvent /* 6 */:
                        data.enforceInterface(DESCRIPTOR);
                        AidlEvent _arg04 = data.readInt() != 0 ? AidlEvent.CREATOR.createFromParcel(data) : null;
                        dispatchEvent(_arg04);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onUserCacheData /* 7 */:
                        data.enforceInterface(DESCRIPTOR);
                        UserCacheData _arg6 = data.readInt() != 0 ? UserCacheData.CREATOR.createFromParcel(data) : null;
                        onUserCacheData(_arg6);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onGroupCacheChanged /* 8 */:
                        data.enforceInterface(DESCRIPTOR);
                        GroupCacheData _arg7 = data.readInt() != 0 ? GroupCacheData.CREATOR.createFromParcel(data) : null;
                        onGroupCacheChanged(_arg7);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_deliverEvent /* 9 */:
                        data.enforceInterface(DESCRIPTOR);
                        AidlEvent _arg05 = data.readInt() != 0 ? AidlEvent.CREATOR.createFromParcel(data) : null;
                        deliverEvent(_arg05);
                        reply.writeNoException();
                        return true;
                    default:
                        // Unknown codes go to Binder.onTransact, which returns false for codes it
                        // does not handle; that false is what makes a proxy fall back to the
                        // default implementation.
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // The descriptor query's reply holds only the descriptor string, with no exception
            // header.
            reply.writeString(DESCRIPTOR);
            return true;
        }
    }

    /**
     * Every callback here does nothing, so a caller holding one can invoke any method without
     * effect; as a member of an interface this class is implicitly static and public.
     */
    public class ServiceEventObserverDefaultImpl implements ServiceEventObserver {
        @Override
        public IBinder asBinder() {
            // Returns null because this object is not a Binder and has none to share with another
            // process.
            return null;
        }

        @Override
        public void onTaskProgress(TaskProgressData progress) throws RemoteException {
        }

        @Override
        public void deliverEvent(AidlEvent event) throws RemoteException {
        }

        @Override
        public void onApiEvent(AidlEvent event) throws RemoteException {
        }

        @Override
        public void onServiceEvent(AidlEvent event) throws RemoteException {
        }

        @Override
        public void onNotification(int type, int code, List<String> list) throws RemoteException {
        }

        @Override
        public void onUserCacheData(UserCacheData userCache) throws RemoteException {
        }

        @Override
        public void onGroupCacheChanged(GroupCacheData groupCache) throws RemoteException {
        }

        @Override
        public void onCallNotification(int callState, int type, int callId, AidlEvent event) throws RemoteException {
        }

        @Override
        public void dispatchEvent(AidlEvent event) throws RemoteException {
        }
    }
}
