/*
 * Once location permission is granted, opens the map screen for the editor's sbCode with location
 * sharing turned off, and expects the result under request code 5.
 */
package com.renlenix.ui.activities;

import android.content.Intent;

import com.renlenix.application.PermissionUtils;

class SBMailEditorLocationAction extends PermissionUtils.LocationCallback {
    final SBMailEditorActivity editor;

    SBMailEditorLocationAction(SBMailEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onGranted() {
        Intent intent = new Intent(editor, LocationGoogleMapActivity.class);
        intent.putExtra("sbcode", editor.sbCode);
        intent.putExtra("intent_enabled_share_location", false);
        editor.startActivityForResult(intent, 5);
    }
}
