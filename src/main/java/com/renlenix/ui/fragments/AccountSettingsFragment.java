/*
 * Shows the account settings screen: three preference rows for email, password and logout, each of
 * which forwards its click to the hosting activity through AccountSettingsListener, which onAttach
 * requires the activity to implement. As a BackendListener it also receives backend responses, API
 * events and failures, and each handler posts to the UI thread and checks that the activity is
 * still alive before showing an alert. A successful email change writes the requested address into
 * the stored database value and then refreshes the email row, so the row's summary is read back
 * from that stored email.
 */
package com.renlenix.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renlenix.api.core.BackendListener;
import com.renlenix.base.BaseFragment;
import com.renlenix.data.common.EventCodes;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.EventWithRequest;
import com.renlenix.desktop.comms.generated.events.ChangeEmailResponse;
import com.renlenix.desktop.comms.v2API.generated.events.UpdatePasswordErrorDefaultR;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.preferences.DummyPreference;
import com.renlenix.utils.DialogUtils;
import com.renlenix.utils.TaskProgressData;

import java.util.HashMap;

@SuppressLint("ResourceAsColor")
public class AccountSettingsFragment extends BaseFragment implements BackendListener
{
    /**
     * Callbacks the hosting activity must provide; each one is invoked with no arguments from the
     * matching row's click, so the actual email, password or logout flow lives in the activity.
     */
    public interface AccountSettingsListener
    {
        void changeEmail ();
        void changePassword ();
        void logout ();
    }

    private DummyPreference emailPreference;
    private DummyPreference passwordPreference;
    private DummyPreference logoutPreference;

    /**
     * Values for pendingEmailAction; they decide whether the event handled as a
     * ChangeEmailResponse reports a sent validation mail or a completed change.
     */
    private final int ACTION_VALIDATE_EMAIL = 0;
    private final int ACTION_EMAIL_CHANGED = 1;
    /**
     * Read only in onResponse; its default value of 0 equals ACTION_VALIDATE_EMAIL.
     */
    int pendingEmailAction;  // validate, changed...

    public AccountSettingsFragment ()
    {
        // The retained instance keeps its fields across activity recreation, while the view and
        // its preference references are rebuilt by onCreateContentView.
        setRetainInstance(true);
    }

    @Override
    public void onAttach (Context context)
    {
        super.onAttach(context);
        // Failing at attach time means the unchecked casts of getActivity() in the row click
        // listeners cannot throw ClassCastException later.
        if (!(context instanceof AccountSettingsFragment.AccountSettingsListener)) throw new IllegalArgumentException("Activity must implement " + AccountSettingsFragment.AccountSettingsListener.class.getCanonicalName());
    }

    @Override
    public void onResume ()
    {
        super.onResume();
    }

    @Override
    public void onPause ()
    {
        super.onPause();
    }

    /**
     * One-button themed dialog; the accept button has no listener, so it only dismisses. It needs
     * an attached activity, which the backend handlers below check before calling it.
     */
    public void showAlert (String msg) {
        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialog))
                .setMessage(msg)
                .setPositiveButton(getString(R.string.btn_accept), null)
                .show();
    }

    @Override
    protected View onCreateContentView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false, so the view comes back unattached and is returned to the caller.
        View contentView = inflater.inflate(R.layout.account_settings_fragment, container, false);

        ((TextView)contentView.findViewById(R.id.accountSettingsPreferenceTitle).findViewById(R.id.titleTextView)).setText(R.string.account_preference_title);

        emailPreference = contentView.findViewById(R.id.accountSettingsEmailPreference);
        // Fills the summary at once, because refreshEmailPreference does nothing while
        // emailPreference is still null.
        refreshEmailPreference();
        emailPreference.setDummyPreferenceListener(new DummyPreference.DummyPreferenceListener() {
            @Override
            public void onClicked() {
                AccountSettingsListener listener = (AccountSettingsListener)getActivity();
                listener.changeEmail();
            }

            @Override
            public boolean onPreferenceChanged(String value) { return false; }
        });

        passwordPreference = contentView.findViewById(R.id.accountSettingsPasswordPreference);
        passwordPreference.setDummyPreferenceListener(new DummyPreference.DummyPreferenceListener() {
            @Override
            public void onClicked() {
                AccountSettingsListener listener = (AccountSettingsListener)getActivity();
                listener.changePassword();
            }

            @Override
            public boolean onPreferenceChanged(String value) { return false; }
        });

        logoutPreference = contentView.findViewById(R.id.accountSettingsLogoutPreference);
        logoutPreference.setDummyPreferenceListener(new DummyPreference.DummyPreferenceListener() {
            @Override
            public void onClicked() {
                AccountSettingsListener listener = (AccountSettingsListener)getActivity();
                listener.logout();
            }

            @Override
            public boolean onPreferenceChanged(String value) { return false; }
        });

        return contentView;
    }

    @SuppressLint("ResourceAsColor")
    public void refreshEmailPreference ()
    {
        // emailPreference is null until the view is created, so a refresh triggered earlier is
        // silently skipped. The summary color is set to the validated color whatever the stored
        // value is.
        if (emailPreference != null) {
            emailPreference.setSummary(getAppContainer().getDatabase().getStoredEmail());
            emailPreference.setSummaryColor(R.color.sb_email_validated);
        }
    }


    @Override
    public void onProgress(TaskProgressData data) {

    }

    @Override
    public void onRequestFailed (final EventCodes.EventType type, int error, EventWithRequest request)
    {
        // The callback can come after the fragment has detached; with no activity there is no UI
        // thread to post to.
        if (getActivity() == null) return; // Puede ser null uando la tarea de finaliza en segundo plano

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Si esta siendo destruida la actividad no mostramos el alert
                if (getActivity() == null || getActivity().isFinishing()) return;

                // Only two event types lead anywhere: Offline shows the try-later error for
                // 285212841 or 285212843 and returns, and EventFailed breaks out to the check
                // below; every other type returns. Example: EventFailed with 285212841 shows the
                // already-exists message, while Offline with the same code shows the connection
                // message instead.
                switch (type)
                {
                    case Offline:
                        switch (error)
                        {
                            case 285212841:
                            case 285212843:
                                showError(R.string.error_connection_try_later);
                                break;
                        }
                        return;

                    case EventFailed:
                        break;

                    default:
                        return;
                }

                if (error == 285212841)
                    showError(R.string.dlg_pwd_email_already_exists);
            }
        });
    }

    @Override
    public void onApiEvent(final BaseEvent event)
    {
        if (getActivity() == null) return; // Puede ser null uando la tarea de finaliza en segundo plano

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Si esta siendo destruida la actividad no mostramos el alert
                if (getActivity() == null || getActivity().isFinishing()) return;

                // Type 536871023 shows the password success alert; type 536871024 is cast to
                // UpdatePasswordErrorDefaultR, so events of that type must be of that class.
                switch (event.getEventType())
                {
                    case 536871023:
                        showPasswordUpdated();
                        break;

                    case 536871024:
                        // With code 16 the payload is localized through DialogUtils.formatMessage
                        // first; any other code puts the server message as it is into the
                        // update-error text.
                        if (((UpdatePasswordErrorDefaultR)event).getData().getCode() == 16)
                            showLocalizedPasswordError(((UpdatePasswordErrorDefaultR)event).getData().getPayload());
                        else
                            showPasswordUpdateError(((UpdatePasswordErrorDefaultR)event).getData().getMessage());
                        break;

                }
            }
        });
    }

    @Override
    public void onResponse(final BaseEvent event)
    {
        if (getActivity() == null) return; // Puede ser null uando la tarea de finaliza en segundo plano

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Si esta siendo destruida la actividad no mostramos el alert
                if (getActivity() == null || getActivity().isFinishing()) return;

                // Type 285212844 shows the same success alert as the API event path; type
                // 285212842 is cast to ChangeEmailResponse, and pendingEmailAction picks the
                // alert.
                switch (event.getEventType())
                {
                    case 285212844:
                        showPasswordUpdated();
                        break;

                    case 285212842:
                        if      (pendingEmailAction == ACTION_VALIDATE_EMAIL) showAlert(getString(R.string.dlg_validation_email_sent_msg));
                        else if (pendingEmailAction == ACTION_EMAIL_CHANGED) {
                            // The requested email is stored before the refresh, because both
                            // refreshEmailPreference and the alert text read the stored value back
                            // from the database.
                            getAppContainer().getDatabase().setStoredEmail(((ChangeEmailResponse)event).getRequestedEmail());
                            refreshEmailPreference();
                            showAlert(getString(R.string.dlg_email_changed_ok_msg, getAppContainer().getDatabase().getStoredEmail()));
                        }
                        break;

                }
            }
        });

    }

    private void showPasswordUpdated () { showAlert(getString(R.string.dlg_pwd_update_ok_msg)); }

    private void showPasswordUpdateError (String error)
    {
        // Inserts the error text into the localized update-error format string.
        String message = getString(R.string.dlg_pwd_update_error_msg,error);
        showAlert(message);
    }

    private void showLocalizedPasswordError(String error)
    {
        // formatMessage takes the activity as context; on this path it was checked non-null just
        // before on the UI thread.
        error = DialogUtils.formatMessage(getActivity(), error);
        showPasswordUpdateError(error);
    }


    public void registerObserver (String TAG)
    {
        // Registers this fragment instance with the event bus obtained from the app container.
        getAppContainer().getEventBus().register(AccountSettingsFragment.this);
    }
}
