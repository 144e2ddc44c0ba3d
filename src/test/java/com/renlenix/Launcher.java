package com.renlenix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the Application that the manifest names, launches the
 * manifest's launcher activity, follows the activities it hands over to, prints the view tree of
 * the screen it ends on and writes a PNG of it to target/screen.png.
 * Run with {@code mvn -q test -Dtest=Launcher}; the normal test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /** Activities started by the launcher that are followed, at most. */
    private static final int MAX_HANDOVERS = 5;

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        printTree(screen.getWindow().getDecorView(), "");
        File png = new File("target/screen.png");
        writePng(screen.getWindow().getDecorView(), png);
        System.out.println("Screen: " + screen.getClass().getName() + " -> " + png.getAbsolutePath());
    }

    /** Starts the program as the device would and returns the activity on screen. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            fail("src/main/AndroidManifest.xml declares no launcher activity (an <activity> with an"
                    + " intent-filter of action MAIN and category LAUNCHER) for package "
                    + app.getPackageName() + ": nothing to start.");
        }
        createProviders(app);
        Activity current = start(intent);
        for (int i = 0; i < MAX_HANDOVERS; i++) {
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null || !current.isFinishing()) {
                break;
            }
            System.out.println(current.getClass().getName() + " hands over to " + next.getComponent());
            current = start(next);
        }
        return current;
    }

    /**
     * Creates the content providers the manifest declares, as the system does for an app's
     * process (Robolectric leaves them out).
     */
    public static void createProviders(Application app) throws Exception {
        android.content.pm.PackageInfo info = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS);
        if (info.providers == null) {
            return;
        }
        for (android.content.pm.ProviderInfo provider : info.providers) {
            Class<?> type;
            try {
                type = Class.forName(provider.name);
            } catch (ClassNotFoundException e) {
                System.out.println("Provider " + provider.name + " is not in the build");
                continue;
            }
            Robolectric.buildContentProvider(type.asSubclass(android.content.ContentProvider.class)).create(provider);
        }
    }

    private static Activity start(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            fail("No activity in the manifest answers " + intent);
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            fail("The manifest names " + info.activityInfo.name + ", which is not in the build.");
            return null;
        }
        System.out.println("Launching " + type.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    public static void printTree(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof android.widget.TextView) {
            CharSequence text = ((android.widget.TextView) view).getText();
            if (text != null && text.length() > 0) {
                line.append(" \"").append(text).append('"');
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), indent + "  ");
            }
        }
    }

    public static void writePng(View view, File file) throws Exception {
        if (view.getWidth() == 0) {
            // A view no window laid out (a dialog's): lay it out at the screen's width.
            android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
            view.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
