/*
 * Shows the page from the intent's url in a WebView and closes the screen as soon as the page
 * tries to navigate anywhere else. JavaScript and wide viewport are enabled. The progress bar is
 * hidden and the WebView shown when loading reaches 100. Camera and microphone capture are granted
 * only to pages whose origin matches the launch URL, and the status bar is tinted with the theme's
 * dark primary color.
 */
package com.renlenix.spotbroslib;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renlenix.base.BaseActivity;
import com.renlenix.base.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class WebViewActivity extends BaseActivity {

    /**
     * Key of the URL to load; when it is absent, every permission request is denied.
     */
    public static final String EXTRA_URL = "url";

    private WebView webView;
    private ProgressBar progressBar;


    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.application_browser_fragment);

        webView = (WebView)findViewById(R.id.browserWebView);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        final String url = getIntent().getStringExtra(EXTRA_URL);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Only these two resources can ever be granted; any other requested resource is
                // dropped.
                String[] allowedPermissions = {
                        PermissionRequest.RESOURCE_VIDEO_CAPTURE,
                        PermissionRequest.RESOURCE_AUDIO_CAPTURE
                };

                if (Build.VERSION.SDK_INT >= 21) {
                    // Origins must match in scheme, host and port, so a request from the same
                    // scheme and host with an explicit port 8443 fails when the launch URL gives
                    // no port.
                    if (url == null || !sameOrigin(request.getOrigin(), Uri.parse(url))) {
                        request.deny();
                        return;
                    }

                    // Example: a request for video capture plus a protected media ID grants only
                    // video capture, and a request holding neither allowed resource is denied.
                    List<String> granted = new ArrayList<String>();
                    String[] requested = request.getResources();
                    if (requested != null) {
                        for (String resource : requested) {
                            for (String allowed : allowedPermissions) {
                                if (allowed.equals(resource)) {
                                    granted.add(resource);
                                }
                            }
                        }
                    }

                    if (granted.isEmpty()) {
                        request.deny();
                    } else {
                        request.grant(granted.toArray(new String[granted.size()]));
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any navigation away from the loaded page closes the activity; returning false
                // still lets the WebView begin that load while finishing.
                finish();
                return false;
            }
        });

        webView.loadUrl(url);

        Window window = getWindow();
        // Clearing the translucent flag and enabling system bar backgrounds is needed for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ThemeUtils.getColorPrimaryDark(this));
    }

    /**
     * The first Uri needs a scheme and host; a null scheme or host on the second makes
     * equalsIgnoreCase false. Ports compare raw, so an omitted port, read as -1, differs from an
     * explicit 443.
     */
    private static boolean sameOrigin(Uri first, Uri second) {
        if (first == null || second == null
                || first.getScheme() == null || first.getHost() == null) {
            return false;
        }
        return first.getScheme().equalsIgnoreCase(second.getScheme())
                && first.getHost().equalsIgnoreCase(second.getHost())
                && first.getPort() == second.getPort();
    }

}
