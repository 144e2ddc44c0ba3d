/*
 * Shows an About screen with a contact email, a phone number, a terms-of-use link and a logo, each
 * taken from an AboutInfo. The screen first renders the AboutInfo cached in the session. It then
 * adds a retained headless fragment that subscribes itself to the service event bus on start. When
 * a matching response or message arrives, the fragment converts it to AboutInfo, hands it to the
 * attached activity, calls updateViews and marks itself unsubscribed. Bus callbacks are posted to
 * the fragment's Handler, so view updates run on the thread that built the fragment, here the main
 * thread from onCreateContent.
 */
package com.renlenix.spotbroslib;

import com.renlenix.ui.activities.ShowTermsActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.renlenix.base.BaseActivity;
import com.renlenix.base.BaseFragment;
import com.renlenix.spotbroslib.volley.FadeInNetworkImageView;
import com.renlenix.spotbroslib.volley.VolleyHelper;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.ErrorMessageUtils;
import com.renlenix.utils.AppLog;
import com.renlenix.views.ListItemWithIconView;
import com.renlenix.api.core.ResponseListener;

import lib.core.network.NetworkState;
import lib.core.service.api.event.ErrorInfo;
import lib.core.service.api.event.ServiceEvent;
import lib.core.service.api.domain.response.CompanyTagsResponse;
import lib.core.service.api.domain.model.AboutInfo;
import lib.core.service.api.company.event.tags.CompanyTagsErrorEvent;
import lib.core.service.api.company.event.tags.CompanyTagsEvent;
import lib.core.service.api.company.mapper.AboutInfoMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomAboutActivity extends BaseActivity {

    /**
     * Kept across rotation so that the bus subscription and pending responses outlive a single
     * activity instance; results go to whichever CustomAboutActivity is attached when they arrive.
     */
    public static class AboutRetainedFragment extends BaseFragment implements ResponseListener {

        /**
         * Also used as the fragment tag for lookup and adding in getOrCreate.
         */
        private static final String TAG = "CustomAboutActivity.RetainedFragment";
        /**
         * Created in the constructor, so it posts to the looper of the thread that constructs the
         * fragment.
         */
        private Handler handler;
        /**
         * Set true just before subscribing and reset to false once a tags result is handled, so
         * the next onStart subscribes again.
         */
        private boolean subscribed;

        public AboutRetainedFragment() {
            super();

            setRetainInstance(true);
            handler = new Handler();
        }

        /**
         * Reuses the fragment already registered under TAG, otherwise adds a new one under that
         * tag.
         */
        private static AboutRetainedFragment getOrCreate(FragmentManager fm) {
            AboutRetainedFragment f = (AboutRetainedFragment) fm.b0(TAG);
            // If the Fragment is non-null, then it is currently being
            // retained across a configuration change.
            if (f == null) {
                f = new AboutRetainedFragment();
                fm.j().k(f, TAG).q();
            }

            return f;
        }

        /**
         * The bus receives a map whose "observer" entry is this fragment, which makes onMessage
         * and onResponse the delivery points.
         */
        private void registerObserver() {
            setSubscribed(true);
            Map<String, Object> customMap = new HashMap<>();
            customMap.put("observer", this);
            appComponent.getServices().getEventBus().subscribe(customMap);
        }

        private void setSubscribed(boolean value) {
            subscribed = value;
        }

        @Override
        public void onStart() {
            super.onStart();
            setSubscribed(subscribed);
            if (!subscribed) {
                registerObserver();
            }
        }

        @Override
        public void onProgress(TaskProgressData progressData) {
        }

        @Override
        public void onFailure(NetworkState.TaskCallbackItem item, int requestCode, ErrorInfo errorInfo) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    switch (item) {
                        case Offline:
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onMessage(final ServiceEvent event) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // company tags response
                    if (event.getType() == 285212896) {
                        CompanyTagsResponse response = (CompanyTagsResponse) event;
                        // No activity is attached during a rotation or once the screen has closed.
                        if (getActivity() != null) {
                            ((CustomAboutActivity) getActivity())
                                    .setAboutInfo(response.getAboutInfo());

                            ((CustomAboutActivity) getActivity()).updateViews();
                        }
                        // Reset even when no activity was attached, so that data is not applied to
                        // any screen.
                        setSubscribed(false);
                    }
                }
            });
        }

        @Override
        public void onResponse(final ServiceEvent event) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Captured when the posted runnable runs, not when the event arrived; the
                    // error case passes this value to ErrorMessageUtils.
                    FragmentActivity activity = getActivity();

                    switch (event.getType()) {
                        // company tags received
                        case 536870966: {
                            AppLog.log("Company tags received");
                            // The company data is converted by AboutInfoMapper rather than read
                            // from a ready AboutInfo as in onMessage.
                            CompanyTagsEvent companyEvent = (CompanyTagsEvent) event;
                            if (getActivity() != null) {
                                ((CustomAboutActivity) getActivity())
                                        .setAboutInfo(AboutInfoMapper.fromCompany(companyEvent.getResult().getData()));

                                ((CustomAboutActivity) getActivity()).updateViews();
                            }
                            setSubscribed(false);

                            break;
                        }
                        // message to be shown to the user
                        case 536870967: {
                            // The error text, data and button text from the result are built into
                            // one message for the user; the subscribed flag stays true in this
                            // case.
                            CompanyTagsErrorEvent responseEvent = (CompanyTagsErrorEvent) event;
                            String text = responseEvent.getResult().getMessage();
                            ErrorMessageUtils.show(activity, ErrorMessageUtils.build(activity,
                                    responseEvent.getResult().getData(), text, responseEvent.getResult().getButtonText()));
                            break;
                        }
                        default:
                            break;
                    }
                }
            });

        }
    }

    private FadeInNetworkImageView logoView;
    private ListItemWithIconView contactEmailItem;
    private ListItemWithIconView contactPhoneItem;
    private ListItemWithIconView termsItem;
    /**
     * Starts from the session copy and is replaced by setAboutInfo; the click handlers read it at
     * click time, so they see the newest value.
     */
    private AboutInfo aboutInfo;
    private AboutRetainedFragment retainedFragment;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.custom_about_activity);
        setTitle(getString(R.string.custom_about_app, getAppComponent().getConfig().getAppName()));

        aboutInfo = getAppComponent().getSession().getAboutInfo();

        // Together with the menu handling below, the home/up button finishes this activity.
        this.getSupportActionBar().m0(true);
        this.getSupportActionBar().Y(true);

        contactEmailItem = (ListItemWithIconView) findViewById(R.id.contactUsButton);
        logoView = (FadeInNetworkImageView) findViewById(R.id.customLogo);
        contactPhoneItem = (ListItemWithIconView) findViewById(R.id.contactUsButtonPhone);
        termsItem = (ListItemWithIconView) findViewById(R.id.termsOfUse);

        contactEmailItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no email known the click does nothing, although updateViews already hides
                // the item in that case.
                String contactEmail = null;
                if (aboutInfo != null && aboutInfo.getContactEmail() != null) {
                    contactEmail = aboutInfo.getContactEmail();
                }
                if (contactEmail != null) {

                    // fromParts builds a mailto: URI with the address as its scheme-specific part,
                    // so no mail app gets a body or subject.
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", contactEmail, null));

                    try {
                        startActivity(Intent.createChooser(emailIntent, "Send a mail ..."));
                    } catch (android.content.ActivityNotFoundException e) {
                        showDialog(getString(R.string.could_not_find_email_application), true);
                    }
                }
            }
        });

        contactPhoneItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no phone number is known, the dialer is still opened with this fixed
                // fallback text after "tel:".
                String phoneNumber = "??";
                if (aboutInfo != null && aboutInfo.getContactPhone() != null) {
                    phoneNumber = aboutInfo.getContactPhone();
                }
                final Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));

                try {
                    // The chooser throws ActivityNotFoundException when nothing can handle the
                    // intent; that case shows an error dialog instead of crashing.
                    startActivity(Intent.createChooser(phoneIntent, "Call ..."));
                } catch (android.content.ActivityNotFoundException e) {
                    showDialog("Error", true);
                }
            }
        });

        termsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aboutInfo != null && aboutInfo.getTermsUrl() != null) {
                    // Opens the terms page only when a URL is known, passing it and a hide-buttons
                    // flag under these literal extra keys.
                    Intent termsIntent = new Intent(CustomAboutActivity.this, ShowTermsActivity.class);
                    termsIntent.putExtra("ShowTermsActivity.ACTIVITY_INPUT_URL", aboutInfo.getTermsUrl());
                    termsIntent.putExtra("ShowTermsActivity.ACTIVITY_INPUT_HIDE_BUTTONS", true);
                    startActivity(termsIntent);
                }
            }
        });

        // Renders the cached info right away; the bus response later replaces it through
        // setAboutInfo and a second updateViews call.
        updateViews();

        // Creating or reusing the fragment is enough to start loading, because its onStart
        // subscribes to the bus.
        retainedFragment = AboutRetainedFragment.getOrCreate(this.getSupportFragmentManager());
    }


    /**
     * Each item without data is hidden, and each item with data is shown again, so info that
     * arrives later brings back an item hidden before.
     */
    void updateViews() {
        if (aboutInfo != null) {
            if (aboutInfo.getContactEmail() != null) {
                contactEmailItem.setTitle(getString(R.string.about_contact_email, aboutInfo.getContactEmail()));
                contactEmailItem.setVisibility(View.VISIBLE);
            } else {
                contactEmailItem.setVisibility(View.GONE);
            }

            if (aboutInfo.getContactPhone() != null) {
                contactPhoneItem.setTitle(getString(R.string.about_contact_phone, aboutInfo.getContactPhone()));
                contactPhoneItem.setVisibility(View.VISIBLE);
            } else {
                contactPhoneItem.setVisibility(View.GONE);
            }

            if (aboutInfo.getTermsUrl() != null) {
                termsItem.setTitle(getString(R.string.terms_of_use));
                termsItem.setVisibility(View.VISIBLE);
            } else {
                termsItem.setVisibility(View.GONE);
            }

            // The logo is fetched through the shared Volley image loader, and the view fades the
            // image in once it arrives.
            if (aboutInfo.getLogoUrl() != null) {
                logoView.setImageUrl(aboutInfo.getLogoUrl(), VolleyHelper.getInstance(this).getImageLoader());
                logoView.setVisibility(View.VISIBLE);
            } else {
                logoView.setVisibility(View.GONE);
            }
        } else {
            contactEmailItem.setVisibility(View.GONE);
            contactPhoneItem.setVisibility(View.GONE);
            termsItem.setVisibility(View.GONE);
            logoView.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the value; callers must call updateViews afterwards for the screen to change.
     */
    public void setAboutInfo(AboutInfo aboutInfo) {
        this.aboutInfo = aboutInfo;
    }


    @Override
    public void onPermissionsResult(NetworkState.TaskCallbackItem item, int requestCode, List<String> permissions) {
        super.onPermissionsResult(item, requestCode, permissions);
        // Forwards permission results to the retained fragment, which is null only before
        // onCreateContent has added it.
        if (retainedFragment != null) {
            retainedFragment.onPermissionsResult(item, requestCode, permissions);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
