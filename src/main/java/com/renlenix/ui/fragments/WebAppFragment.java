/*
 * Hosts a WebView for one web app, identified by a code in the fragment arguments. On attach, a
 * background task looks up the app URL for that code in the contacts content provider, records its
 * host and loads it, with sessionId and SBCode query parameters added to URLs on that host when
 * they are missing. A WebViewClient serves resource-scheme URLs from assets, turns native URLs
 * into in-app actions and reports load errors through a single retry dialog, while a
 * WebChromeClient drives the progress bar and runs a success-check script when an app-host page
 * finishes. The instance is retained, so appUrl, appHost and the URL saved in onDestroyView carry
 * over when the view is rebuilt.
 */
package com.renlenix.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renlenix.base.AppContainer;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.base.BaseFragment;
import com.renlenix.database.RenleNixContract;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.activities.ProfileActivity;
import com.renlenix.ui.activities.SBMailActivity;
import com.renlenix.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class WebAppFragment extends BaseFragment
{
    /**
     * Implemented optionally by the activity; it is called with the original URL on every progress
     * update above zero, so it can fire many times per page.
     */
    public interface PageUrlListener
    {
        void onPageUrlChanged (String url);
    }

    private static final String ARG_APP_SB_CODE = "AppSBCode";

    private static final String SESSION_ID_PARAM = "sessionId";
    private static final String SB_CODE_PARAM = "SBCode";

    private static final String NATIVE_SCHEME = "native";
    private static final String SUBMIT_REQUEST_ACTION = "submitRequest";
    private static final String OPEN_SB_MESSAGE_HOST = "openSBMessage";
    private static final String OPEN_PROFILE_HOST = "openProfile";
    private static final String LOAD_HOST = "load";
    private static final String SUBMIT_REQUEST_HOST = "submitRequest";

    private ProgressBar progressBar;
    private WebView webView;
    private AlertDialog errorDialog;
    /**
     * Set while an error dialog is shown and cleared only by retry, navigation or reload; cancel
     * leaves it set, so a cancelled error does not pop up again for the same page.
     */
    private boolean errorDialogPending;
    /**
     * Host of appUrl, compared case-insensitively with page hosts to decide which pages belong to
     * the web app; null when appUrl could not be parsed.
     */
    private String appHost;
    private AppUrlLoadTask appUrlLoadTask;
    private String appUrl;
    private String sbCode;
    private PageUrlListener pageUrlListener;
    /**
     * URL captured in onDestroyView and loaded again when the view is recreated.
     */
    private String savedUrl;
    private ConnectivityManager connectivityManager;

    public WebAppFragment ()
    {
        setRetainInstance(true);
    }

    /**
     * Muestra el mensaje y la opciones de recargar y cancelar
     */
    private void showLoadError (WebView webView)
    {
        // Si ya se ha mostrado el dialogo o se esta mostrando no volver a mostrarlo
        if (errorDialogPending || errorDialog != null) return;

        errorDialogPending = true;

        AlertDialog.Builder builder;
        Context context = webView.getContext().getApplicationContext();

        // Adaptar la página HTML de error al idioma actual
        try {
            // Placeholders {0} to {3} in the asset page are replaced with localized strings; the
            // asset base URL lets relative links resolve inside the assets folder, and the current
            // URL is passed as the history URL. If the asset cannot be read, this step is skipped
            // and the dialog still shows.
            String page = FileUtils.readStreamAsString(webView.getContext().getApplicationContext().getAssets().open("WebApps/error.html"));
            page = page.replaceAll("\\{0\\}", context.getString(R.string.app_load_error_webpage_text0));
            page = page.replaceAll("\\{1\\}", context.getString(R.string.app_load_error_webpage_text1));
            page = page.replaceAll("\\{2\\}", context.getString(R.string.app_load_error_webpage_text2));
            page = page.replaceAll("\\{3\\}", context.getString(R.string.app_load_error_webpage_text3));
            WebAppFragment.this.webView.loadDataWithBaseURL("file:///android_asset/WebApps/Resources", page, "text/html", "UTF-8", WebAppFragment.this.webView.getUrl());
        } catch (IOException e) {
        }

        builder = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.app_load_error)
                .setPositiveButton(R.string.sb_retry, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Retry clears both flags before reloading so that a new failure can show
                        // the dialog again.
                        errorDialogPending = false;
                        errorDialog = null;
                        WebAppFragment.this.webView.reload();
                    }
                })
                .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Only the dialog reference is cleared; errorDialogPending stays true, so
                        // later errors stay silent until a retry or a navigation.
                        errorDialog = null;
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        errorDialog = null;
                    }
                });
        errorDialog = builder.show();
    }

    private boolean isNetworkAvailable()
    {
        // Uses the manager fetched in onCreate, so this must not be called earlier.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void loadAppUrl (String url)
    {
        // Añadir a la URL los datos de la sesión y el SBCode
        if (isNetworkAvailable())
        {
            // Rewritten before loading so the first request to the app host already carries the
            // session and code parameters.
            url = buildUrlWithSession(url);
            webView.loadUrl(url);
        } else {
            // Mostrar mensaje de error
            if (getActivity()!=null)
                showMessage(getString(R.string.error_check_internet_connection), true);
        }
    }

    /**
     * Indica si la URL corresponde al host de la aplicación web asociada
     */
    private boolean isAppHostUrl (String url)
    {
        // A null URL, an unknown app host or an unparsable URL all count as not belonging to the
        // app.
        if (url == null || appHost == null) return false;
        try {
            return appHost.equalsIgnoreCase(new URI(url).getHost());
        } catch (URISyntaxException e) {
            return false;
        }
    }

    public static WebAppFragment newInstance (String sbCode)
    {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_APP_SB_CODE, sbCode);

        WebAppFragment fragment = new WebAppFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Añade los parametros sessionId y SBCode a la URL (si el ruta corresponde a la URL de la aplicación web asociada)
     */
    private String buildUrlWithSession (String url)
    {
        if (url == null) return null;

        try
        {
            URL urlObj = new URL(url);

            // Si la URL apunta a la  la aplicación
            if (appHost.equalsIgnoreCase(urlObj.getHost())) {
                // Sin sesión no se devuelve URL
                if (LegacyApiBridge.getSessionId() == null && getActivity() != null)
                {
                    // With no session id while the activity is attached, the result is null
                    // instead of an app URL without a session.
                    return null;
                }

                String sessionId = SESSION_ID_PARAM + "=" + LegacyApiBridge.getSessionId();
                String sbCode = SB_CODE_PARAM + "=" + this.sbCode;
                String query = urlObj.getQuery();

                if (TextUtils.isEmpty(query)) {
                    query = sessionId + "&" + sbCode;
                } else {
                    // Each check looks for the parameter name followed by '=' anywhere in the
                    // query, so a value already present is kept and not added twice.
                    if (!query.matches(".*" + SESSION_ID_PARAM + "=.*")) query += "&" + sessionId;
                    if (!query.matches(".*" + SB_CODE_PARAM + "=.*")) query += "&" + sbCode;
                }

                // Cuts everything from the first '?' or '#', leaving scheme, host and path so the
                // rebuilt query and the fragment can be appended.
                url = url.replaceAll("[?#].*", "");
                url += "?" + query;

                String ref = urlObj.getRef();
                if (!TextUtils.isEmpty(ref)) url += "#" + ref;
            }
        } catch (MalformedURLException e) {
            // URL no válida
            url = null;
        }

        return url;
    }

    public void navigateBack ()
    {
        // Clearing the flag lets an error on the page navigated to show the dialog again;
        // navigateForward and reloadApp do the same.
        errorDialogPending = false;
        webView.goBack();
    }

    public void navigateForward ()
    {
        errorDialogPending = false;
        webView.goForward();
    }

    public void reloadApp ()
    {
        errorDialogPending = false;
        // Loads appUrl again through loadAppUrl, so the network check and fresh session parameters
        // apply; it is also what starts loading once the lookup task finishes.
        loadAppUrl(appUrl);
    }




    /**
     * Looks up the app URL for a code off the main thread, then stores it and its host and starts
     * loading on the main thread.
     */
    private class AppUrlLoadTask extends AsyncTask<String, Void, String>
    {
        private Context context;

        public AppUrlLoadTask (Context context) { this.context = context; }

        @Override protected String doInBackground(String... params)
        {
            String sbCode = params[0];
            String[] projection = {"tbRenleNixContactsAppUrl"};
            String selection = "tbRenleNixContactsSBCode = ?";
            String[] selectionArgs = {sbCode};

            // Selects the app URL column of contact rows whose code column equals the given code.
            Cursor cursor = context.getContentResolver().query(RenleNixContract.Contacts.contentUri, projection, selection, selectionArgs, null);

            if (cursor != null) {
                try {
                    // Only the first matching row is used; the finally block closes the cursor
                    // even when returning a value, and null is returned when nothing matches.
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndex("tbRenleNixContactsAppUrl"));
                    }
                } finally {
                    cursor.close();
                }
            }
            return null;
        }

        @Override protected void onPostExecute(String appUrl) {
            WebAppFragment.this.appUrl = appUrl;

            // Buscar y guardar el host de la página por si es necesario
            // añadir más datos a las peticiones que corresponden a ese host
            try {
                // The host is kept so that later requests to the same host can be given the
                // session parameters; a malformed URL leaves appHost null.
                URL urlObj = new URL(appUrl);
                appHost = urlObj.getHost();
            } catch (MalformedURLException e) {
                appHost = null;
            }

            reloadApp();
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.application_browser_fragment, container, false);

        webView = view.findViewById(R.id.browserWebView);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Focus is cleared on every touch; returning false lets the WebView still handle
                // the touch itself.
                webView.clearFocus();
                return false;
            }
        });

        // JavaScript is needed for the success-check script and for the javascript: call that
        // delivers the session id.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);

                if (progress > 0 && pageUrlListener != null) {
                    pageUrlListener.onPageUrlChanged(view.getOriginalUrl());
                }

                // The bar is visible only for progress 1 to 99, e.g. hidden at 0 and at 100.
                progressBar.setVisibility(progress > 0 && progress < 100 ? View.VISIBLE : View.GONE);

                if (progress == 100) {
                    // Esperar a finalizar la carga para chequear errores
                    try {
                        // At 100 on an app-host page the script in webapp_success_check runs;
                        // evaluateJavascript returns JSON, so a boolean false arrives as the text
                        // false and triggers the error UI, and any other result is ignored.
                        URI urlObj = new URI(view.getUrl());
                        // comprobamos que la URL sea la de la aplicación web
                        if (appHost != null && appHost.equalsIgnoreCase(urlObj.getHost())) {
                            // Ejecutar el script que comprueba la carga de la página
                            // Devuelve false si la página no se ha cargado correctamente
                            int successCheckResId = R.string.webapp_success_check;
                            view.evaluateJavascript(getString(successCheckResId), new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String successCheck) {
                                    if ("false".equalsIgnoreCase(successCheck)) {
                                        showLoadError(webView);
                                    }
                                }
                            });
                        }
                    } catch (URISyntaxException e) {
                        // URL no válida
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String
                    description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Routes this error callback to the same dialog; the pending flag keeps repeated
                // errors from stacking dialogs.
                showLoadError(webView);
            }

            // Interceptar peticiones para redirigir las de recursos a la carpeta de assets
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url == null) return null;

                try {
                    URI uri = new URI(url);

                    // Si se trata de un recurso que se encuentra en la app, obteniéndolo de la carpeta de
                    // assets cuyo nombre es el del host seguido por el path del URI
                    if (getString(R.string.webapp_resource_scheme).equalsIgnoreCase(uri.getScheme())) {
                        String mimeType = URLConnection.guessContentTypeFromName(url);
                        // The asset path is the URI host plus its path formatted into
                        // webapp_resource_path; e.g. a resource-scheme URL with host fonts and
                        // path /a.ttf yields fonts/a.ttf inside that format.
                        String filePath = getString(R.string.webapp_resource_path, uri.getHost() + uri.getPath());
                        InputStream is = webView.getContext().getApplicationContext().getAssets().open(filePath);

                        // Añadir cabecera CORS para este tipo
                        if ("ttf".equalsIgnoreCase(MimeTypeMap.getFileExtensionFromUrl(url))) {
                            Map<String, String> headers = new HashMap<>();
                            headers.put("Access-Control-Allow-Origin", "*");

                            return new WebResourceResponse("font/ttf", "UTF-8", 200, "OK", headers, is);
                        } else {
                            return new WebResourceResponse(mimeType, "", is);
                        }
                    }
                } catch (URISyntaxException | IOException e) {
                    // Recurso no disponible
                }
                // Null lets the WebView fetch the URL itself, which also happens when the asset is
                // missing or the URI cannot be parsed.
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Si es necesario hacer alguna acción nativa dentro de la aplicación
                // La URL pasa a ser es native:MetodoNativo/datoOpcional
                try {
                    URI uri = new URI(url);
                    if (NATIVE_SCHEME.equals(uri.getScheme())) {
                        if (SUBMIT_REQUEST_HOST.equals(uri.getHost())) {
                            if (!isAppHostUrl(view.getUrl())) {
                                // Solo las páginas de la aplicación web reciben el identificador de sesión
                            } else if (isNetworkAvailable()) {
                                // Enviar el identificador de sesión mediante Javascript
                                String jsCode = String.format("javascript:%s('%s')", SUBMIT_REQUEST_ACTION, LegacyApiBridge.getSessionId());
                                view.loadUrl(jsCode);
                            } else {
                                // Mostrar mensaje de error
                                if (getActivity()!=null)
                                    showMessage(getString(R.string.error_check_internet_connection), true);
                            }
                        } else if (OPEN_SB_MESSAGE_HOST.equals(uri.getHost())) {
                            String path = uri.getPath();
                            if (path != null && path.length() > 1) {
                                path = path.substring(1);
                                // Llamada al MailActivity
                                Intent intent = new Intent(getActivity(), SBMailActivity.class);
                                intent.putExtra(SBMailActivity.EXTRA_MESSAGE_ID, path);
                                startActivity(intent);
                            }
                        } else if (OPEN_PROFILE_HOST.equals(uri.getHost())) {
                            String path = uri.getPath();
                            if (path != null && path.length() > 1) {
                                String sbCode = path.substring(1);
                                // Abrir el perfil
                                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                                intent.putExtra("intent.profile.extra.SBCODE", sbCode);
                                startActivity(intent);
                            }
                        } else if (LOAD_HOST.equals(uri.getHost())) {
                            String path = uri.getPath();
                            if (path != null && path.length() > 1) {
                                String newSbCodePage = path.substring(1);
                                uri = new URI(appUrl);
                                // Cargar la sección indicada en el host de la aplicación
                                view.loadUrl(uri.getScheme() + "://" + uri.getHost() + "/" + newSbCodePage);
                            }
                        }
                        // Las acciones no soportadas también se consumen
                        return true;
                    }
                } catch (URISyntaxException e) {
                    // URL no válida
                }

                // Añadir el token de sesión a las llamadas que correspondan
                String sessionUrl = buildUrlWithSession(url);

                // Si la URL no es la misma que la recibida volver a navegar
                if (sessionUrl != null && !sessionUrl.equals(url)) {
                    // Only non-native URLs get here; when adding the session changes the URL, the
                    // original navigation is cancelled and the rewritten one is loaded, or nothing
                    // is loaded when offline.
                    if (isNetworkAvailable()) {
                        view.loadUrl(sessionUrl);
                    } else {
                        // Mostrar mensaje de error
                        if (getActivity()!=null)
                            showMessage(getString(R.string.error_check_internet_connection), true);
                    }
                    return true;
                }

                // False lets the WebView load the URL unchanged, as for other hosts or when no
                // session URL could be built.
                return false;
            }
        });

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        // After a rebuild the retained fragment reloads the URL saved in onDestroyView; on first
        // creation savedUrl is null and loading waits for the lookup task.
        if (savedUrl != null) {
            loadAppUrl(savedUrl);
        }

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Read on every attach, before onCreate and before any URL is rebuilt with the code.
        sbCode = getArguments().getString(ARG_APP_SB_CODE);

        if (activity instanceof WebAppFragment.PageUrlListener) {
            pageUrlListener = (WebAppFragment.PageUrlListener) activity;
        }

        // Because the instance is retained, a reattach after recreation finds appUrl or the task
        // already set, so the lookup is started only once per instance.
        if (appUrl == null && appUrlLoadTask == null) {
            appUrlLoadTask = new AppUrlLoadTask(activity.getApplicationContext());
            appUrlLoadTask.execute(sbCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used, so the stored manager does not refer to an activity
        // that may be destroyed while the fragment is retained.
        connectivityManager = (ConnectivityManager) getActivity()
                .getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override public void onDestroyView () {
        // The dialog was built on the activity whose view is going away, so it is dismissed and
        // forgotten here.
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        // The current URL is kept for the next view, and about:blank replaces the page in the old
        // WebView before it is released.
        savedUrl = webView.getUrl();
        webView.loadUrl("about:blank");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the retained fragment does not keep the old activity.
        pageUrlListener = null;
    }

    /**
     * These delegate to webView and therefore need the view to exist.
     */
    public boolean canNavigateBack() { return webView.canGoBack(); }

    public boolean canNavigateForward() {
        return webView.canGoForward();
    }

    public boolean hasAppUrl() { return appUrl != null; }

    public void loadIfNotLoaded()
    {
        // Pendiente cargarla
        if (webView.getUrl() == null) reloadApp();
    }
}
