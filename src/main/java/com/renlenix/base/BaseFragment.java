package com.renlenix.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.renlenix.database.ChatDatabase;
import com.renlenix.spotbroslib.R;

/**
 * Base of the app's fragments. A subclass builds its view in one of the creation hooks
 * (createContentView, onCreateContentView or createView); the first that returns a view is used.
 * It also gives the common messages, the progress dialog and the back-press hook its host asks.
 */
public abstract class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;

    /** The app's services, set when the fragment's view is created. */
    protected AppContainer appContainer;

    /** True while the fragment waits for the result of an activity it started. */
    protected boolean awaitingActivityResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appContainer = AppContainer.getInstance();
        View view = createContentView(inflater, container, savedInstanceState);
        if (view == null) {
            view = onCreateContentView(inflater, container, savedInstanceState);
        }
        if (view == null) {
            view = createView(inflater, container, savedInstanceState);
        }
        if (view == null) {
            view = onCreateView2(inflater, container, savedInstanceState);
        }
        return view;
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Asked by the host on back; true when the fragment handled it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Back hook of the fragments whose host activity hands them its back press
     * (CameraActivity, EditImageActivity).
     */
    public boolean onBackPressed2() {
        return false;
    }

    @Override
    public void onDestroyView() {
        hideProgress();
        super.onDestroyView();
    }

    public static ChatDatabase getDatabase() {
        return AppContainer.getInstance().getDatabase();
    }

    protected AppContainer appState() {
        return AppContainer.getInstance();
    }

    public AppContainer getAppContainer() {
        return AppContainer.getInstance();
    }

    public AppContainer getServices() {
        return AppContainer.getInstance();
    }

    public AppContainer getAppServices() {
        return AppContainer.getInstance();
    }

    public AppContainer getContainer() {
        return AppContainer.getInstance();
    }

    public AppContainer getController() {
        return AppContainer.getInstance();
    }

    public void showMessage(@StringRes int message) {
        showMessage(getString(message));
    }

    public void showMessage(String message) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public void showMessage(String message, boolean longDuration) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(@StringRes int message) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(String message) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showAlert(String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void showError(@StringRes int message) {
        showAlert(getString(message));
    }

    public void showError(String message) {
        showAlert(message);
    }

    public void showProgress(String message, boolean cancelable) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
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

    public void showNoConnectionMessage() {
        showNoConnection();
    }

    public void showNoNetworkMessage() {
        showNoConnection();
    }
}
