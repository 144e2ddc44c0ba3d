/*
 * Displays terms of service in a web view and reports whether the user accepted them. The content
 * comes from a URL in the intent, from inline HTML passed in that same extra, or, when none is
 * given, from a bundled asset chosen by the device language. Accept sets RESULT_OK and reject
 * RESULT_CANCELED, both finishing the activity, and an extra can hide both buttons. When loading
 * reaches 100 percent the buttons are enabled, the progress bar fades out and the page fades in.
 */
package com.renlenix.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.renlenix.base.ThemeUtils;
import com.renlenix.base.ToolbarActivity;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.FileUtil;

import lib.core.net.NetworkState;

import java.io.IOException;
import java.util.List;

public class ShowTermsActivity extends ToolbarActivity {

    /**
     * EXTRA_INPUT_URL may hold either a URL or a whole HTML document; EXTRA_HIDE_BUTTONS counts as
     * false when absent.
     */
    public static final String EXTRA_INPUT_URL = "ShowTermsActivity.ACTIVITY_INPUT_URL";
    public static final String EXTRA_HIDE_BUTTONS = "ShowTermsActivity.ACTIVITY_INPUT_HIDE_BUTTONS";

    private WebView webView;
    private ProgressBar progressBar;
    private Button acceptButton;
    private Button rejectButton;

    /**
     * Views and listeners are wired up before loadContent starts loading, so the progress callback
     * finds the buttons and progress bar already assigned.
     */
    private void loadTerms() {
        String termsUrl = this.getIntent().hasExtra(EXTRA_INPUT_URL) ? this.getIntent().getExtras().getString(EXTRA_INPUT_URL) : null;
        boolean hideButtons = this.getIntent().hasExtra(EXTRA_HIDE_BUTTONS) ? this.getIntent().getExtras().getBoolean(EXTRA_HIDE_BUTTONS) : false;
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.acceptButton = (Button) findViewById(R.id.acceptButton);
        this.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowTermsActivity.this.setResult(Activity.RESULT_OK);
                ShowTermsActivity.this.finish();
            }
        });
        this.rejectButton = (Button) findViewById(R.id.rejectButton);
        this.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowTermsActivity.this.setResult(Activity.RESULT_CANCELED);
                ShowTermsActivity.this.finish();
            }
        });
        // Hidden buttons leave no way to return a result except leaving the screen, so the caller
        // gets no RESULT_OK from this path.
        if (hideButtons) {
            this.acceptButton.setVisibility(View.GONE);
            this.rejectButton.setVisibility(View.GONE);
        }
        this.webView = (WebView) findViewById(R.id.webView);
        // Progress reports arrive repeatedly during a load; only the report of 100 enables the
        // buttons and swaps the progress bar for the page.
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    ShowTermsActivity.this.acceptButton.setEnabled(true);
                    ShowTermsActivity.this.rejectButton.setEnabled(true);
                    ShowTermsActivity.this.progressBar.setVisibility(View.INVISIBLE);
                    ShowTermsActivity.this.webView.setVisibility(View.VISIBLE);
                    ShowTermsActivity.this.progressBar.startAnimation(AnimationUtils.loadAnimation(ShowTermsActivity.this, android.R.anim.fade_out));
                    ShowTermsActivity.this.webView.startAnimation(AnimationUtils.loadAnimation(ShowTermsActivity.this, android.R.anim.fade_in));
                }
            }
        });
        loadContent(termsUrl);
        this.webView.getSettings().setUseWideViewPort(true);
    }

    private void loadContent(String url) {
        // Upper-casing the language code lets a Spanish locale compare equal to ES.
        String lan = getResources().getConfiguration().locale.getLanguage().toUpperCase();
        // With no URL the bundled terms are shown, Spanish for ES and English for any other
        // language; a read failure is only printed and nothing is loaded.
        if (url == null) {

            try {
                if (lan.equals("ES")) {
                    String data = FileUtil.readStream(
                            getApplicationContext().getAssets().open("Tos_ES.html")
                    );
                    this.webView.loadData(data, "text/html", "UTF-8");
                } else {
                    String data = FileUtil.readStream(
                            getApplicationContext().getAssets().open("Tos_EN.html")
                    );
                    this.webView.loadData(data, "text/html", "UTF-8");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Input containing the lowercase doctype marker is loaded as inline HTML data;
            // anything else is loaded as a URL.
            if (url.contains("<!doctype html>")) {
                this.webView.loadData(url, "text/html", "UTF-8");
            } else {
                this.webView.loadUrl(url);
            }

        }

    }

    @Override
    protected void onCreateContent(Bundle icicle) {
        setContentView(R.layout.show_terms_activity);
        loadTerms();

        // set status bar colour
        Window window = getWindow();
        // Clearing translucency and letting the window draw system bar backgrounds is what makes
        // the primary dark status bar colour take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ThemeUtils.getColorPrimaryDark(this));
    }

    @Override
    public void onListUpdated(NetworkState.TaskCallbackItem item, int event, List<String> ids) {
        //ignore
    }

}
