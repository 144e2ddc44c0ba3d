/*
 * Wraps Android runtime permission requests made through PermissionX. Each public request method
 * builds the permission list for the running API level and passes it to one of three request
 * paths. A result handler then maps the outcome onto a method of a PermissionCallback subclass:
 * the caller's onGranted, or a denial hook that mostly shows a settings dialog naming the app.
 * Dialogs go through the shared static currentDialog, so at most one rationale or settings dialog
 * shows at a time. A lifecycle observer dismisses that dialog when its activity is destroyed.
 * Request methods cast the activity to FragmentActivity or AppCompatActivity, so callers must pass
 * one of those.
 */
package com.renlenix.application;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.ContextThemeWrapper;

import androidx.annotation.RequiresApi;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.activities.ShowTermsActivity;
import com.renlenix.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils {

    /**
     * Key in the default shared preferences. A missing key or a true value means the one-time
     * contacts denial dialog may still be shown. False means it has already been shown.
     */
    private static final String deniedContactPermissionKey = "DENIED_CONTACT_PERMISION";
    /**
     * Holds the last created dialog even after it is dismissed, until its activity is destroyed;
     * the guards check isShowing rather than null.
     */
    public static AlertDialog currentDialog = null;

    /**
     * Clase base para todos los callbacks de permisos.
     */
    public static abstract class PermissionCallback {
        /**
         * Runs only when the result handler finds every requested permission in the granted list.
         * Each concrete callback must implement it.
         */
        public abstract void onGranted();
        /**
         * Runs for any outcome the handler does not send to onFineDenied or onBackgroundRationale.
         * Most subclasses below implement it as a settings dialog whose message is formatted with
         * the app name.
         */
        public abstract void onDenied(Activity activity);

        // Permisos específicos (con fallback por defecto)
        public void onBackgroundRationale(Activity activity) {}
        /**
         * Only handleLocationResult calls this, when coarse location is granted and fine location
         * is denied. The empty default means a plain PermissionCallback ignores that outcome.
         */
        public void onFineDenied(Activity activity) {}
        /**
         * Runs from the cancel or learn more buttons of the dialogs built here. The settings
         * dialog's positive button does not call it.
         */
        public void onCancel() {}
    }

    /**
     * Shows a settings dialog on every contacts denial. ContactsDeniedCallback instead shows one
     * only while its preference flag is still true.
     */
    public static abstract class ContactsCallback extends PermissionCallback {
        @Override
        public void onDenied(Activity activity) {
            // From API 33 the v2 string is used, and below it the older one. Camera, storage and
            // mic use the same version split.
            showSettingsDialog(activity, (Build.VERSION.SDK_INT < 33 ?
                    activity.getString(R.string.send_contacts_permission, activity.getString(R.string.app_name)) :
                    activity.getString(R.string.send_contacts_permission_v2, activity.getString(R.string.app_name))), this);
        }
    }

    public static abstract class VideoCallCallback extends PermissionCallback {
        @Override
        public void onDenied(Activity activity) {
            showSettingsDialog(activity, activity.getString(R.string.video_call_permission, activity.getString(R.string.app_name)), this);
        }
    }

    public static abstract class AudioCallCallback extends PermissionCallback {
        @Override
        public void onDenied(Activity activity) {
            showSettingsDialog(activity, activity.getString(R.string.call_permission, activity.getString(R.string.app_name)), this);
        }
    }

    public static abstract class ContactsDeniedCallback extends PermissionCallback {
        @Override
        public void onDenied(Activity activity) {
            // The flag defaults to true, so the first denial shows the dialog. The flag is stored
            // as false before the dialog opens, so later denials do nothing at all. Example: two
            // denials give one dialog and one silent return.
            boolean shouldShow = PreferenceManager.getDefaultSharedPreferences(RenleNixApplication.getAppContext())
                    .getBoolean(deniedContactPermissionKey, true);
            if (shouldShow) {
                PreferenceManager.getDefaultSharedPreferences(RenleNixApplication.getAppContext())
                        .edit().putBoolean(deniedContactPermissionKey, false).apply();
                showSettingsDialog(activity, activity.getString(R.string.only_contacts_permission_rejected, activity.getString(R.string.app_name)), this);
            }
        }
    }

    /**
     * Leaves onDenied abstract, so each subclass must decide what a notification denial does.
     */
    public static abstract class NotificationCallback extends PermissionCallback {
    }

    public static abstract class LocationCallback extends PermissionCallback {
        @Override
        public void onDenied(Activity activity) {
            showSettingsDialog(activity, activity.getString(R.string.location_permission, activity.getString(R.string.app_name)), this);
        }

        /**
         * Shows a different message from the full denial, for the case where only coarse location
         * was granted.
         */
        @Override
        public void onFineDenied(Activity activity) {
            showSettingsDialog(activity, activity.getString(R.string.location_permission_fine_denied, activity.getString(R.string.app_name)), this);
        }
    }

    public static abstract class CameraCallback extends PermissionCallback {
        @Override
        public void onDenied(Activity activity) {
            showSettingsDialog(activity, (Build.VERSION.SDK_INT < 33 ?
                    activity.getString(R.string.camera_permission, activity.getString(R.string.app_name)) :
                    activity.getString(R.string.camera_permission_v2, activity.getString(R.string.app_name))), this);
        }
    }

    public static abstract class StorageCallback extends PermissionCallback {
        @Override
        public void onDenied(Activity activity) {
            showSettingsDialog(activity, (Build.VERSION.SDK_INT < 33 ?
                    activity.getString(R.string.storage_permission, activity.getString(R.string.app_name)) :
                    activity.getString(R.string.read_media_allType_permission, activity.getString(R.string.app_name))), this);
        }
    }

    public static abstract class MicCallback extends PermissionCallback {
        @Override
        public void onDenied(Activity activity) {
            showSettingsDialog(activity, (Build.VERSION.SDK_INT < 33 ?
                    activity.getString(R.string.mic_permission, activity.getString(R.string.app_name)) :
                    activity.getString(R.string.mic_permission_v2, activity.getString(R.string.app_name))), this);
        }
    }

    public static abstract class CallPhoneCallback extends PermissionCallback {
        @Override
        public void onDenied(Activity activity) {
            showSettingsDialog(activity, activity.getString(R.string.call_phone_permission_denied, activity.getString(R.string.app_name)), this);
        }
    }

    public static abstract class ReadMediaCallback extends PermissionCallback {
        @Override
        public void onDenied(Activity activity) {
            showSettingsDialog(activity, activity.getString(R.string.read_media_allType_permission, activity.getString(R.string.app_name)), this);
        }
    }

    public static abstract class ReadAudioCallback extends PermissionCallback {
        @Override
        public void onDenied(Activity activity) {
            showSettingsDialog(activity, activity.getString(R.string.read_media_audio_permission, activity.getString(R.string.app_name)), this);
        }
    }

    public static abstract class MediaImageCallback extends PermissionCallback {
        @Override
        public void onDenied(Activity activity) {
            showSettingsDialog(activity, activity.getString(R.string.read_media_image_or_video_permission, activity.getString(R.string.app_name)), this);
        }
    }

    /**
     * requestLocation uses this callback. On API 29 and above, its three overrides match the three
     * outcomes of handleBackgroundLocationResult. Below 29 the request goes through
     * handleLocationResult, so only onGranted, onFineDenied and onDenied can run.
     */
    public abstract static class BackgroundLocationCallback extends PermissionCallback {
        @Override
        public void onBackgroundRationale(Activity activity) {
            showSettingsDialog(activity, activity.getString(R.string.background_location_permission_denied, activity.getString(R.string.app_name)), this);
        }

        @Override
        public void onDenied(Activity activity) {
            showSettingsDialog(activity, activity.getString(R.string.location_permission, activity.getString(R.string.app_name)), this);
        }

        @Override
        public void onFineDenied(Activity activity) {
            showSettingsDialog(activity, activity.getString(R.string.location_permission_fine_denied, activity.getString(R.string.app_name)), this);
        }
    }

    // === MÉTODOS DE SOLICITUD DE PERMISOS ===

    public static void requestContacts(Activity activity, ContactsCallback callback) {
        // Below API 33, storage write access is asked together with contacts, so onGranted needs
        // both permissions. From 33 only READ_CONTACTS is asked.
        List<String> permissions = Build.VERSION.SDK_INT < 33
                ? asList(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                : asList(Manifest.permission.READ_CONTACTS);
        requestPermissions(activity, permissions, callback);
    }

    public static void requestVideoCall(Activity activity, VideoCallCallback callback) {
        List<String> permissions = asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        requestPermissions(activity, permissions, callback);
    }

    public static void requestAudioCall(Activity activity, AudioCallCallback callback) {
        List<String> permissions = asList(Manifest.permission.RECORD_AUDIO);
        requestPermissions(activity, permissions, callback);
    }

    public static void requestWriteContacts(Activity activity, ContactsDeniedCallback callback) {
        // Uses the single-permission path, so granted means the first granted entry is
        // WRITE_CONTACTS.
        requestSinglePermission(activity, Manifest.permission.WRITE_CONTACTS, callback);
    }

    public static void requestReadContacts(Activity activity, ContactsDeniedCallback callback) {
        requestSinglePermission(activity, Manifest.permission.READ_CONTACTS, callback);
    }

    public static void requestStorage(Activity activity, StorageCallback callback) {
        // Below API 33 a single WRITE_EXTERNAL_STORAGE request is made. From 33 the three media
        // read permissions must all be granted for onGranted.
        if (Build.VERSION.SDK_INT < 33) {
            requestSinglePermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, callback);
        } else {
            List<String> permissions = asList(
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            );
            requestPermissions(activity, permissions, callback);
        }
    }

    /**
     * The READ_MEDIA permissions exist from API 33, so callers must check the level before
     * calling.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static void requestReadImages(Activity activity, MediaImageCallback callback) {
        requestPermissions(activity, asList(Manifest.permission.READ_MEDIA_IMAGES), callback);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static void requestMediaImages(Activity activity, MediaImageCallback callback) {
        // Delegates unchanged, so both entry points make the same request and use the same denial
        // message.
        requestReadImages(activity, callback);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static void requestReadAudio(Activity activity, ReadAudioCallback callback) {
        requestPermissions(activity, asList(Manifest.permission.READ_MEDIA_AUDIO), callback);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static void requestReadMedia(Activity activity, ReadMediaCallback callback) {
        // The order of the list does not matter, because the handler checks membership with
        // containsAll.
        List<String> permissions = asList(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO
        );
        requestPermissions(activity, permissions, callback);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static void requestNotifications(Activity activity, NotificationCallback callback) {
        // Needs API 33. NotificationCallback supplies no denial dialog of its own.
        requestPermissions(activity, asList(Manifest.permission.POST_NOTIFICATIONS), callback);
    }

    public static void requestLocation(Activity activity, BackgroundLocationCallback callback) {
        // ACCESS_BACKGROUND_LOCATION exists from API 29. Older devices ask only fine and coarse
        // access and use the fine/coarse handler. Newer devices ask all three and use the
        // background handler.
        if (Build.VERSION.SDK_INT < 29) {
            List<String> permissions = asList(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            );
            requestPermissionsWithFine(activity, permissions, callback);
        } else {
            List<String> permissions = asList(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
            );
            requestPermissionsWithBackground(activity, permissions, callback);
        }
    }

    public static void requestForegroundLocation(Activity activity, LocationCallback callback) {
        List<String> permissions = asList(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        );
        // The fine/coarse handler can report a coarse-only grant through onFineDenied instead of
        // onDenied.
        requestPermissionsWithFine(activity, permissions, callback);
    }

    public static void requestCamera(Activity activity, CameraCallback callback) {
        List<String> permissions = Build.VERSION.SDK_INT < 33
                ? asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                : asList(Manifest.permission.CAMERA);
        requestPermissions(activity, permissions, callback);
    }

    public static void requestCameraAndMic(Activity activity, CameraCallback callback) {
        // A denial shows the camera message even though the mic is also requested, because the
        // callback is a CameraCallback.
        List<String> permissions = Build.VERSION.SDK_INT < 33
                ? asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                : asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        requestPermissions(activity, permissions, callback);
    }

    public static void requestMic(Activity activity, MicCallback callback) {
        List<String> permissions = Build.VERSION.SDK_INT < 33
                ? asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                : asList(Manifest.permission.RECORD_AUDIO);
        requestPermissions(activity, permissions, callback);
    }

    public static void requestCallPhone(Activity activity, CallPhoneCallback callback) {
        // Needs CALL_PHONE in the granted list for onGranted.
        requestPermissions(activity, asList(Manifest.permission.CALL_PHONE), callback);
    }

    private static void requestSinglePermission(Activity activity, String permission, PermissionCallback callback) {
        // Casts to AppCompatActivity, which is narrower than the FragmentActivity cast used by the
        // list paths. Passing any other activity throws ClassCastException.
        PermissionBuilder builder = PermissionX.init((AppCompatActivity) activity)
                .permissions(permission);
        // Only a LocationCallback gets the explain-reason hook. Other callbacks go straight to the
        // system prompt.
        if (callback instanceof LocationCallback) {
            builder = withRationale(activity, callback, builder);
        }
        builder.request((granted, grantedList, deniedList) ->
                handleSinglePermissionResult(callback, permission, activity, granted, grantedList, deniedList));
    }

    private static void showPreviousLocationDialog(Activity activity, PermissionCallback callback, ExplainScope cb, List<String> list) {
        // The app name is passed four times as the four format arguments of the message string.
        String message = activity.getString(R.string.dlg_previous_location_premission,
                activity.getString(R.string.app_name),
                activity.getString(R.string.app_name),
                activity.getString(R.string.app_name),
                activity.getString(R.string.app_name)
        );
        // After this the request depends on the rationale dialog's buttons, both of which end in
        // onCancel.
        showRationaleDialog(activity, message, callback);
    }

    @NonNull
    private static PermissionBuilder withRationale(Activity activity, PermissionCallback callback, PermissionBuilder builder) {
        // PermissionX invokes this lambda when it decides a reason should be explained. The method
        // returns the same builder with that hook attached.
        return builder.onExplainRequestReason((cb, list) -> {
            showPreviousLocationDialog(activity, callback, cb, list);
        });
    }

    public static void requestPermissions(Activity activity, List<String> permissions, PermissionCallback callback) {
        // The result lambda captures the original list, so the handler compares against exactly
        // the permissions that were asked.
        PermissionX.init((FragmentActivity) activity)
                .permissions(permissions)
                .request((granted, grantedList, deniedList) ->
                        handleMultiplePermissionResult(callback, permissions, activity, granted, grantedList, deniedList));
    }

    public static void requestPermissionsWithBackground(Activity activity, List<String> permissions, PermissionCallback callback) {
        // On API 29 and above, results go to the handler that can report onBackgroundRationale.
        PermissionX.init((FragmentActivity) activity)
                .permissions(permissions)
                .request((granted, grantedList, deniedList) ->
                        handleBackgroundLocationResult(callback, permissions, activity, granted, grantedList, deniedList));
    }

    public static void requestPermissionsWithFine(Activity activity, List<String> permissions, PermissionCallback callback) {
        // Results go to the handler that separates a coarse-only grant from a full denial.
        PermissionX.init((FragmentActivity) activity)
                .permissions(permissions)
                .request((granted, grantedList, deniedList) ->
                        handleLocationResult(callback, permissions, activity, granted, grantedList, deniedList));
    }

    // === MANEJADORES DE RESULTADOS ===

    private static void handleSinglePermissionResult(PermissionCallback callback, String permission, Activity activity, boolean granted, List<String> grantedList, List<String> deniedList) {
        // Granting requires the first granted entry to equal the requested permission. A null
        // callback means neither branch runs.
        if (callback != null && granted && grantedList.size() > 0 && grantedList.get(0).equals(permission)) {
            callback.onGranted();
        } else if (callback != null) {
            callback.onDenied(activity);
        }
    }

    private static void handleMultiplePermissionResult(PermissionCallback callback, List<String> permissions, Activity activity, boolean granted, List<String> grantedList, List<String> deniedList) {
        // onGranted needs every requested permission in the granted list, in any order. A null
        // callback gets no notification at all.
        if (callback != null && granted && grantedList.containsAll(permissions)) {
            callback.onGranted();
        } else if (callback != null) {
            callback.onDenied(activity);
        }
    }

    private static void handleLocationResult(PermissionCallback callback, List<String> permissions, Activity activity, boolean granted, List<String> grantedList, List<String> deniedList) {
        // The coarse flag is true when coarse is in the granted list. The fine flag is true when
        // fine is in the denied list, or when the denied list is empty. Example: fine denied and
        // coarse granted sets both flags, so onFineDenied runs. Both denied leaves the coarse flag
        // false, so onDenied runs.
        boolean isAccessCoarseLocalizationPermissionGranted = (!grantedList.isEmpty()) ? grantedList.contains(Manifest.permission.ACCESS_COARSE_LOCATION) : false;
        boolean isAccessFineLocalizationPermissionDenied = (!deniedList.isEmpty()) ? deniedList.contains(Manifest.permission.ACCESS_FINE_LOCATION) : true;
        if (callback != null && granted && grantedList.containsAll(permissions)) {
            callback.onGranted();
        }
        else if (callback != null && isAccessFineLocalizationPermissionDenied && isAccessCoarseLocalizationPermissionGranted) {
            callback.onFineDenied(activity);
        }
        else if (callback != null) {
            callback.onDenied(activity);
        }
    }

    private static void handleBackgroundLocationResult(PermissionCallback callback, List<String> permissions, Activity activity, boolean granted, List<String> grantedList, List<String> deniedList) {
        // Below API 29 this handler invokes no callback method.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // Both flags test only ACCESS_BACKGROUND_LOCATION. The first is true when it is in the
            // granted list. The second is true when it is in the denied list, or when the denied
            // list is empty.
            boolean isAccessCoarseLocalizationPermissionGranted = (!grantedList.isEmpty()) ? grantedList.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) : false;
            boolean isAccessFineLocalizationPermissionDenied = (!deniedList.isEmpty()) ? deniedList.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) : true;

            // Granted only when all three location permissions come back granted, in any order;
            // anything else falls to the background or generic denial path.
            if (callback != null && granted && grantedList.containsAll(permissions)) {
                callback.onGranted();
            } else if (callback != null && !isAccessCoarseLocalizationPermissionGranted && isAccessFineLocalizationPermissionDenied) {
                callback.onBackgroundRationale(activity);
            } else if (callback != null) {
                callback.onDenied(activity);
            }
        }
    }

    // === MÉTODOS DE UI Y UTILIDADES ===

    public static void showRationaleDialog(Activity activity, String message, PermissionCallback callback) {
        // A dialog already showing wins. A second request arriving meanwhile is dropped without
        // any callback being invoked.
        if (currentDialog != null && currentDialog.isShowing()) return;
        // A null or finishing activity is skipped the same way, so no callback runs.
        if (activity == null || activity.isFinishing()) return;

        // The theme is applied by wrapping the context. The settings dialog instead passes its
        // theme straight to the builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialog));
        builder.setTitle(R.string.attention);
        builder.setMessage(message);

        builder.setNeutralButton(R.string.learn_more, (dialog, which) ->
                onLearnMoreClicked(activity, callback, dialog, which));
        builder.setNegativeButton(R.string.btn_cancel, (dialog, which) ->
                onNegativeClicked(callback, dialog, which));
        // Back presses and outside taps cannot close the dialog. Only the two buttons can, and
        // both end in onCancel.
        builder.setCancelable(false);

        // The dialog is stored before show so the guard above sees it. releaseOnDestroy dismisses
        // it and clears the field when this activity is destroyed.
        currentDialog = builder.create();
        releaseOnDestroy(activity, currentDialog);
        currentDialog.show();
    }

    public static void showSettingsDialog(Activity activity, String message, PermissionCallback callback) {
        if (currentDialog != null && currentDialog.isShowing()) return;
        if (activity == null || activity.isFinishing()) return;

        // Uses the same one-at-a-time guard and lifecycle release as the rationale dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogCornerRodious2);
        builder.setTitle(R.string.attention);
        builder.setMessage(message);

        builder.setPositiveButton(R.string.activate_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Opens this app's details page in system settings. A failure to start it is
                    // printed and onCancel is not called.
                    Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    myAppSettings.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(myAppSettings);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Cancel is the neutral button here but the negative button in the rationale dialog. Both
        // paths dismiss the dialog and call onCancel.
        builder.setNeutralButton(R.string.btn_cancel, (dialog, which) ->
                onCancelClicked(callback, dialog, which));
        builder.setCancelable(false);

        currentDialog = builder.create();
        releaseOnDestroy(activity, currentDialog);
        currentDialog.show();
    }

    private static void onNegativeClicked(PermissionCallback callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The callback must not be null here, because onCancel is called on it directly.
        callback.onCancel();
    }

    private static void onLearnMoreClicked(Activity activity, PermissionCallback callback, DialogInterface dialog, int which) {
        // Starts the terms screen with the location HTML text read from assets, which is null if
        // the read failed. The dialog then closes and onCancel runs, so the permission flow ends
        // either way.
        Intent intent = new Intent(activity, ShowTermsActivity.class);
        intent.putExtra("ShowTermsActivity.ACTIVITY_INPUT_URL", PermissionUtils.readLocationTermsHtml(activity));
        intent.putExtra("ShowTermsActivity.ACTIVITY_INPUT_HIDE_BUTTONS", true);
        activity.startActivity(intent);
        dialog.dismiss();
        callback.onCancel();
    }

    private static void onCancelClicked(PermissionCallback callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The callback must not be null here, because onCancel is called on it directly.
        callback.onCancel();
    }

    public static String readLocationTermsHtml(Context context) {
        String result = null;
        // The language code is upper-cased before the comparison. Example: locale es_MX gives es,
        // then ES, which loads Location_ES.html. Any other language, such as pt, loads
        // Location_EN.html.
        String language = context.getResources().getConfiguration().locale.getLanguage().toUpperCase();
        try {
            if (language.equals("ES")) {
                result = FileUtils.readStream(context.getAssets().open("Location_ES.html"));
            } else {
                result = FileUtils.readStream(context.getAssets().open("Location_EN.html"));
            }
        } catch (IOException e) {
            // An unreadable asset is printed and the method returns null.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns a mutable ArrayList copy, not the fixed-size Arrays.asList view; the result handlers
     * check that the granted list contains all of it.
     */
    public static List<String> asList(String... permissions) {
        return new ArrayList<>(Arrays.asList(permissions));
    }

    private static void releaseOnDestroy(Activity activity, AlertDialog dialog) {
        // For activities that are not lifecycle owners, no observer is added. The dialog then
        // stays in currentDialog after the activity is destroyed.
        if (!(activity instanceof LifecycleOwner)) return;
        ((LifecycleOwner) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                // The observer removes itself, so it runs once for its dialog.
                owner.getLifecycle().removeObserver(this);
                // The field is cleared only when this dialog is still current. A newer dialog that
                // replaced it is left for its own observer.
                if (currentDialog == dialog) {
                    dialog.dismiss();
                    currentDialog = null;
                }
            }
        });
    }

    /**
     * May return a dismissed dialog rather than null, so check isShowing before relying on it.
     */
    public static AlertDialog getCurrentDialog() {
        return currentDialog;
    }
}
