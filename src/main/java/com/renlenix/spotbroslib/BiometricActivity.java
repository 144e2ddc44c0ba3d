/*
 * Lock screen that blocks the app until biometric authentication succeeds. On creation it tints
 * the status bar, fills the blocked-access texts with the app name and starts a BiometricHelper
 * prompt; the unlock button shows the prompt again. Pressing Back goes to the home screen instead
 * of revealing the activity underneath, and once the screen is stopped its window is marked
 * secure.
 */
package com.renlenix.spotbroslib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renlenix.base.ThemeUtils;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.BiometricHelper;

public class BiometricActivity extends AppCompatActivity {

    private Window window;
    private BiometricHelper biometricHelper;

    private void setupViews() {
        View buttonView = findViewById(R.id.ixnolinUnlock);

        TextView titleTv = (TextView)findViewById(R.id.ixnolinBlock);
        // Both texts insert the app name as a format argument.
        titleTv.setText(getString(R.string.biometric_blocked_access, getString(
                R.string.app_name)));

        TextView descriptionTv = (TextView)findViewById(R.id.ixnolinBlockDescription);
        descriptionTv.setText(getString(R.string.biometric_blocked_access_description, getString(
                R.string.app_name)));

        buttonView.setOnClickListener(v -> onUnlockClicked(v));
    }

    private void onUnlockClicked(View v) {
        biometricHelper.showPrompt();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes this screen; it launches the home screen in
        // a new task instead.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ThemeUtils.getPrimaryColor(this));

        setContentView(R.layout.biometric_activity);
        setupViews();

        // The helper is set up after the views exist so the unlock button can reuse it; it is
        // initialised in this order: executor, prompt, authenticate.
        biometricHelper = new BiometricHelper(this);
        biometricHelper.initExecutor();
        biometricHelper.initPrompt();
        biometricHelper.authenticate();
    }

    @Override
    protected void onStop() {
        AppLog.debug("lifecycle- ");

        super.onStop();

        // From this point FLAG_SECURE keeps the window contents out of screenshots and the
        // recent-apps thumbnail.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
