/*
 * Application subclass that, on creation, stores the application context, opens the database and
 * runs the startup initializers. It then compares the installed version code with the one kept in
 * shared preferences, runs the migration for the current flavor on an upgrade, and records the new
 * code. The static helpers share appContext, which onCreate sets, so any helper that goes through
 * getAppContext must not be called before onCreate has run. The other helpers cover preferences,
 * version info, starting service actions and scheduling a full app restart.
 */
package com.renlenix.application;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.bumptech.glide.load.o.b0.h_2;
import com.renlenix.base.AppContext;
import com.renlenix.base.ErrorReporter;
import com.renlenix.base.ImageCache;
import com.renlenix.database.DatabaseHelper;
import com.renlenix.database.DatabaseProvider;
import com.renlenix.service.RenleNixService;
import com.renlenix.spotbroslib.MainActivity;
import com.renlenix.spotbroslib.DeviceFeatures;
import com.renlenix.utils.AlbumImageLoader;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.FileUtil;
import com.renlenix.utils.StartupTasks;
import com.vanniktech.emoji.j_2;

import d.u.c;

import e.e.f.b.f.u;

import java.security.Security;

import org.acra.e.b;

@b(mailTo = "support@mail.example")
public class RenlenixApplication extends c {
    
    /**
     * Assigned once in onCreate and read by every static helper that calls getAppContext.
     */
    private static Context appContext;
    private static DatabaseProvider.Database database;
    /**
     * Preference key for the last version code this app recorded.
     */
    private static final String VERSION_CODE_KEY = "version_code";

    /**
     * Created on the first call to getPreferences and then reused for the life of the process.
     */
    @Deprecated
    private static SharedPreferences sharedPreferences;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns -1 when nothing has been stored yet or when preferences are unavailable; onCreate
     * treats -1 as a fresh install with nothing to migrate from.
     */
    public static int getStoredVersionCode() {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return -1;
        }
        return preferences.getInt(VERSION_CODE_KEY, -1);
    }

    @Deprecated
    @SuppressLint("InlinedApi")
    public static SharedPreferences getPreferences() {
        // The file name is the package name plus a fixed suffix, for example
        // "com.renlenix.application.ApplicationSharedPreferences"; mode 0 is Context.MODE_PRIVATE.
        if (sharedPreferences == null) {
            String name = getAppContext().getPackageName() + ".ApplicationSharedPreferences";
            int mode = 0;

            AppLog.debug("name: " + name + ", mode: " + mode);

            sharedPreferences = getAppContext().getSharedPreferences(
                    name, mode);
        }
        return sharedPreferences;
    }

    /**
     * Returns null if building the PendingIntent throws IllegalStateException, so callers must
     * handle a null result.
     */
    public static PendingIntent createServicePendingIntent(Context context,
            String action) {
        Intent intent = new Intent(context, RenleNixService.class);
        intent.setAction(action);
        PendingIntent pendingIntent = null;
        try {
            pendingIntent = PendingIntent.getService(context, 0, intent, 0);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return pendingIntent;
    }

    /**
     * Returns -1 if the package lookup fails, which is the same value getStoredVersionCode uses
     * for "nothing stored".
     */
    public static int getVersionCode() {
        int v = -1;
        try {
            v = getAppContext().getPackageManager().getPackageInfo(
                    getAppContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.warn(e.getMessage());
        }
        return v;
    }

    /**
     * Returns an empty string if the package lookup fails.
     */
    public static String getVersionName() {
        String v = "";
        try {
            v = getAppContext().getPackageManager().getPackageInfo(
                    getAppContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.warn(e.getMessage());
        }
        return v;
    }

    private void initAlbum() {
        com.yanzhenjie.album.b.q(com.yanzhenjie.album.c.c(appContext).d(new AlbumImageLoader()).c());
    }

    public static void initDebugMode() {
        u.F(DeviceFeatures.isMainFlavor() || DatabaseHelper.isDebugEnabled());
    }

    /**
     * Sets the stored sync version back to "0"; only the migrations for very old installs call
     * this.
     */
    private void resetSettings() {
        AppLog.info("");
        AppContext.getInstance().getSettings().setSyncVersion("0");
    }

    /**
     * Caches are cleared on every upgrade, and then at most one flavor's migration runs; if no
     * flavor check matches, only the cache clear happens.
     */
    private void migrate(int fromVersion, int toVersion) {
        AppLog.info("from " + fromVersion + " to " + toVersion);

        clearCaches();
        if (DeviceFeatures.isLegacyFlavor()) {
            migrateOlderThan2510(fromVersion, toVersion);
        } else if (DeviceFeatures.isSecondaryFlavor()) {
            migrateOlderThan470(fromVersion, toVersion);
        } else if (DeviceFeatures.isMainFlavor()) {
            migrateOlderThan5153(fromVersion, toVersion);
        }
    }

    private void clearCaches() {
        DatabaseHelper.clearCaches();
    }

    /**
     * Example: upgrading from 5100 runs the step, while upgrading from 5153 or later skips it.
     */
    private void migrateOlderThan5153(int fromVersion, int toVersion) {
        if (fromVersion < 5153) {
            e.e.l.c.a();
        }
    }

    /**
     * The thresholds add up: from 2200 both the reset and the second step run, from 2400 only the
     * second step runs, and from 2510 onward neither runs.
     */
    private void migrateOlderThan2510(int fromVersion, int toVersion) {
        if (fromVersion <= 2280) {
            resetSettings();
        }
        if (fromVersion < 2510) {
            e.e.l.c.a();
        }
    }

    /**
     * From 300 both steps run, from 400 only the second step runs, and from 470 onward neither
     * runs.
     */
    private void migrateOlderThan470(int fromVersion, int toVersion) {
        if (fromVersion <= 350) {
            resetSettings();
        }
        if (fromVersion < 470) {
            e.e.l.c.a();
        }
    }

    /**
     * After the delay, on the main looper, sets an RTC alarm to open MainActivity about one second
     * later and then ends the process so the alarm relaunches the app. FLAG_CANCEL_CURRENT with
     * the fixed request code 123456 replaces any restart that was scheduled earlier.
     */
    public static void restartApp(int delayMiliseconds) {
        final Handler handler = new Handler(getAppContext().getMainLooper());
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent i = new Intent(appContext, MainActivity.class);
                PendingIntent pi = PendingIntent.getActivity(appContext, 123456,
                        i, PendingIntent.FLAG_CANCEL_CURRENT);
                ((AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE)).set(
                        AlarmManager.RTC,
                        System.currentTimeMillis() + 1000,
                        pi);
                // The alarm must be set before this call, because it is held by AlarmManager and
                // outlives the process.
                System.exit(0);
            }
        }, delayMiliseconds);
    }

    public static void initImageCache() {
        e.b.a.e_2 builder = new e.b.a.e_2();
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        h_2 bitmapPool = new h_2(getAppContext(), 10 * 1024 * 1024);// 10
                                                                           // mb
        builder.i(bitmapPool);
    }

    /**
     * Does nothing when preferences are null.
     */
    public static void saveVersionCode(int version) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor e = preferences.edit();
        e.putInt(VERSION_CODE_KEY, version);
        if (Build.VERSION.SDK_INT > 8) {
            e.apply();
        }
        e.commit();
    }

    /**
     * Returns false instead of throwing when startService raises IllegalStateException, and true
     * once the start request has been handed over.
     */
    public static boolean startServiceAction(Context context, String action) {
        Intent intent = new Intent(context, RenleNixService.class);
        intent.setAction(action);
        try {
            context.startService(intent);
            return true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Has to come first, because the database open and every later static helper read this
        // context.
        appContext = getApplicationContext();
        database = DatabaseProvider.open(appContext);
        
        initDebugMode();

        AppLog.init();

        StartupTasks.run();

        // RenlenixMapFragment removes and re-adds an instance of this same provider class around
        // its map view.
        Security.addProvider(new n.a.g.o.b());
        try {
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            // preloading is best effort
        }

        try {
            Class.forName("e.e.c.a");
        } catch (ClassNotFoundException e) {
            // preloading is best effort
        }

        ErrorReporter.init();
        ImageCache.init();
        j_2.g(new com.vanniktech.emoji.g0.b());

        // handle versioning
        int versionCode = getVersionCode();
        // Example: installed 5200 and stored 5100 gives migrate(5100, 5200) and then saves 5200. A
        // fresh install (stored -1) skips migration and only saves the code.
        int storedVersionCode = getStoredVersionCode();
        if (versionCode > storedVersionCode && storedVersionCode != -1) {
            migrate(storedVersionCode, versionCode);
        }
        // The code is saved whenever it differs, including after a downgrade, so each upgrade's
        // migration runs only once.
        if (storedVersionCode != versionCode) {
            saveVersionCode(versionCode);
        }

        initAlbum();
        initImageCache();

        // A failure in file setup is only printed, and startup carries on.
        try {
            FileUtil.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
