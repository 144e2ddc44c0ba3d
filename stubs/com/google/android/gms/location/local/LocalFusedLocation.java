package com.google.android.gms.location.local;

// Stand-in for the fused location provider of Google Play services (the device service that the
// real FusedLocationProviderClient binds to: "com.google.android.location.internal.
// GoogleLocationManagerService.START" in com.google.android.gms). No registry serves it, and
// without it every fused request fails (ApiException 17).
//
// broker() is the binder that service answers a binding with. It hands the real client library
// (play-services-location 21.0.1) a location service in this process that passes on the platform
// LocationManager's fixes: the last known one (GPS, else network) to getLastLocation, and every
// fix of the GPS provider to each requestLocationUpdates callback until it is removed (whatever
// interval the request asks for). It announces no optional features, so the library uses the
// service's plain calls. A host installs it by answering that binding with broker().

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.zzr;
import com.google.android.gms.internal.location.zzg;
import com.google.android.gms.internal.location.zzk;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LocalFusedLocation {
    public static final String ACTION = "com.google.android.location.internal.GoogleLocationManagerService.START";
    private static final String BROKER = "com.google.android.gms.common.internal.IGmsServiceBroker";
    private static final String SERVICE = "com.google.android.gms.location.internal.IGoogleLocationManagerService";

    private LocalFusedLocation() {
    }

    /** The binder the Play services location service answers a binding with. */
    public static IBinder broker(Context context) {
        // zzo: the library's name for the location service's interface; zzr: for its location callback;
        // zzk and zzg: for its status callback and result.
        IBinder service = local(SERVICE, "com.google.android.gms.internal.location.zzo", new Fixes(context));
        return local(BROKER, IGmsServiceBroker.class.getName(), (binder, name, args) -> {
            if (name.equals("getService")) ((IGmsCallbacks) args[0]).onPostInitComplete(0, service, null);
            return null;
        });
    }

    interface Call {
        Object call(IBinder binder, String name, Object[] args) throws Exception;
    }

    /** A binder of [descriptor] whose local interface [type] runs [calls]. */
    private static IBinder local(String descriptor, String type, Call calls) {
        Binder binder = new Binder();
        try {
            Class<?> face = Class.forName(type);
            IInterface owner = (IInterface) Proxy.newProxyInstance(face.getClassLoader(), new Class<?>[] {face},
                    (proxy, method, args) -> method.getName().equals("asBinder") ? binder
                            : calls.call(binder, method.getName(), args));
            binder.attachInterface(owner, descriptor);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("play-services layout not as expected", e);
        }
        return binder;
    }

    /** The location service: the platform's fixes. */
    private static final class Fixes implements Call {
        private final LocationManager manager;
        private final Map<IBinder, LocationListener> listeners = new HashMap<>();

        Fixes(Context context) {
            manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }

        @Override
        public Object call(IBinder binder, String name, Object[] args) throws Exception {
            switch (name) {
                case "zzd": // the last location
                    Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                case "zzz": // a request for updates (1) or its removal (2)
                    update(args[0]);
                    return null;
                default:
                    return null;
            }
        }

        private void update(Object data) throws Exception {
            int op = (Integer) field(data, "zza");
            zzr callback = (zzr) field(data, "zzd");
            zzk status = (zzk) field(data, "zzf");
            if (callback != null) {
                IBinder key = callback.asBinder();
                LocationListener old = listeners.remove(key);
                if (old != null) manager.removeUpdates(old);
                if (op == 1) {
                    LocationListener listener = fix -> {
                        try {
                            callback.zze(LocationResult.create(Collections.singletonList(fix)));
                        } catch (RemoteException e) {
                            throw new IllegalStateException(e);
                        }
                    };
                    listeners.put(key, listener);
                    manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener, Looper.getMainLooper());
                }
            }
            if (status != null) status.zzd(new zzg(Status.RESULT_SUCCESS));
        }

        private static Object field(Object owner, String name) throws ReflectiveOperationException {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        }
    }
}
