package com.renlenix.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import java.util.List;

import androidx.annotation.CallSuper;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ixnolin.database.IxnoLinApp_HiltComponents;
import com.renlenix.data.common.EventCodes;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.UserSettings;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of the app's activities. It stands where Hilt's generated base would: it holds the
 * activity's component (DaggerAppComponent through the application), injects the activity when
 * its context is available and hands out Hilt's view-model factory. It also gives subclasses the
 * app's services, the creation hooks and the common messages and progress dialog.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    protected AppContainer appServices;

    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    protected ProgressDialog progressDialog;

    /** Set by a screen whose content must be reloaded; read and cleared around onResume. */
    protected boolean needsRefresh;

    public BaseActivity() {
        super();
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Runs once, before onCreate. The bases of the activities the component names override it
     * with their own inject method.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            activityComponent().injectBaseActivity(UnsafeCasts.<BaseActivity>unsafeCast(this));
        }
    }

    /**
     * For the bases that override inject(): the component to inject with, marked as done.
     */
    protected final IxnoLinApp_HiltComponents.ActivityC injectOnce() {
        if (injected) {
            return null;
        }
        injected = true;
        return activityComponent();
    }

    private IxnoLinApp_HiltComponents.ActivityC activityComponent() {
        return (IxnoLinApp_HiltComponents.ActivityC) generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appServices = AppContainer.getInstance();
        onCreateInternal(savedInstanceState);
        onCreateActivity(savedInstanceState);
        onCreateContent(savedInstanceState);
        onSetupContent(savedInstanceState);
        onCreate2(savedInstanceState);
    }

    /** Creation hooks, run in this order by onCreate; a subclass overrides the one it uses. */
    protected void onCreateInternal(Bundle savedInstanceState) {
    }

    protected void onCreateActivity(Bundle savedInstanceState) {
    }

    protected void onCreateContent(Bundle savedInstanceState) {
    }

    protected void onSetupContent(Bundle savedInstanceState) {
    }

    protected void onCreate2(Bundle savedInstanceState) {
    }

    /** A screen that gives the action bar its own view (title, back icon) shows that view in place of the app's name. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBar bar = getSupportActionBar();
        if (bar != null && bar.getCustomView() != null) {
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE);
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }

    /**
     * An event of the app's engine (online, offline, errors of the account...) for this screen;
     * a screen overrides onEngineEvent to act on the ones it cares about.
     */
    public void onEventReceived(EventCodes.EventType eventType, int subtype, List<String> payload) {
        onEngineEvent(eventType, subtype, payload);
        onConnectionChanged(eventType, subtype, payload);
    }

    /**
     * The same engine event for the screens that follow the connection (Online, Offline): the
     * connection id and the session errors come as the event's subtype and payload.
     */
    public void onConnectionChanged(EventCodes.EventType event, int connectionId, List<String> errSession) {
    }

    public void onEngineEvent(EventCodes.EventType eventType, int subtype, List<String> payload) {
    }

    public AppContainer getServices() {
        return AppContainer.getInstance();
    }

    public static UserSettings userSettings() {
        return AppContainer.getInstance().userSettings();
    }

    public AppContainer getAppContainer() {
        return AppContainer.getInstance();
    }

    public AppContainer getApp() {
        return AppContainer.getInstance();
    }

    public AppContainer getAppController() {
        return AppContainer.getInstance();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showMessage(String message, boolean longDuration) {
        Toast.makeText(this, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showToast(@StringRes int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastMessage(String message) {
        showToast(message);
    }

    public void showError(@StringRes int message) {
        showAlert(getString(message));
    }

    public void showError(String message) {
        showAlert(message);
    }

    public void showAlert(String message) {
        showAlert(message, false);
    }

    public void showValidationError(String message) {
        showAlert(message);
    }

    /** With finishOnClose the activity finishes once the error is closed. */
    public void showRequestError(String message, boolean finishOnClose) {
        showAlert(message, finishOnClose);
    }

    public void showErrorMessage(String message) {
        showAlert(message);
    }

    public void showNotice(String message) {
        showMessage(message);
    }

    public void showInfoMessage(String message) {
        showMessage(message);
    }

    public void showWarning(String message) {
        showMessage(message);
    }

    /**
     * With finishOnClose the activity finishes once the alert is closed.
     */
    public void showAlert(String message, boolean finishOnClose) {
        if (isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        if (finishOnClose) {
            dialog.setOnDismissListener(d -> finish());
        }
        dialog.show();
    }

    public void showProgress(String message, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    /** Changes the text of the progress dialog while it is shown. */
    public void updateProgress(String message) {
        if (progressDialog != null) {
            progressDialog.setMessage(message);
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showProgressDialog(String message, boolean cancelable) {
        showProgress(message, cancelable);
    }

    public void hideProgressDialog() {
        hideProgress();
    }

    /**
     * The progress dialog shown by showProgress, or null when none is shown.
     */
    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Changes the text of the progress dialog that is shown, if any.
     */
    public void updateProgressDialogMessage(String message) {
        if (progressDialog != null) {
            progressDialog.setMessage(message);
        }
    }

    public void showLoading(String message, boolean cancelable) {
        showProgress(message, cancelable);
    }

    public void hideLoading() {
        hideProgress();
    }

    public void showNoConnection() {
        showMessage(getString(R.string.error_internet_connection));
    }

    public void showNoConnectionError() {
        showNoConnection();
    }

    public void showNoConnectionMessage() {
        showNoConnection();
    }

    public void showNoNetworkMessage() {
        showNoConnection();
    }

    public void showNoNetworkDialog() {
        showNoConnectionDialog();
    }

    public void showNoConnectionDialog() {
        showAlert(getString(R.string.error_internet_connection));
    }

    /**
     * Called when a permission request the screen made has been answered: request names it,
     * eventCode is the event that answered it and granted the permissions given. Screens that act
     * on the answer override this.
     */
    @CallSuper
    public void onResultPermission(EventCodes.PermissionRequest request, int eventCode, List<String> granted) {
    }
}
