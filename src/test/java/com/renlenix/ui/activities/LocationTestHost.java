package com.renlenix.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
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
import com.renlenix.desktop.comms.v2API.generated.events.ContactMessageNotification;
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
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import stubs.server.StubServer;

/**
 * What the job tests stand on: the stand-in server with the app pointed at it by its debug
 * setting and signed in through its own bridge, other users on clients of their own, and a device
 * with Google Play services (the local map renderer), OpenGL ES 3 and a location fix.
 */
public final class LocationTestHost {
    /** The user signedIn() signs the app in as. */
    static final String EMAIL = "me@example.org";
    static final String PASSWORD = "secret-me";
    public final StubServer server;
    /** The sbcode of the user signedIn() signed in. */
    public String sbcode;
    private final List<CommsService> others = new ArrayList<>();
    private final List<Object> appListeners = new ArrayList<>();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /** The client signInOther signed in last. */
    public CommsService last;
    private ServiceController<RenleNixService> service;
    private final java.util.Map<String, Service> services = new java.util.HashMap<>();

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

    /**
     * The app signed in as EMAIL, with the local profile row the login leaves: the linked account
     * and the user's own profile (ChatDataStore.updateUserState).
     */
    public static LocationTestHost signedIn() throws Exception {
        LocationTestHost host = start();
        host.sbcode = host.signInApp(EMAIL, PASSWORD);
        com.renlenix.Launcher.createProviders(RuntimeEnvironment.getApplication());
        AppContainer.getInstance().getDatabase().updateProfile("Alice", "A", "F", null, "", host.sbcode, "34-600111222");
        return host;
    }

    /** Another account on the server, whose password is "secret-" and the name; returns its sbcode. */
    public String addUser(String email, String name) {
        return server.addAccountWithPassword(email, "secret-" + name, name, "Other");
    }

    /** Stores a server's group locally as the agenda sync does (its access the public flag); returns its sbcode. */
    String knowGroup(String code, String type, String name) {
        java.util.Set<String> admins = server.groupOf(code).get("admins");
        AppContainer.getInstance().getDatabase().saveGroup(code, null, name, "", type, null, "B".equals(type) ? "1" : "0",
                "0", new ArrayList<String>(), new ArrayList<>(admins), "0", true);
        AppContainer.getInstance().getDatabase().getGroupCacheData(code);
        return code;
    }

    /** Adds the account and signs the app in with it; returns its sbcode. */
    public String signInApp(String email, String password) throws Exception {
        String code = server.sbcodeOf(email) != null ? server.sbcodeOf(email) : server.addAccount(email, hash(email, password), email, "");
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
        IBinder binder = connectService();
        await(() -> ((ServiceBinder) binder).getConnectionStatus() == 2, "the service signed in");
        return code;
    }

    /**
     * Signs the app in from the login screen as a user does (the e-mail field's command points it
     * at the server), RenleNixService bound; returns the main screen the login hands over to.
     */
    public MainActivityV2 signInFromLogin(String email, String password) throws Exception {
        sbcode = server.sbcodeOf(email) != null ? server.sbcodeOf(email) : server.addAccount(email, hash(email, password), email, "");
        connectService();
        Activity login = com.renlenix.Launcher.launch();
        ((android.widget.EditText) login.findViewById(com.renlenix.spotbroslib.R.id.emailEditText)).setText(email + ":server="
                + server.host() + ":" + server.tcpPort() + ";web=http://" + server.host() + ":" + server.httpPort() + ";api=2");
        ((android.widget.EditText) login.findViewById(com.renlenix.spotbroslib.R.id.passwordEditText)).setText(password);
        login.findViewById(com.renlenix.spotbroslib.R.id.startSessionButton).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null, "the login to hand over to the main screen");
        return open(MainActivityV2.class, shadowOf(login).getNextStartedActivity());
    }

    /**
     * Creates RenleNixService and answers the app's binding with it, as the system does; stop() logs
     * out and ends it. Returns its binder.
     */
    public IBinder connectService() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(RenleNixService.class).create();
        IBinder binder = service.get().onBind(new Intent(app, RenleNixService.class));
        AppContainer.getInstance().getClientState().onServiceConnected(new ComponentName(app, RenleNixService.class), binder);
        shadowOf(Looper.getMainLooper()).idle();
        return binder;
    }

    /**
     * Signs the account in (adding it unless the server has it) on a client of its own whose bus
     * feeds [listener]; returns its sbcode.
     */
    public String signInOther(String email, String password, Object listener) throws Exception {
        String code = server.sbcodeOf(email) != null ? server.sbcodeOf(email) : server.addAccount(email, hash(email, password), email, "");
        BlockingQueue<LoggedInEvent> loggedIn = new LinkedBlockingQueue<>();
        last = client(email, password, listener, loggedIn);
        waitFor(() -> !loggedIn.isEmpty(), email + " signed in");
        return code;
    }

    /** Whether a client of its own logs in as the account with this password. */
    boolean canLogIn(String email, String password) throws InterruptedException {
        BlockingQueue<LoggedInEvent> loggedIn = new LinkedBlockingQueue<>();
        client(email, password, new Object(), loggedIn);
        return loggedIn.poll(20, TimeUnit.SECONDS) != null;
    }

    /** Another user on a client of their own, who receives and sends messages. */
    public static class Peer {
        CommsService client;
        final BlockingQueue<ContactMessageNotification> messages = new LinkedBlockingQueue<>();

        @Subscribe
        public void onMessage(ContactMessageNotification event) {
            messages.add(event);
        }

        void send(String toSbCode, String text) {
            client.sendMessageWithMentions(toSbCode, text, HashUtils.generateToken(),
                    System.currentTimeMillis(), null, new ArrayList<String>(), null, null);
        }
    }

    /** Signs the account in as a Peer (adding it unless the server has it). */
    Peer peer(String email, String password) throws Exception {
        Peer peer = new Peer();
        signInOther(email, password, peer);
        peer.client = last;
        return peer;
    }

    /** Logs the account in on a new client whose bus feeds [listener]; stop() logs it out. */
    private CommsService client(String email, String password, Object listener, BlockingQueue<LoggedInEvent> loggedIn) {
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
        client.loginWithDetails(email, hash(email, password), 1, "1.0", HashUtils.generateToken(), false, -1,
                CommsService.ANDROID_IM_TYPE, "en", null, "device-" + email, null, null, false, null, "test",
                null, null, null);
        return client;
    }

    /** Puts [listener] on the app's event bus until stop(). */
    public void listenOnApp(Object listener) {
        LegacyApiBridge.getEventBus().register(listener);
        appListeners.add(listener);
    }

    /**
     * Starts the chat with the given user as the chats list does: the chat's loaded messages (none
     * here) go in the shared map, then ChatActivityV2 starts with the code and type.
     */
    static ChatActivityV2 openChat(String sbcode) {
        MainActivityV2.getSessionMap().put(sbcode, new ArrayList<>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivityV2.class)
                .putExtra("sbcode", sbcode).putExtra("chatType", "C");
        return Robolectric.buildActivity(ChatActivityV2.class, intent).setup().get();
    }

    /**
     * Whether the chat's row of a sent message has the id the server gave it: the send's reply is in
     * (the delete and the reception notices name the message by it).
     */
    static boolean hasServerId(ChatActivityV2 chat, String id) {
        try {
            Field rows = ChatActivityV2.class.getDeclaredField("chatAdapter");
            rows.setAccessible(true);
            return ((com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter) rows.get(chat)).getMessages().stream()
                    .anyMatch(m -> id.equals(m.getMessageId()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses the positive button of the dialog on screen. */
    static void acceptDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null) throw new AssertionError("no dialog is shown");
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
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
     * Lets time pass on the main looper until [done] holds, for up to ~40 s, handing the start
     * intents the app sends (RenleNixService's alarms, the call notification's) to their services
     * while RenleNixService runs, as the system does.
     */
    public void await(BooleanSupplier done, String what) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent start; service != null && (start = shadowOf(app).getNextStartedService()) != null; ) {
                started(start).onStartCommand(start, 0, i);
            }
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The running service the intent names, created at its first start; RenleNixService for one it does not name. */
    private Service started(Intent start) {
        if (start.getComponent() == null || start.getComponent().getClassName().equals(RenleNixService.class.getName())) return service.get();
        return services.computeIfAbsent(start.getComponent().getClassName(), n -> {
            try {
                return Robolectric.buildService(Class.forName(n).asSubclass(Service.class)).create().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        });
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
