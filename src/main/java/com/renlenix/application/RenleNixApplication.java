/*
 * Bootstraps the app in each of its processes: it injects the Hilt component, configures logging,
 * crypto, emoji, album and image caching, runs per-flavor upgrade steps, and tracks whether any
 * activity is visible. onCreate sets the static appContext and instance before anything else,
 * because most static helpers here reach the platform through getAppContext(). The version code
 * stored in shared preferences is read before migrate runs and written after it, so the upgrade
 * steps run once per version jump. Work that only the UI process needs, such as starting the app
 * container and creating the Jitsi view, is gated on the process name equalling the package name.
 */
package com.renlenix.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.ixnolin.database.DaggerAppComponent;
import com.ixnolin.database.IxnoLinApp_GeneratedInjector;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import org.acra.annotation.AcraMailSender;

import app.brand.AppBrand;

import com.facebook.react.config.ReactFeatureFlags;
import com.facebook.react.modules.core.PermissionListener;
import com.renlenix.base.AppContext;
import com.renlenix.base.BaseStartup;
import com.renlenix.data.notifications.NotificationHelper;
import com.renlenix.database.AppSettings;
import com.renlenix.database.PreferencesProvider;
import com.renlenix.database.ChatDatabase;
import com.renlenix.database.reposositories.AgendaCacheRepository;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.service.RenleNixService;
import com.renlenix.ui.activities.MainActivityV2;
import com.renlenix.ui.fragments.main.chats.ChatsFragmentV2;
import com.renlenix.utils.ActivityOrFragmentsUtils;
import com.renlenix.utils.DebugCommands;
import com.renlenix.utils.cache.CacheManager;
import com.renlenix.utils.Logger2;
import com.renlenix.data.filesystem.AppStorage;
import com.renlenix.utils.AlbumFilter;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.ios.IosEmojiProvider;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import java.io.File;
import java.net.URL;
import java.security.Security;
import java.util.List;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.jitsi.meet.sdk.JitsiMeetActivityInterface;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.JitsiMeetView;

/**
 * Serves as Hilt's component holder, so injection works without a generated base class, and as the
 * JitsiMeetActivityInterface for the single shared JitsiMeetView.
 */
@AcraMailSender(mailTo = "support@service.example")
public class RenleNixApplication extends MultiDexApplication implements JitsiMeetActivityInterface, GeneratedComponentManagerHolder {

    /**
     * Null until onCreate assigns the application context; static helpers that call
     * getAppContext() depend on that assignment.
     */
    public static Context appContext;
    private static RenleNixApplication instance;
    /**
     * Created only in the main process by initializeJitsi, so it stays null in the remote process
     * and isVideoEnabled reports false there.
     */
    public static JitsiMeetView jitsiMeetView;

    private static PreferencesProvider.PreferencesHelper databaseConfig = PreferencesProvider.accessor(getAppContext());

    @Deprecated
    private static SharedPreferences preferences;

    /**
     * Preference key holding the version code of the last run; a missing key reads as -1.
     */
    private static final String versionCodeKey = "version_code";

    // Hilt's root component: DaggerAppComponent, built on first use.
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> DaggerAppComponent.builder()
                    .applicationContextModule(new ApplicationContextModule(this))
                    .build());

    /**
     * Started activities minus stopped ones. Together with changingConfigurations, it tells a
     * rotation apart from the user leaving the app.
     */
    private int startedActivityCount = 0;
    private boolean changingConfigurations = false;

    /**
     * False until the first activity start; it is written only by the lifecycle callbacks
     * registered in onCreate.
     */
    private boolean inForeground;

    // Runs the upgrade steps of the installed flavor
    private void migrate(int storedVersion, int appVersion) {
        Logger2.info("from " + storedVersion + " to " + appVersion);

        // Runs on every upgrade, whatever the flavor.
        clearDatabaseCache();

        // Branch order matters: an MzGuild build is excluded from the first branch so it reaches
        // the last one even if isRenlenix is also true. A build matching no branch only gets the
        // cache clear above.
        if (AppBrand.isRenlenix() && !AppBrand.isMzGuild())
            migrateFirstFlavor(storedVersion, appVersion);
        else if (AppBrand.isIxnolin())
            migrateSecondFlavor(storedVersion, appVersion);
        else if (AppBrand.isIxnolinDefense())
            migrateThirdFlavor(storedVersion, appVersion);
        else if (AppBrand.isMzGuild())
            migrateFourthFlavor(storedVersion, appVersion);
    }

    private void migrateThirdFlavor(int storedVersion, int appVersion) {
        // Each check is independent, so a jump past several thresholds runs every matching step in
        // order. For example, stored 5360 skips both channel deletions (5360 is not below 5153 and
        // not at or below 5351) but runs the cache clear, the desktop utils reset and the purge.
        if (storedVersion < 5153) {
            NotificationHelper.deleteAllChannels();
        }

        if (storedVersion <= 5351) {
            NotificationHelper.deleteIncomingCallChannel();
        }

        if (storedVersion <= 5367) {
            CacheManager.clearOldCache(this);
        }

        if (storedVersion <= 5373) {
            ActivityOrFragmentsUtils.Companion.clearDesktopUtils(this);
        }

        if (storedVersion <= 5392) {
            purgeLocalDataAsync();
        }
    }

    /**
     * For stored 2500: no session reset (2500 is above 2280), then the channel deletion (strictly
     * below 2510), the call-channel deletion, the cache clear and the purge all run.
     */
    private void migrateFirstFlavor(int storedVersion, int appVersion) {
        if (storedVersion <= 2280) {
            resetSessionState();
        }

        // Strict comparison, unlike the at-or-below checks around it; the threshold version itself
        // is not included.
        if (storedVersion < 2510) {
            NotificationHelper.deleteAllChannels();
        }

        if (storedVersion <= 2588) {
            NotificationHelper.deleteIncomingCallChannel();
        }

        if (storedVersion <= 2603) {
            CacheManager.clearOldCache(this);
        }

        if (storedVersion <= 2630) {
            purgeLocalDataAsync();
        }
    }

    /**
     * Same step sequence as migrateFirstFlavor, with this flavor's own version thresholds.
     */
    private void migrateSecondFlavor(int storedVersion, int appVersion) {
        if (storedVersion <= 350) {
            resetSessionState();
        }

        if (storedVersion < 470) {
            NotificationHelper.deleteAllChannels();
        }

        if (storedVersion <= 543) {
            NotificationHelper.deleteIncomingCallChannel();
        }

        if (storedVersion <= 545) {
            CacheManager.clearOldCache(this);
        }

        if (storedVersion <= 561) {
            purgeLocalDataAsync();
        }
    }

    private void migrateFourthFlavor(int storedVersion, int appVersion) {
        // no migration needed
    }

    public static void initImageCache() {
        com.bumptech.glide.GlideBuilder builder = new com.bumptech.glide.GlideBuilder();
        // Disk cache limit of 100 * 1024 * 1024 = 104,857,600 bytes, kept in the app's internal
        // cache directory; called from onCreate before image loading begins.
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(getAppContext(), 100 * 1024 * 1024L));
        com.bumptech.glide.Glide.init(getAppContext(), builder);
    }


    private void purgeLocalDataAsync() {
        // Moves the database work off the main thread so onCreate is not blocked. The thread is
        // not joined, so migrate returns before the purge has finished.
        new Thread(() -> purgeLocalData()).start();
    }


    /**
     * Waits delay milliseconds on the main looper, then schedules MainActivityV2 through an RTC
     * alarm one second ahead and kills the process with System.exit(0). The alarm is what brings
     * the app back. RTC does not wake a sleeping device, so the relaunch may come later than one
     * second.
     */
    public static void restartApp(int delay) {
        new Handler(getAppContext().getMainLooper())
            .postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(appContext, MainActivityV2.class);
                    // FLAG_CANCEL_CURRENT replaces any earlier restart intent with the same
                    // request code. FLAG_MUTABLE is added from API 31, where an explicit
                    // mutability flag is required.
                    int pendingIntentFlags = PendingIntent.FLAG_CANCEL_CURRENT;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        pendingIntentFlags |= PendingIntent.FLAG_MUTABLE;
                    PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 123456, i, pendingIntentFlags);
                    AlarmManager alarm = (AlarmManager) appContext.getSystemService(ALARM_SERVICE);
                    alarm.set(
                            AlarmManager.RTC,
                            System.currentTimeMillis() + 1000,
                            pendingIntent);
                    System.exit(0);
                }
            }, delay);
    }

    public static void saveVersionCode(int versionCode) {
        // When no preferences are available nothing is saved, and the next launch will read -1
        // again.
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(versionCodeKey, versionCode);

        editor.apply();
        editor.commit();
    }

    public static boolean startAppService(Context appContext, String action) {
        return startAppServiceIntent(appContext, action, false);
    }

    /**
     * Uses startForegroundService only on API 26+ and only when asked; otherwise it uses a plain
     * startService. The "foregroundService" extra tells the service which way it was started. An
     * IllegalStateException, which the platform throws for disallowed background starts, is
     * reported as false rather than crashing the caller.
     */
    public static boolean startAppServiceIntent(Context appContext, String action, boolean asSystemForeground) {
        Intent intent = new Intent(appContext, RenleNixService.class);
        intent.setAction(action);
        intent.putExtra("foregroundService", asSystemForeground);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && asSystemForeground) {
                appContext.startForegroundService(intent);
            } else {
                appContext.startService(intent);
            }
        } catch (IllegalStateException ignored) {
            ignored.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Joins muted for both audio and video. Returns null if building the options throws, and
     * initializeJitsi passes that null straight to join.
     */
    public static JitsiMeetConferenceOptions createJitsiOptions() {
        try {
            JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions.Builder()
                    .setServerURL(new URL("https://service.example:443"))
                    .setAudioMuted(true)
                    .setVideoMuted(true)
                    .setFeatureFlag("audio-focus.disabled", true)
                    .build();
            return options;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns -1 both when preferences are unavailable and when the key was never written.
     * onCreate treats -1 as a fresh install and skips migration.
     */
    public static int getStoredVersionCode() {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return -1;
        }
        return preferences.getInt(versionCodeKey, -1);
    }

    public static String getProcessNameCompat(Context context) {
        // API 28+ provides a static lookup; older releases fall back to scanning the running
        // processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        } else {
            return findProcessName(context);
        }
    }

    /**
     * Returns null when the list is null or no entry matches this pid. The process checks compare
     * by calling equals on their own string, so a null here makes them return false.
     */
    public static String findProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        if (processInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    @SuppressLint("InlinedApi")
    @Deprecated
    public static SharedPreferences getPreferences() {
        if (preferences == null) {
            String name = getAppContext().getPackageName() + ".ApplicationSharedPreferences";
            int mode = Context.MODE_PRIVATE;
            Logger2.debug("name: " + name + ", mode: " + mode);
            preferences = getAppContext().getSharedPreferences(name, mode);
        }
        return preferences;
    }

    public static PendingIntent createServicePendingIntentDefault(Context context, String action) {
        return createServicePendingIntent(context, action, false);
    }

    /**
     * Same start-mode choice as startAppServiceIntent, but deferred. Request code 0 plus the
     * action identify the PendingIntent, and extras are not part of an Intent's identity. So when
     * one already exists and no update flag is set, the existing PendingIntent is reused.
     */
    public static PendingIntent createServicePendingIntent(Context context, String action, boolean asSystemForeground) {
        Intent intent = new Intent(context, RenleNixService.class);
        intent.setAction(action);
        intent.putExtra("foregroundService", asSystemForeground);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && asSystemForeground) {
                return PendingIntent.getForegroundService(context, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            } else {
                int pendingIntentFlags = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    pendingIntentFlags |= PendingIntent.FLAG_MUTABLE;
                return PendingIntent.getService(context, 0, intent, pendingIntentFlags);
            }
        } catch (IllegalStateException ignored) {
            ignored.printStackTrace();
            return null;
        }
    }

    public static int getAppVersionCode() {
        // Stays -1 if the package lookup fails. It reads the int versionCode field, not the long
        // version code.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = getAppContext().getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.warn(e.getMessage());
        }
        return versionCode;
    }

    public static String getAppVersionName() {
        // Returns an empty string when the package lookup fails.
        String versionName = "";

        try {
            PackageInfo packageInfo = getAppContext().getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.warn(e.getMessage());
        }
        return versionName;
    }

    /**
     * Video calls need the Jitsi view, which only the main process creates.
     */
    public boolean isVideoEnabled() {
        return jitsiMeetView != null;
    }

    /**
     * Drops the API clients built for the previous server settings; the next use builds them anew.
     */
    public static void resetClients() {
        com.renlenix.base.AppContainer.getInstance().resetClients();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static RenleNixApplication getInstance() {
        return instance;
    }

    private void initAlbum() {
        Album.initialize(AlbumConfig.newBuilder(appContext) // Global Context.
                .setAlbumLoader(new AlbumFilter())
                .build());
    }

    public static void initializeJitsi() {
        Logger2.debug("initializeJitsi");
        try {
            // This feature flag is set before the view is created. Any exception is only printed,
            // which leaves jitsiMeetView null and video disabled.
            ReactFeatureFlags.enableEagerRootViewAttachment = true;
            // The null check keeps repeated calls from creating a second view.
            if(jitsiMeetView == null) {
                jitsiMeetView = new JitsiMeetView(getInstance());
                JitsiMeetConferenceOptions options = createJitsiOptions();
                jitsiMeetView.join(options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isRemoteProcess(@NonNull Context context) {
        try {
            // The remote process is named after the package with a ":remote" suffix.
            String remoteProcess = context.getPackageName() + ":remote";
            String processName = getProcessNameCompat(context);
            return remoteProcess.equals(processName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isMainProcess(@NonNull Context context) {
        try {
            String mainProcess = context.getPackageName();
            String processName = getProcessNameCompat(context);
            return mainProcess.equals(processName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void purgeLocalData() {
        // Syncs the contacts hash before clearing the contacts cache, then drops the chat list
        // cached in ChatsFragmentV2.
        ChatDatabase chatDatabase = com.renlenix.base.AppContainer.getInstance().getDatabase();
        AgendaCacheRepository agendaCacheRepository = new AgendaCacheRepository(chatDatabase.getDataSource());
        agendaCacheRepository.syncContactsHash(appContext);
        agendaCacheRepository.clearContactsCache();
        ChatsFragmentV2.Companion.setCachedChats(null);
    }

    private void resetSessionState() {
        Logger2.info("");
        // Sets the stored last-sync marker back to "0".
        com.renlenix.base.AppContainer.getInstance().getDatabase().updateLastSync("0");
    }

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to componentManager, which builds DaggerAppComponent on its first call.
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // As Hilt's generated base does: the application is injected before anything else runs.
        ((IxnoLinApp_GeneratedInjector) generatedComponent()).injectIxnoLinApp(UnsafeCasts.<RenleNixApplication>unsafeCast(this));
        // Called only after injection, so injected fields are set before any startup code runs.
        super.onCreate();

        // Must come before every call below that goes through getAppContext() or getInstance().
        appContext = getApplicationContext();
        instance = this;

        Logger2.debug("Create Application");

        // Runs in every process, not just the main one.
        configureDesktopComms();

        if(isMainProcess(appContext)) {
            Logger2.debug("This is the UI process");
            com.renlenix.base.AppContainer.getInstance().start();
        } else if(isRemoteProcess(appContext)) {
            Logger2.debug("This is the Service process");
        }

        Logger2.loadForceLogSetting();

        if(Logger2.isForceLog()) {
            // File logging is switched on only when the forced-log setting just loaded asks for
            // it.
            Logger2.setLogFile(com.renlenix.data.filesystem.AppStorage.getLogDir() + File.separator + "activity.log");
        }

        DebugCommands.applyPreferences();

        // addProvider appends BouncyCastle at the lowest priority, so providers already registered
        // still take precedence.
        Security.addProvider(new BouncyCastleProvider());

        // Load these classes early; a missing class is ignored
        try {
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
        }

        try {
            Class.forName("com.renlenix.data.asynctask.a");
        } catch (ClassNotFoundException e) {
        }

        BaseStartup.start();
        AppContext.init();

        EmojiManager.install(new IosEmojiProvider());

        // Example: installed 2600, stored 2500 runs migrate(2500, 2600) and then saves 2600.
        // Stored -1 skips migrate and saves the version. A downgrade from 2700 to 2600 skips
        // migrate but saves 2600, so a later upgrade migrates from 2600.
        int versionCode = getAppVersionCode();
        int stored = getStoredVersionCode();
        if(versionCode > stored && stored != -1) {
            migrate(stored, versionCode);
        }
        if(stored != versionCode) {
            saveVersionCode(versionCode);
        }

        initAlbum();
        initImageCache();

        // Failures while removing old temp files are printed and never abort startup.
        try {
            AppStorage.deleteOldTmpFiles();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        if(isMainProcess(appContext)) {
            initializeJitsi();
        }

        // Callbacks run on the main thread, so the counter and flags need no locking.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                ++startedActivityCount;
                // During a rotation, the stop records changingConfigurations as true. The restart
                // then brings the count back to 1 without logging, and inForeground stays true
                // throughout.
                if (startedActivityCount == 1 && !changingConfigurations) {
                    Logger2.debug("App enters foreground");
                    inForeground = true;
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // Recorded before the decrement. The flag is updated only here, so the next start
                // still sees the value from the last stop.
                changingConfigurations = activity.isChangingConfigurations();
                --startedActivityCount;
                if (startedActivityCount == 0 && !changingConfigurations) {
                    Logger2.debug("App enters background");
                    inForeground = false;
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {}
            @Override
            public void onActivityResumed(@NonNull Activity activity) {}
            @Override
            public void onActivityPaused(@NonNull Activity activity) {}
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {}
        });

        Logger2.debug("End of onCreate");
    }

    private void clearDatabaseCache()
    {
        AppSettings.clearCompanyPolicy();
    }

    public static void configureDesktopComms() {
        // Loads the default server configuration in every process.
        ServerConfig.loadDefaults(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    // JitsiMeetActivityInterface
    @Override
    public void requestPermissions(String[] strings, int requestCode, PermissionListener listener) {
        // TODO: When should the following be used, if ever?
    }

    // JitsiMeetActivityInterface
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // TODO: When should the following be used, if ever?
    }

    // JitsiMeetActivityInterface
    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        // The Jitsi view never asks for a permission rationale through the application.
        return false;
    }

    public boolean isInForeground() {
        // Reflects the latest lifecycle callbacks; it is false before any activity has started.
        return inForeground;
    }
}
