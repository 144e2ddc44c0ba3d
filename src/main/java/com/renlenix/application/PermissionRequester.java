package com.renlenix.application;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;

/**
 * Asks for the permissions a screen needs before it goes on, and calls back once they are
 * granted. A denial calls nothing back.
 */
public class PermissionRequester {

    public interface OnCameraPermissionListener {
        void onPermissionGranted();
    }

    /**
     * Writing the files the user saves or shares. From Android 10 on no permission is needed, so
     * the listener is called at once.
     */
    public static void requestPermission(Activity activity, final OnCameraPermissionListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            listener.onPermissionGranted();
            return;
        }
        Dexter.withContext(activity)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        listener.onPermissionGranted();
                    }
                })
                .check();
    }
}
