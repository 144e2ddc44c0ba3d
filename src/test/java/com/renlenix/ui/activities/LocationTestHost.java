package com.renlenix.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.location.local.LocalFusedLocation;
import com.google.android.gms.maps.local.LocalMapsRenderer;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.renlenix.base.AppContainer;
import com.renlenix.database.ChatDatabase;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.service.CommsService;
import com.renlenix.desktop.statemachine.StateMachineEvents.LoggedInEvent;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.service.RenleNixService;
import com.renlenix.service.ServiceBinder;
import com.renlenix.utils.DebugCommands;

import java.lang.reflect.Field;
import java.time.Duration;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import stubs.server.StubServer;

/**
 * What the location tests stand on: the stand-in server with the app pointed at it by its debug
 * setting and signed in through its own bridge, other users on clients of their own, and a device
 * with Google Play services (the local map renderer), OpenGL ES 3 and a location fix.
 */
public final class LocationTestHost {
    public final StubServer server;
    private final List<CommsService> others = new ArrayList<>();
    private final List<Object> appListeners = new ArrayList<>();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /** The client signInOther signed in last. */
    public CommsService last;
    private ServiceController<RenleNixService> service;

    private LocationTestHost(StubServer server) {
        this.server = server;
    }

    public static LocationTestHost start() throws Exception {
        StubServer server = StubServer.start(0, 0);
        DebugCommands.runCommand("server=" + server.host() + ":" + server.tcpPort() + ";web=http://" + server.host()
                + ":" + server.httpPort() + ";api=2", null);
        DebugCommands.applyPreferences();
        return new LocationTestHost(server);
    }

    /** Adds the account and signs the app in with it; returns its sbcode. */
    public String signInApp(String email, String password) throws Exception {
        String code = server.addAccount(email, hash(email, password), email, "");
        // As the login screen does before it logs in: the account's profile row, which the login fills in.
        AppContainer.getInstance().getDatabase().linkAccount(email, hash(email, password), null, 2);
        BlockingQueue<LoggedInEvent> loggedIn = new LinkedBlockingQueue<>();
        Object listener = new Object() {
            @Subscribe
            public void onLoggedIn(LoggedInEvent event) {
                loggedIn.add(event);
            }
        };
        LegacyApiBridge.getEventBus().register(listener);
        LegacyApiBridge.getInstance().login(email, hash(email, password), 1, "1.0", HashUtils.generateToken(), false, -1,
                CommsService.ANDROID_IM_TYPE, "en", null, "device-" + email, null, null, false, null, "test", null, null, null);
        waitFor(() -> !loggedIn.isEmpty(), "the app signed in");
        LegacyApiBridge.getEventBus().unregister(listener);
        return code;
    }

    /**
     * Signs the app in as it runs once an account is stored: RenleNixService logs in with it and
     * the screens are bound to it (the client state), so what the server pushes is stored and
     * notified as on a device; returns the sbcode. stop() logs out and ends the service.
     */
    public String signInAppService(String email, String password) throws Exception {
        String code = server.addAccount(email, hash(email, password), email, "");
        Application app = RuntimeEnvironment.getApplication();
        new ChatDatabase(app.getContentResolver(), null).saveAccount(email, hash(email, password), code, 6);
        AppContainer.getInstance().getDatabase().setAccountLinked(true);
        service = Robolectric.buildService(RenleNixService.class).create();
        IBinder binder = service.get().onBind(new Intent(app, RenleNixService.class));
        AppContainer.getInstance().getClientState().onServiceConnected(new ComponentName(app, RenleNixService.class), binder);
        await(() -> ((ServiceBinder) binder).getPriority() == 2, "the service signed in");
        return code;
    }

    /** Creates RenleNixService and answers the app's binding with it, as the system does; stop() logs out and ends it. */
    public void connectService() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(RenleNixService.class).create();
        AppContainer.getInstance().getClientState().onServiceConnected(new ComponentName(app, RenleNixService.class),
                service.get().onBind(new Intent(app, RenleNixService.class)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs the account in (adding it unless the server has it) on a client of its own whose bus
     * feeds [listener]; returns its sbcode.
     */
    public String signInOther(String email, String password, Object listener) throws Exception {
        String code = server.sbcodeOf(email) != null ? server.sbcodeOf(email) : server.addAccount(email, hash(email, password), email, "");
        BlockingQueue<LoggedInEvent> loggedIn = new LinkedBlockingQueue<>();
        EventBus bus = new EventBus();
        bus.register(listener);
        bus.register(new Object() {
            @Subscribe
            public void onLoggedIn(LoggedInEvent event) {
                loggedIn.add(event);
            }
        });
        CommsService client = new CommsService(bus, null, null);
        others.add(client);
        last = client;
        client.loginWithDetails(email, hash(email, password), 1, "1.0", HashUtils.generateToken(), false, -1,
                CommsService.ANDROID_IM_TYPE, "en", null, "device-" + email, null, null, false, null, "test",
                null, null, null);
        waitFor(() -> !loggedIn.isEmpty(), email + " signed in");
        return code;
    }

    /** Puts [listener] on the app's event bus until stop(). */
    public void listenOnApp(Object listener) {
        LegacyApiBridge.getEventBus().register(listener);
        appListeners.add(listener);
    }

    /** Starts [type] with [intent] as the system does, up to resumed; stop() ends it. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    public void stop() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        for (Object listener : appListeners) LegacyApiBridge.getEventBus().unregister(listener);
        if (service != null) {
            AppContainer.getInstance().getSession().logout();
            service.destroy();
            // As in a new process, the bridge sends by itself again, not into the stopped service.
            LegacyApiBridge.getInstance().setEventSender(event -> LegacyApiBridge.getService().sendEvent(event));
        }
        LegacyApiBridge.getInstance().logout();
        for (CommsService client : others) client.logout();
        server.stop();
        DebugCommands.resetPreferences();
    }

    /**
     * A device with Google Play services installed (signed as Play services are) and the local map
     * renderer in place of their map module, the local fused provider in place of their location
     * service; location allowed, GPS on with [fix] as its last position.
     */
    public static void device(Location fix) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Class<?> certs = Class.forName("com.google.android.gms.common.zzm");
        Field all = certs.getDeclaredField("zza");
        all.setAccessible(true);
        Object cert = ((Object[]) all.get(null))[0];
        Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(cert));
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo host = new PackageInfo();
            host.packageName = name;
            host.versionCode = 250000000;
            host.signatures = new Signature[] {google};
            host.applicationInfo = new ApplicationInfo();
            host.applicationInfo.packageName = name;
            host.applicationInfo.enabled = true;
            shadowOf(app.getPackageManager()).installPackage(host);
        }
        LocalMapsRenderer.install();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(LocalFusedLocation.ACTION).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", LocalFusedLocation.ACTION), LocalFusedLocation.broker(app));
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x30000;
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        if (fix != null) shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    public static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(8f);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Lets time pass on the main looper until [done] holds, for up to ~40 s, handing a running
     * service the start intents the app sends it (its alarms), as the system does.
     */
    public void await(BooleanSupplier done, String what) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent start; service != null && (start = shadowOf(app).getNextStartedService()) != null; ) {
                service.get().onStartCommand(start, 0, i);
            }
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Runs the main looper until [done] holds, for up to 20 s. */
    public static void waitFor(BooleanSupplier done, String what) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public static String hash(String email, String password) {
        return HashUtils.hashPassword(email, HashUtils.hashString(password));
    }
}
