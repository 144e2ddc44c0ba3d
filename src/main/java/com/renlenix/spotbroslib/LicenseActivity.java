/*
 * Shows the text of one bundled license, picked by an integer intent extra. The extra sets the
 * toolbar title and a raw resource id. The activity adds a headless LicenseTextFragment under a
 * fixed tag. That fragment reads the text on a background AsyncTask and then calls back into
 * updateLicenseView. While the text loads, the progress bar stays on screen; once it is ready, the
 * text view replaces it.
 */
package com.renlenix.spotbroslib;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renlenix.base.ToolbarActivity;
import com.renlenix.utils.FileUtil;

import lib.core.net.NetworkState;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;

public class LicenseActivity extends ToolbarActivity {

    /**
     * Intent extra read in onCreateActivity; values 1 to 4 select a license, and any other value
     * leaves licenseTitle null and licenseStringId 0.
     */
    static public final String LICENSE_IDENTIFIER_KEY = "LicenseIdentifier";

    private LicenseTextFragment licenseFragment;

    private TextView licenseTextView;
    private ProgressBar progressBar;

    private String licenseFileName;
    private int licenseStringId;
    private String licenseTitle;
    private int licenseIdentifier;

    /**
     * Holds the loaded text across activity recreation: setRetainInstance keeps this instance, so
     * its onCreate and the load run once, and a new activity finds the finished text by tag.
     */
    static public class LicenseTextFragment extends Fragment {

        private class LicenseLoadTask extends AsyncTask<Void, Void, Void> {

            private String fileName;
            private int fileId;
            private String loadedText;

            public LicenseLoadTask(String fileName, int fileId) {
                this.fileName = fileName;
                this.fileId = fileId;
            }

            @Override
            protected Void doInBackground(Void... params) {
                String licenseText = null;
                try {
                    if (fileName != null) {
                        licenseText = FileUtil.readFile(fileName);
                    } else {
                        licenseText = FileUtil.readRawResource(fileId);
                    }
                } catch (IOException e) {

                }
                loadedText = licenseText;
                return null;
            }

            /**
             * Runs on the UI thread; getActivity returns whichever activity currently hosts the
             * retained fragment, or null when detached, in which case the result is not shown.
             */
            protected void onPostExecute(Void param) {
                if (getActivity() != null) {
                    LicenseActivity activity = (LicenseActivity) getActivity();
                    licenseText = loadedText;
                    activity.updateLicenseView();
                }
            }
        }

        private String fileName;
        private int fileId;
        private String licenseText;

        /**
         * Arguments go into a Bundle so the framework can rebuild the fragment with the same
         * inputs.
         */
        public static LicenseTextFragment newInstance(String fileName, int fileId, String licenseText) {
            LicenseTextFragment f = new LicenseTextFragment();
            Bundle args = new Bundle();
            args.putString("fileName", fileName);
            args.putInt("fileId", fileId);
            args.putString("licenseText", licenseText);
            f.setArguments(args);
            return f;
        }

        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);

            fileName = getArguments().getString("fileName");
            licenseText = getArguments().getString("licenseText");
            fileId = getArguments().getInt("fileId");
            // With neither a file name nor a resource id there is nothing to read, so the view is
            // updated straight away with the licenseText argument.
            if (fileName == null && fileId == 0) {
                ((LicenseActivity) getActivity()).updateLicenseView();
            } else {
                LicenseLoadTask licenseLoadTask = new LicenseLoadTask(
                        fileName, fileId);
                licenseLoadTask.execute(new Void[]{null});
            }
        }
    }

    /**
     * Needs licenseFragment assigned and both views found first; a null licenseText leaves the
     * text view empty.
     */
    private void updateLicenseView() {
        progressBar.setVisibility(View.INVISIBLE);
        licenseTextView.setText(licenseFragment.licenseText);
        licenseTextView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.license_activity);
        licenseTextView = findViewById(R.id.textView);
        progressBar = findViewById(R.id.progressBar);

        this.licenseIdentifier = getIntent().getIntExtra(LICENSE_IDENTIFIER_KEY, 0);

        switch (this.licenseIdentifier) {
            case 1:
                licenseTitle = getString(R.string.view_pager_indicator_license);
                licenseStringId = R.raw.viewpagerindicator_license;
                break;
            case 2:
                licenseTitle = getString(R.string.pull_to_refresh_license);
                licenseStringId = R.raw.pull_to_refresh_license;
                break;
            case 3:
                licenseTitle = getString(R.string.android_asset_studio_license);
                licenseStringId = R.raw.android_asset_studio;
                break;
            case 4:
                licenseTitle = getString(R.string.sqlcipher_community_license);
                licenseStringId = R.raw.sqlcipher_community_edition;
                break;
        }

        FragmentManager fm = getSupportFragmentManager();
        // A fragment that survived recreation is reused here, so no second load starts.
        licenseFragment = (LicenseTextFragment) fm.findFragmentByTag("asyncTaskFragment");

        if (licenseFragment == null) {
            licenseFragment = LicenseTextFragment.newInstance(licenseFileName, licenseStringId, null);
            getSupportFragmentManager().beginTransaction().add(licenseFragment, "asyncTaskFragment").commit();
        }

        // Runs the add now, so the new fragment's onCreate has started the load before the check
        // at the end of this method.
        getSupportFragmentManager().executePendingTransactions();

        if (licenseTitle != null) {
            getSupportActionBar().setTitle(licenseTitle);
        }

        // Text that is already loaded, for example after rotation, is shown at once; otherwise
        // onPostExecute shows it later.
        if (licenseFragment.licenseText != null) {
            updateLicenseView();
        }
        setSupportProgressBarIndeterminateVisibility(false);
    }

    @Override
    public void onListUpdated(NetworkState.TaskCallbackItem status, int reqId, List<String> aliases) {
    }

}
