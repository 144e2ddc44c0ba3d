package com.renlenix.spotbroslib;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.ThemeUtils;
import com.renlenix.ui.activities.ShowTermsActivity;
import com.renlenix.base.ToolbarActivity;
import com.renlenix.views.ListItemWithIconView;

import lib.core.net.NetworkState;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class AboutActivity extends ToolbarActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.about_renlenix_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ListItemWithIconView contactItem = findViewById(R.id.contactUsButton);
        TextView versionTv = findViewById(R.id.versionTextView);
        
        contactItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds a mailto URI for the support address and lets the user choose an email
                // app through a chooser.
                String emailTo = getString(R.string.support_email);
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailTo, null));
                
                try {
                    startActivity(Intent.createChooser(intent, "Send a mail ..."));
                } catch (ActivityNotFoundException e) {
                    // If starting the chooser throws ActivityNotFoundException, an on-screen
                    // message is shown instead of crashing.
                    showMessage(getString(R.string.could_not_find_email_application), true);
                }
            }
        });
        
        findViewById(R.id.termsOfUse).setOnClickListener(new View.OnClickListener() {
        	  @Override
              public void onClick(View v) {
        		  Intent intent = new Intent(AboutActivity.this, ShowTermsActivity.class);
        		  // Passes true under the key that carries ShowTermsActivity's name and
        		  // "HIDE_BUTTONS".
        		  intent.putExtra("ShowTermsActivity.ACTIVITY_INPUT_HIDE_BUTTONS", true);
                  startActivity(intent);
              }
          });
        
        int vCode = RenleNixApplication.getAppVersionCode();
        String vName = RenleNixApplication.getAppVersionName();

        // Produces text such as "2.5.1 (5153)".
        versionTv.setText(vName + " (" + vCode + ")");

        View testModeTv = findViewById(R.id.connectedToTestWarning);

        // Hidden unconditionally; this screen never shows the warning.
        testModeTv.setVisibility(View.GONE);
        
        GregorianCalendar calendar = new GregorianCalendar();
        int currentYear = calendar.get(Calendar.YEAR);
        
        TextView copyrightTv = (TextView)findViewById(R.id.copyright);
        copyrightTv.setText(getString(R.string.copyright_renlenix_technologies, currentYear));

        Window window = getWindow();
        // The translucent-status flag has to be cleared and the system-bar-background flag set, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ThemeUtils.getColorPrimary(this));
    }


    /**
     * Request states are not used on this screen.
     */
    @Override
    public void onListUpdated(NetworkState.TaskCallbackItem item, int eventType, List<String> ids) {}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is handled here, and it just closes the screen; all other items go to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
