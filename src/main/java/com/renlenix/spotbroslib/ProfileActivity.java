/*
 * Shows the profile of either a user or a group ("spot") identified by the sbCode passed in the
 * launch intent, and runs the actions offered on it: friendship changes, blocking, chat, calls,
 * video meetings, voting, editing and leaving a group. A retained ProfileFragment owns the load
 * state and the loaded Profile across configuration changes, sends the requests and receives every
 * server response and service event, then calls back into the activity through updateProfile,
 * updateLoadingState and refreshOptionsFragment. The activity binds views in onCreateActivity and
 * asks the fragment for the profile in onStart unless it is already loaded. Leaving a group chains
 * several requests: admin list, then member list, then a last-admin check, then the leave request
 * itself.
 */
package com.renlenix.spotbroslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renlenix.api.core.Core;
import com.renlenix.api.core.ResponseListener;
import com.renlenix.application.PermissionRequester;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppContext;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.BaseFragment;
import com.renlenix.base.ThemeUtils;
import com.renlenix.database.AppSettings;
import com.renlenix.database.CurrentUserSession;
import com.renlenix.database.SettingsStore;
import com.renlenix.spotbroslib.profile.GroupOptionsFragment;
import com.renlenix.spotbroslib.profile.Profile;
import com.renlenix.spotbroslib.profile.ProfileLoader;
import com.renlenix.spotbroslib.profile.UserOptionsFragment;
import com.renlenix.spotbroslib.volley.ImageLoader;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.Base64Utils;
import com.renlenix.utils.BitmapUtils;
import com.renlenix.utils.ErrorMessageUtils;
import com.renlenix.utils.PhoneUtils;
import com.renlenix.utils.StringUtils;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.TypefaceUtils;
import com.renlenix.utils.ViewUtils;
import com.renlenix.views.ObservableScrollView;
import com.renlenix.views.ProfileDetailItem;
import com.renlenix.views.ProfileView;

import e.c.e.a.k_2;
import e.c.e.a.m_2;
import e.sdk.core.notifications.NotificationType;
import e.sdk.groups.spots.SpotRules;
import e.sdk.protocol.api.base.ErrorInfo;
import e.sdk.protocol.api.base.ServiceEvent;
import e.sdk.protocol.api.client.events.AddUserEvent;
import e.sdk.protocol.api.client.events.GroupAdminsEvent;
import e.sdk.protocol.api.client.events.GroupMembersEvent;
import e.sdk.protocol.api.client.events.JoinGroupEvent;
import e.sdk.protocol.api.client.events.LeaveGroupEvent;
import e.sdk.protocol.api.client.events.ProfileEvent;
import e.sdk.protocol.api.client.events.RequestFailedEvent;
import e.sdk.protocol.api.client.events.UserPhoneEvent;
import e.sdk.protocol.api.client.model.AboutInfo;
import e.sdk.protocol.api.client.model.ContactInfo;
import e.sdk.protocol.api.client.model.Spot;
import e.sdk.protocol.api.client.model.User;
import e.sdk.protocol.api.codec.Serializer;
import e.sdk.protocol.api.server.data.ContactData;
import e.sdk.protocol.api.server.data.DataConverter;
import e.sdk.protocol.api.server.data.FeatureFlags;
import e.sdk.protocol.api.server.data.GroupMember;
import e.sdk.protocol.api.server.messages.responses.AddUserErrorResponse;
import e.sdk.protocol.api.server.messages.responses.AddUserResponse;
import e.sdk.protocol.api.server.messages.responses.BlockUserErrorResponse;
import e.sdk.protocol.api.server.messages.responses.BlockUserResponse;
import e.sdk.protocol.api.server.messages.responses.GetProfileErrorResponse;
import e.sdk.protocol.api.server.messages.responses.GetProfileResponse;
import e.sdk.protocol.api.server.messages.responses.JoinGroupErrorResponse;
import e.sdk.protocol.api.server.messages.responses.JoinGroupResponse;
import e.sdk.protocol.api.server.messages.responses.LeaveGroupErrorResponse;
import e.sdk.protocol.api.server.messages.responses.ListGroupAdminsErrorResponse;
import e.sdk.protocol.api.server.messages.responses.ListGroupAdminsResponse;
import e.sdk.protocol.api.server.messages.responses.ListGroupMembersErrorResponse;
import e.sdk.protocol.api.server.messages.responses.ListGroupMembersResponse;
import e.sdk.protocol.api.server.messages.responses.RequestErrorResponse;
import e.sdk.protocol.api.server.messages.settings.CompanySettings;
import e.sdk.protocol.util.ContactState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is the listener for the ProfileView header, for both options fragments and for
 * clicks on the detail rows. Most handlers read the loaded entity through optionsFragment, so they
 * expect a profile to have been applied already.
 */
public class ProfileActivity extends BaseActivity
		implements ProfileView.ProfileViewListener, GroupOptionsFragment.Listener, UserOptionsFragment.Listener,
		View.OnClickListener
{
	/**
	 * The sbCode of the user or group to show. onCreateActivity copies it into sbCode, and every
	 * profile request in this class uses it.
	 */
	public static final String EXTRA_SBCODE = "intent.profile.extra.SBCODE";
	/**
	 * When the launch intent carries this key, finish() returns its value to the caller under
	 * OUT_KEY_PROFILE_NOTIF.
	 */
	public static final String EXTRA_NOTIFICATION_KEY = "intent.profile.extra.NOTIFICATION_KEY";
	public static final String OUT_KEY_PROFILE_NOTIF = "outKeyProfileNotif";
	/**
	 * Request code for the group edit screen. onLeaveGroupResult also passes this value to
	 * setResult as a result code after the user leaves the group.
	 */
	public static final int REQUEST_EDIT_GROUP = 2;
	/**
	 * Used by onEditSpot. An OK result makes onActivityResult reload the profile for sbCode.
	 */
	private static final int REQUEST_NEW_SPOT = 0;
	private static final int REQUEST_EDIT_USER = 1;
	private static final int REQUEST_UNUSED_2 = 2;
    /**
     * Started from the "add contact" dialogs. onActivityResult calls openExistingContact for any
     * result code, so the call is attempted even if the user cancels the insert.
     */
    public static final int REQUEST_ADD_CONTACT = 3;
	/**
	 * Started after the phone-verification prompt in onCallTapped. On RESULT_OK the saved-contact
	 * check is repeated using the stored phoneNumber field.
	 */
	public static final int REQUEST_VERIFY_PHONE = 4;

	/**
	 * Tag of the per-type options fragment placed in R.id.optionsContainer. removeOptionsFragment,
	 * showOptionsFragment and refreshOptionsFragment all find it by this tag.
	 */
	private static final String OPTIONS_FRAGMENT_TAG = "options";

	/**
	 * Binds every view from a loaded Profile. ProfileFragment.applyProfile calls it, as do the
	 * restore path in onCreateActivity and the phone and leave-group updates, so all view fields
	 * must already be assigned. It stores the profile in this.profile because the menu and click
	 * handlers read it there. It ends with invalidateOptionsMenu so the user or group menu is
	 * built once the profile type is known.
	 */
	void updateProfile(Profile profile)
	{
		this.profile = profile;
		bindNames(profile);
		profileView.setName(profile.getName());

		// With a description box, the header shows only the byline and the full description goes
		// into the separate box as spannable text. Otherwise the header itself shows the
		// description and the box and its separator are removed from the layout.
		if (profile.showsDescriptionBox())
		{
			profileView.setByline(profile.getByline(), false);
			descriptionBox.setVisibility(View.VISIBLE);
			descriptionSeparator.setVisibility(View.VISIBLE);
			CharSequence descriptionText = StringUtils.toSpannable((String) profile.getDescription(), descriptionBox.getTextSize(), 1.0f, 1);
			descriptionBox.setText(descriptionText, TextView.BufferType.SPANNABLE);
		} else
		{
			profileView.setDescription(profile.getDescription());
			descriptionBox.setVisibility(View.GONE);
			descriptionSeparator.setVisibility(View.GONE);
		}

		suspendedBox.setVisibility(profile.isSuspended() ? View.VISIBLE : View.GONE);

		// A single visibility value drives both the warning and its separator, so the two always
		// appear together.
		int boxVisibility = profile.isBlockingYou() ? View.VISIBLE : View.GONE;
		blockedWarning.setVisibility(boxVisibility);
		blockedWarningSeparator.setVisibility(boxVisibility);

		profileView.setScoreText(profile.getScoreText());
		profileView.setScoreVisible(profile.isScoreVisible());
		// Registered here rather than in onCreateActivity, so header taps reach this activity only
		// after a profile has been bound.
		profileView.setListener(this);

		// Voting controls are touched only when the feature flag is on. When it is off they keep
		// whatever state the layout or an earlier bind left.
		if (FeatureFlags.isVotingEnabled())
		{
			profileView.setThumbUpEnabled(profile.isThumbUpEnabled());
			profileView.setThumbDownEnabled(profile.isThumbDownEnabled());
			profileView.setVoteCount(profile.getVoteCount());
			profileView.setJoinButtonVisible(profile.getRating());
		}

		leaveButton.setText(profile.getLeaveButtonText());
		leaveButton.setVisibility(profile.isLeaveButtonVisible() ? View.VISIBLE : View.GONE);
		// The listener reads ProfileActivity.this.profile at click time, not the argument, so
		// after a rebind it acts on the newest profile.
		leaveButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ProfileActivity.this.profile.onLeaveButtonClicked();
			}
		});

		// -1 means "no color". setDetailTextWithColor treats it as "leave the text color
		// unchanged".
		int passportTextColor = -1;

		// The rating string is parsed as an integer: "5" gives green, "-3" gives red, and "0"
		// keeps -1. A null or non-numeric rating throws inside the try, and the empty catch also
		// leaves -1.
		try
		{
			Integer value = Integer.parseInt(profile.getRating());

			if (value > 0)
			{
				passportTextColor = R.color.green;
			} else if (value < 0)
			{
				passportTextColor = R.color.red;
			}

		} catch (Exception ex)
		{
		}

		// With voting disabled the passport, rating and category rows are hidden outright. With
		// voting on, setDetailText still hides any row whose value is null.
		if (FeatureFlags.isVotingEnabled())
		{
			setDetailText(passportItem, profile.getPassport());
			setDetailTextWithColor(ratingItem, profile.getRating(), passportTextColor);
			setDetailText(categoryItem, profile.getCategory());
		} else
		{
			ratingItem.setVisibility(View.GONE);
			passportItem.setVisibility(View.GONE);
			categoryItem.setVisibility(View.GONE);
		}

		setDetailText(companyNameItem, profile.getCompanyName());
		setDetailText(genderItem, profile.getGender());
		setDetailText(spotTypeItem, profile.getSpotType());
		setDetailText(numMembersItem, profile.getNumMembers());

		// The members row shows its arrow and becomes clickable only when the profile allows
		// listing members. Passing a null listener removes a click handler left over from an
		// earlier bind.
		boolean showNumMembersArrow = profile.canShowMembers();
		numMembersItem.setRArrowVisible(showNumMembersArrow);
		numMembersItem.setOnClickListener(showNumMembersArrow ? this : null);

		setDetailText(numAdminsItem, profile.getNumAdmins());

		// The admins row also needs the admin-list feature flag. Both conditions must hold before
		// onClick can open the admin list.
		boolean showNumAdminsArrow = profile.canShowAdmins() && FeatureFlags.isAdminListEnabled();
		numAdminsItem.setRArrowVisible(showNumAdminsArrow);
		numAdminsItem.setOnClickListener(showNumAdminsArrow ? this : null);

		setDetailText(languageItem, profile.getLanguage());

		// The options container is hidden for profiles without options, so an empty container
		// takes no space.
		findViewById(R.id.optionsContainer).setVisibility(this.profile.hasOptions() ? View.VISIBLE : View.GONE);
		invalidateOptionsMenu();
	}

	/**
	 * Builds the screen: it configures a transparent action bar, sizes the status-bar spacer,
	 * wires the parallax scroll and the header-sized background, looks up all views, reads the
	 * intent extras and attaches the retained ProfileFragment. After a configuration change the
	 * fragment already holds the state and maybe the profile, so both are re-applied here without
	 * a new request.
	 */
	@Override
	protected void onCreateActivity(Bundle savedInstanceState)
	{
		setContentView(R.layout.profile_activity);
		isFriend = appContext.getDatabase().isFriend(sbCode);
		setSupportProgressBarIndeterminateVisibility(false);

		final ActionBar actionBar = getSupportActionBar();

		if (actionBar != null)
		{
			actionBar.A0(null);
			actionBar.Y(true);
			actionBar.m0(true);
			actionBar.T(getResources().getDrawable(android.R.color.transparent));
		}

		// translucent status bar
		getWindow().addFlags(0x04000000);

		scrollView = (com.renlenix.views.ObservableScrollView) findViewById(R.id.scrollView);
		LinearLayout statusBar=(LinearLayout) findViewById(R.id.statusBar);
		ViewGroup.LayoutParams statusBarParams = statusBar.getLayoutParams();
		// The spacer takes the platform status bar height in pixels. When the "status_bar_height"
		// resource is missing, getStatusBarHeight returns 0 and 24 pixels is used instead.
		statusBarParams.height = getStatusBarHeight()!=0?getStatusBarHeight():24;

		statusBar.setLayoutParams(statusBarParams);
		// The callback refers to backgroundImage, profileView and actionBarDrawable, which are
		// assigned further down in this method. That works only because scroll callbacks arrive
		// after onCreateActivity has returned.
		scrollView.setCallback(new com.renlenix.views.ObservableScrollView.OnScrollListener()
		{
			@Override
			public void onScrolled(int offset)
			{
				// The background moves at half the scroll speed. A 200 px scroll shifts it down
				// 100 px, giving a parallax effect.
				backgroundImage.setTranslationY(((float) offset) / 2);

				// the action bar background fades in while the profile header scrolls away
				float alpha;

				if (actionBar != null)
				{
					// scrollArea is the profile view height minus the value of actionBar.r(). The
					// division is done in float because scrollArea is a float: with a 600 px
					// header, r() returning 112 and a 244 px offset, alpha = 244 / 488 = 0.5, so
					// the drawable alpha becomes 127.
					float scrollArea = profileView.getHeight() - actionBar.r();
					alpha = Math.min(offset / scrollArea, 1.0f);
				} else
				{
					// Without an action bar the whole header height is the fade distance. An
					// offset of 300 over a 600 px header gives alpha 0.5.
					alpha = Math.min(((float) offset) / ((float) profileView.getHeight()), 1.0f);
				}

				// Overscroll can report a negative offset, which would give a negative alpha.
				// Clamping to 0 keeps the value passed to setAlpha within 0..255.
				if (alpha < 0)
				{
					alpha = 0;
				}

				actionBarDrawable.setAlpha((int) (255.0f * alpha));
			}
		});

		backgroundImage = (ImageView) findViewById(R.id.backgroundImage);
		// The blurred background is regenerated only when the image view grows in width or height
		// beyond the largest size seen so far. For example, 1080x600 triggers generation, a later
		// 1080x500 does not, and 1080x700 does. Both stored dimensions are replaced together when
		// either one grows.
		backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			int lastWidth = 0;
			int lastHeight = 0;

			@Override
			public void onGlobalLayout()
			{
				int newWidth = backgroundImage.getWidth();
				int newHeight = backgroundImage.getHeight();

				if (newWidth > lastWidth || newHeight > lastHeight)
				{
					lastWidth = newWidth;
					lastHeight = newHeight;

					if (optionsFragment != null)
					{
						// The blur is skipped entirely when the theme disables backgrounds, and
						// nothing sets the image in that case.
						if (ThemeUtils.isBackgroundEnabled())
						{
							optionsFragment.generateBackground(newWidth, newHeight);
						}
					}
				}
			}
		});
		profileView = (ProfileView) findViewById(R.id.profileView);
		// On every layout pass the background is resized to the profile header's current height
		// and the full width, so the parallax image always covers exactly the header area.
		profileView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				int height = profileView.getHeight();
				backgroundImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			}
		});
		descriptionBox = (TextView) findViewById(R.id.descriptionBox);
		descriptionSeparator = (View) findViewById(R.id.descriptionBoxSeparator);
		blockedWarning = (View) findViewById(R.id.userBlockedYouWarning);
		blockedWarningSeparator = (View) findViewById(R.id.userBlockedYouWarningBoxSeparator);
		suspendedBox = findViewById(R.id.suspended);
		passportItem = (ProfileDetailItem) findViewById(R.id.detail_passport);
		passportItem.setOnClickListener(this);
		ratingItem = (ProfileDetailItem) findViewById(R.id.detail_rating);
		ratingItem.setOnClickListener(this);
		companyNameItem = (ProfileDetailItem) findViewById(R.id.detail_companyName);
		genderItem = (ProfileDetailItem) findViewById(R.id.detail_userGender);
		spotTypeItem = (ProfileDetailItem) findViewById(R.id.detail_spotType);
		numMembersItem = (ProfileDetailItem) findViewById(R.id.detail_numMembers);
		categoryItem = (ProfileDetailItem) findViewById(R.id.detail_category);
		numAdminsItem = (ProfileDetailItem) findViewById(R.id.detail_numAdmins);
		languageItem = (ProfileDetailItem) findViewById(R.id.detail_language);
		spinner = (ProgressBar) findViewById(R.id.spinner);
		leaveButton = (Button) findViewById(R.id.leaveButton);
		actionBarDrawable = ThemeUtils.createActionBarDrawable(this);
		actionBarBackground = (ImageView) findViewById(R.id.actionBarBackground);

		// setBackground exists only from API 16. Older devices take the deprecated setter.
		if (Build.VERSION.SDK_INT < 16)
		{
			//noinspection deprecation
			actionBarBackground.setBackgroundDrawable(actionBarDrawable);
		} else
		{
			actionBarBackground.setBackground(actionBarDrawable);
		}

		sbCode = getIntent().getStringExtra(EXTRA_SBCODE);
		notificationKey = getIntent().getStringExtra(EXTRA_NOTIFICATION_KEY);

		// attach returns the fragment already retained in the FragmentManager if there is one. So
		// after rotation this is the same instance, holding the previous state and profile.
		optionsFragment = ProfileFragment.attach(getSupportFragmentManager(), R.id.optionsContainer);

		// On restore the spinner and scroll view are set from the fragment's state. The views are
		// rebound only if a profile was loaded before the configuration change; otherwise they
		// stay empty until the pending request answers.
		if (savedInstanceState != null)
		{
			updateLoadingState();
			if (optionsFragment.getProfile() != null)
			{
				updateProfile(optionsFragment.getProfile());
			}
		}
	}

	/**
	 * Requests the profile on every start unless the fragment has already reached STATE_LOADED. An
	 * idle, loading or failed state therefore triggers a fresh request when the activity returns
	 * to the foreground.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();

		if (optionsFragment != null)
		{
			if (optionsFragment.getState() != ProfileFragment.STATE_LOADED)
			{
				optionsFragment.requestProfile(sbCode);
			}
		}

		// Fonts are applied after the view tree exists. The header gets the Light style on top of
		// the Regular style applied to the whole root.
		TypefaceUtils.apply(findViewById(R.id.root), TypefaceUtils.Font.Style.Regular);
		TypefaceUtils.apply(profileView, TypefaceUtils.Font.Style.Light);
	}

	private com.renlenix.views.ProfileView profileView;
	private TextView descriptionBox;
	private View descriptionSeparator;
	private View blockedWarning;
	private View blockedWarningSeparator;
	private View suspendedBox;
	private ProfileDetailItem passportItem;
	private ProfileDetailItem ratingItem;
	private ProfileDetailItem companyNameItem;
	private ProfileDetailItem genderItem;
	private ProfileDetailItem spotTypeItem;
	private ProfileDetailItem numMembersItem;
	private ProfileDetailItem categoryItem;
	private ProfileDetailItem numAdminsItem;
	private ProfileDetailItem languageItem;
	private ProgressBar spinner;
	private Button leaveButton;
	private ObservableScrollView scrollView;
	private ImageView actionBarBackground;
	private Drawable actionBarDrawable;
	private ImageView backgroundImage;
	/**
	 * Set from EXTRA_SBCODE. Used for reloads, leave and member requests, video room names and
	 * contact names.
	 */
	private String sbCode;
	/**
	 * The profile most recently bound by updateProfile. It stays null until the first load, which
	 * the menu callbacks check for.
	 */
	private Profile profile;
	/**
	 * The retained fragment that owns load state and response handling. It is passed as the
	 * "observer" of the requests sent from this activity.
	 */
	private ProfileFragment optionsFragment;
	private String notificationKey;
	/**
	 * Set in onCallTapped: hyphens are removed and a "+" is prefixed. Kept in a field because
	 * onActivityResult and findContactId read it after other activities return.
	 */
	private String phoneNumber;
	/**
	 * Phone ids from the company settings, handed to PhoneVerificationActivity when the user
	 * agrees to verify.
	 */
	private List<Integer> phoneIds;
	private CompanySettings companySettings;
	private boolean isFriend;
	/**
	 * Filled by ProfileFragment.setAdmins with the admin list, not the member list. checkLastAdmin
	 * reads it when the member list arrives, so it must be set before that response is handled.
	 */
	private List<GroupMember> members;

	/**
	 * Both LOADING and ERROR show the spinner and hide the content. After a connection failure the
	 * spinner stays until an Online notification triggers a new request. INVISIBLE is used instead
	 * of GONE, so the hidden view keeps its place in the layout.
	 */
	void updateLoadingState()
	{
		int state = optionsFragment.getState();
		boolean spinnerVisible = (state == ProfileFragment.STATE_LOADING || state == ProfileFragment.STATE_ERROR);
		spinner.setVisibility(spinnerVisible ? View.VISIBLE : View.INVISIBLE);
		scrollView.setVisibility(spinnerVisible ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Shorthand for setting the text without changing the color (-1).
	 */
	private void setDetailText(ProfileDetailItem item, CharSequence detailText)
	{
		setDetailTextWithColor(item, detailText, -1);
	}

	/**
	 * A null value hides the row; any other value, even an empty one, shows it. A color set
	 * earlier is not reset when a later call passes -1, so a rebind keeps the previous rating
	 * color.
	 */
	private void setDetailTextWithColor(ProfileDetailItem item, CharSequence detailText, int color)
	{
		if (detailText != null)
		{
			item.setDetailValue(detailText);

			if (color != -1)
			{
				item.setDetailValueTextColor(color);
			}

			item.setVisibility(View.VISIBLE);
		} else
		{
			item.setVisibility(View.GONE);
		}
	}

	public void setBackgroundImage(Bitmap image)
	{
		backgroundImage.setImageBitmap(image);
	}

	/**
	 * Title and subtitle come from ProfileLoader. The default avatar argument is 3 for type 2
	 * profiles and 7 for all others. The header image is first set with nulls and 0, then with the
	 * real values.
	 */
	private void bindNames(Profile profile)
	{
		String name = ProfileLoader.getTitle(profile);
		String byline = ProfileLoader.getSubtitle(profile);

		int avatarResource = ImageLoader.getDefaultAvatar(profile.getType() == 2 ? 3 : 7);

		profileView.setImage(null, null, 0);
		profileView.setImage(name, byline, avatarResource);
	}

	/**
	 * Opens SpotDataActivity in input mode 2 with the serialized spot. If serialization throws,
	 * the exception is printed and the activity is still started, without "inputSpot".
	 */
	@Override
	public void onEditSpot(final Spot spot)
	{
		Intent intent = new Intent(this, SpotDataActivity.class);
		intent.putExtra("inputMode", 2);

		try
		{
			intent.putExtra("inputSpot", spot.serialize(new Serializer()));
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}

		startActivityForResult(intent, REQUEST_NEW_SPOT);
	}

	/**
	 * Public spots are shared as a profile URL built from the sbCode. Non-public ones share the
	 * bare sbCode text.
	 */
	@Override
	public void onShareSpot(Spot spot)
	{
		boolean isPublicGroup = SpotRules.isPublic(spot);
		String url;

		if (isPublicGroup)
		{
			url = String.format("https://profiles.example/spot/profile/%s", spot.getSbCode());
		} else
		{
			url = spot.getSbCode();
		}

		ViewUtils.share(this,url);
	}

	/**
	 * Starts a phone call to a contact. It sends a friend request if the user is not a friend yet.
	 * If this account has no usable phone number, it offers phone verification or explains that
	 * verification is disabled. Otherwise it makes sure the number is stored in the device
	 * contacts before calling. Any exception along the way ends in the generic failure message.
	 */
	@Override
	public void onCallTapped(User item)
	{
		// The number and the company settings go into fields because the verification and
		// add-contact paths continue in onActivityResult, after another activity has returned.
		phoneNumber= AppContext.getInstance().getDatabase().getPhoneNumber(item.getSbCode());
		String accountPhoneNumber = (new CurrentUserSession(null)).getPhoneNumber();
		phoneIds= new ArrayList<Integer>();
		companySettings= SettingsStore.getCompanySettings();
		// Without company settings the status stays "DISABLED", so the verification prompt is
		// never offered.
		String verificationStatus="DISABLED";

		if (companySettings!=null)
		{
			phoneIds = companySettings.getPhoneIds();
			verificationStatus=companySettings.getPhoneVerification();
		}

		try
		{
			// Not being a friend does not stop the call flow. The request is sent and the code
			// continues right away.
			if(!ContactState.isFriend(item))
			{
				onAddContact(item);
			}
			// A stored "1-555-0100" becomes "+15550100". A null or empty number is left unchanged
			// and later makes isContactSaved return false.
			if(!TextUtils.isEmpty(phoneNumber))
			{
				phoneNumber = phoneNumber.replace("-","");
				phoneNumber = "+" + phoneNumber;
			}
			// A missing account number, or one equal to this fixed literal, is treated as
			// unverified.
			if(TextUtils.isEmpty(accountPhoneNumber) ||(accountPhoneNumber != null && accountPhoneNumber.equals("34-12345678")))
			{

				// Only "MANDATORY" and "OPTIONAL" offer verification. The result arrives in
				// onActivityResult under REQUEST_VERIFY_PHONE.
				if(verificationStatus.equals("MANDATORY") || verificationStatus.equals("OPTIONAL"))
				{
					new AlertDialog.Builder(
							new ContextThemeWrapper(this, R.style.AlertDialog))
							.setMessage(R.string.verify_phone_number_on_chat)
							.setPositiveButton(R.string.text_yes, new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									String lang = AppSettings.Device.getLanguage();
									PhoneVerificationActivity.start(ProfileActivity.this, lang, phoneIds, REQUEST_VERIFY_PHONE);
								}
							})
							.setNeutralButton(R.string.text_no, null)
							.show();
				}
                else
				{
					new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog))
							.setMessage(R.string.disabled_phone_number_validation)
							.setPositiveButton(R.string.text_ok, null)
							.show();
				}
			}
			else
			{
				// The number is copied into a final local because the dialog callback runs later,
				// after phoneNumber may have changed.
				if(!isContactSaved(phoneNumber))
				{
					final String phone = phoneNumber;
					new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog))
							.setMessage(R.string.contact_not_saved)
							.setPositiveButton(R.string.add_contact, new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									// A contacts insert intent prefilled with the contact name and
									// the number. The extra asks the contacts app to return once
									// saving is done, and the result is handled under
									// REQUEST_ADD_CONTACT.
									Intent i = new Intent(ContactsContract.Intents.Insert.ACTION);
									i.setType(ContactsContract.RawContacts.CONTENT_TYPE);
									i.putExtra(ContactsContract.Intents.Insert.NAME, appContext.getDatabase().getContactName(sbCode));
									i.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
									i.putExtra("finishActivityOnSaveCompleted", true);
									startActivityForResult(i, REQUEST_ADD_CONTACT);
								}
							})
							.setNeutralButton(R.string.menu_cancel_text, null)
							.show();
				}
                else
				{
					openExistingContact();
				}
			}
		}
		catch (Exception  e)
		{
			e.printStackTrace();
			showError(getString(R.string.generic_action_failed_message), true);
		}
	}

	/**
	 * confirm selects the message: true for deleting a contact, false for cancelling a pending
	 * friend request. Both cases send the same removeContact request once the user presses OK.
	 */
	private void confirmRemoveContact(final User user, boolean confirm)
	{
		CharSequence name = ContactState.getDisplayName(user);
		String message = confirm ?
				getString(R.string.delete_user_confirmation, name)
				: getString(R.string.cancel_friend_request_confirmation, name);

		new AlertDialog.Builder(
				new ContextThemeWrapper(this, R.style.AlertDialog))
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The double-brace map is an anonymous HashMap subclass. It passes the
						// retained fragment under the "observer" key.
						appContext.getCore().getRequests().removeContact(user.getSbCode(), new HashMap<String, Object>()
						{
							{
								put("observer", optionsFragment);
							}
						});
					}
				})
				.setNeutralButton(android.R.string.cancel, null)
				.show();
	}

	@Override
	public void onDeleteContact(User item)
	{
		User user = (User) item;
		confirmRemoveContact(user, true);
	}

	/**
	 * Unlike delete and cancel, unfriending asks for no confirmation.
	 */
	@Override
	public void onUnfriend(final User item)
	{
		appContext.getCore().getRequests().unfriend(item.getSbCode(), new HashMap<String, Object>()
		{
			{
				put("observer", optionsFragment);
			}
		});
	}

	@Override
	public void onCancelFriendRequest(User item)
	{
		User user = (User) item;
		confirmRemoveContact(user, false);
	}

	@Override
	public void onBlockUser(final User item)
	{
		String message = getString(R.string.block_user_confirmation, ContactState.getDisplayName(item));

		new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog))
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						appContext.getCore().getRequests().blockContact(item.getSbCode(), new HashMap<String, Object>()
						{
							{
								put("observer", optionsFragment);
							}
						});
					}
				})

				.setNeutralButton(android.R.string.cancel, null)
				.show();
	}

	@Override
	public void onAddContact(User item)
	{
		onSendFriendRequest(item);
	}

	/**
	 * Blocked users get a toast instead of a request. The request goes through
	 * getBaseDataService's core, with the fragment as observer.
	 */
	@Override
	public void onSendFriendRequest(User item)
	{
		User user = (User) item;

		boolean canSendFriendRequest = !ContactState.isBlocked(user);

		if (canSendFriendRequest)
		{
			getBaseDataService().getCore().getRequests().sendFriendRequest(user.getSbCode(), new HashMap<String, Object>()
			{
				{
					put("observer", optionsFragment);
				}
			});
		} else
		{
			Toast.makeText(this, R.string.cannot_send_friend_request_to_blocked_user, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Friends go straight to the chat, with CLEAR_TOP and chat type "C". Non-friends get a new
	 * friend request if none was sent or the last one was rejected. A request that is still
	 * pending does nothing.
	 */
	@Override
	public void onOpenChat(User user)
	{
		if (ContactState.isFriend(user))
		{
			Intent intent = new Intent(this, ChatActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("sbcode", user.getSbCode());
			intent.putExtra("chatType", "C");
			startActivity(intent);
		} else if (!ContactState.isRequestSent(user) || ContactState.isRequestRejected(user))
		{
			onSendFriendRequest(user);
		}
	}

	/**
	 * Builds a meeting room name and opens it in WebViewActivity once the permission request
	 * grants. Type 2 profiles use the group sbCode; type 1 profiles use both users' codes. For any
	 * other type the room name stays empty and nothing happens. Nothing happens either when there
	 * are no company settings.
	 */
	@Override
	public void onVideoCall()
	{
		StringBuilder roomName = new StringBuilder();
		companySettings = SettingsStore.getCompanySettings();
		int type = profile.getType();
		String subject = null;
		String displayName;

		if (type == 2)
		{
			roomName.append(Base64Utils.encode(sbCode));
			subject = (String) profile.getName();
			displayName = new CurrentUserSession(null).getDisplayName();
		} else if (profile.getType() == 1)
		{
			// Both codes are sorted and joined larger first: codes "B7" and "A3" sort to [A3, B7]
			// and give "B7A3" from either side before Base64 encoding.
			ArrayList<String> codes = new ArrayList<>();
			CurrentUserSession session = new CurrentUserSession(null);
			codes.add(session.getSbCode());
			codes.add(sbCode);
			// both participants end up in the same room regardless of who calls
			Collections.sort(codes);
			roomName.append(Base64Utils.encode(codes.get(1) + codes.get(0)));
			subject = profile.getName().toString() + " / " + session.getDisplayName();
			displayName = session.getDisplayName();
		} else
		{
			displayName = null;
		}

		// An empty builder means the profile type matched neither branch. displayName is null in
		// that case, so the URL must never be built.
		if (!TextUtils.isEmpty(roomName.toString()))
		{
			CompanySettings settings = companySettings;

			if (settings != null)
			{
				// One specific provider value selects the first host; any other value, including
				// null, uses meet.jit.si. Subject and display name are URL-encoded into the
				// fragment inside quotes.
				final String url = "IXNOLIN".equals(settings.getMeetingProvider())
						? "https://meet.example/" + roomName + "#config.disableDeepLinking=true&config.subject=\"" + Uri.encode(subject)
						+ "\"&userInfo.displayName=\"" + Uri.encode(displayName) + "\""
						: "https://meet.jit.si/" + roomName + "#config.disableDeepLinking=true&config.subject=\"" + Uri.encode(subject)
						+ "\"&userInfo.displayName=\"" + Uri.encode(displayName) + "\"";

				// The meeting page opens only from the granted callback. If the permission is
				// refused, nothing is started.
				PermissionRequester.request(this, new PermissionRequester.OnPermissionGrantedListener()
				{
					@Override
					public void onGranted()
					{
						Intent intent = new Intent(ProfileActivity.this, WebViewActivity.class);
						intent.putExtra("url", url);
						startActivity(intent);
					}
				});
			}
		}
	}

	/**
	 * Casting an up vote needs a connection. When offline it shows an error and leaves the buttons
	 * alone. Otherwise the header is updated before the vote is sent: up stays enabled and down is
	 * disabled.
	 */
	@Override
	public void onThumbnailTapped()
	{
		if (!isOnline())
		{
			showError(getString(R.string.error_connection_try_later), true);
			return;
		}

		profileView.setThumbUpEnabled(true);
		profileView.setThumbDownEnabled(false);
		profile.voteUp();
	}

	/**
	 * Opens the profile of the spot's owner. getSpot casts the entity, so this path assumes the
	 * loaded profile is a group.
	 */
	@Override
	public void onDescriptionLinkTapped()
	{
		Spot spot = optionsFragment.getSpot();
		String ownerSbCode = spot.getOwnerSbCode();
		appContext.openProfile(this, ownerSbCode, false);
	}

	/**
	 * Until a profile is loaded only the default menu appears. updateProfile calls
	 * invalidateOptionsMenu so this runs again once the type is known: type 1 gets the user menu,
	 * type 2 the group menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		if (profile == null)
		{
			return super.onCreateOptionsMenu(menu);
		}

		switch (profile.getType())
		{
			case 0:
				return super.onCreateOptionsMenu(menu);
			case 1:
				getMenuInflater().inflate(R.menu.user_profile_activity, menu);
				return true;
			case 2:
				getMenuInflater().inflate(R.menu.group_profile_activity, menu);
				return true;
			default:
				return super.onCreateOptionsMenu(menu);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		if (profile == null)
		{
			return super.onPrepareOptionsMenu(menu);
		}

		boolean isOwnProfile;

		switch (profile.getType())
		{
			case 0:
				return super.onPrepareOptionsMenu(menu);
			case 1:
				// The edit item is visible only when the shown user's sbCode equals the signed-in
				// session's sbCode.
				isOwnProfile = (new CurrentUserSession(null)).getSbCode().equals(optionsFragment.getUser().getSbCode());
				menu.findItem(R.id.editUserMenu).setVisible(isOwnProfile);
				return true;
			case 2:
				// For groups, SpotRules decides from the spot whether the edit item appears.
				boolean enableEdit = SpotRules.canEdit(optionsFragment.getSpot());
				menu.findItem(R.id.editGroupMenu).setVisible(enableEdit);
				return true;
			default:
				return super.onPrepareOptionsMenu(menu);
		}
	}

	/**
	 * Home and back both go through finish(), so the caller always receives RESULT_OK and, when
	 * present, the notification key.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}

		if (item.getItemId() == R.id.editUserMenu)
		{
			Intent intent = new Intent(this, UserDataActivity.class);
			intent.putExtra("TYPE", 1);
			intent.putExtra("DOB", optionsFragment.getUser().getBirthDate());

			AboutInfo aboutInfo = getBaseDataService().getSession().getAboutInfo();

			// The name-edit flag is sent only when about-info exists. Without it UserDataActivity
			// receives no such extra.
			if (aboutInfo != null)
			{
				boolean hasBlocked = isBlockedByUser(aboutInfo);
				boolean allowEditName = !hasBlocked;
				intent.putExtra("UserDataActivity.INPUT_ALLOW_EDIT_NAME", allowEditName);
			}

			startActivityForResult(intent, REQUEST_EDIT_USER);
			return true;
		}

		if (item.getItemId() == R.id.editGroupMenu)
		{
			Spot spot = optionsFragment.getSpot();
			Intent edit_group = new Intent(this, SpotDataActivity.class);
			edit_group.putExtra("inputMode", 1);

			// Input mode 1 is the edit mode used for groups here, unlike the mode 2 used by
			// onEditSpot.
			try
			{
				edit_group.putExtra("inputSpot", spot.serialize(new Serializer()));
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}

			// Visibility is sent as 1 for public spots and 0 otherwise.
			edit_group.putExtra("visibility", SpotRules.isPublic(spot) ? 1 : 0);

			if (spot != null)
			{
				edit_group.putExtra("inputGroupMode", spot.getGroupMode());
				String scope = spot.getScope();
				// Scope is inverted for the editor: "1" becomes 0 and "0" becomes 1. Any other
				// value, including null, sends no "scope" extra.
				if ("1".equals(scope))
				{
					edit_group.putExtra("scope", 0);
				} else if ("0".equals(scope))
				{
					edit_group.putExtra("scope", 1);
				}
			}

			startActivityForResult(edit_group, REQUEST_EDIT_GROUP);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Opens the vote history for the loaded spot. Both the rating row and the header score lead
	 * here.
	 */
	@Override
	public void onScoreTapped()
	{
		Intent intent = new Intent(this, VoteHistoryActivity.class);
		intent.putExtra("com.renlenix.spotbroslib.SBCODE", optionsFragment.getSpot().getSbCode());
		intent.putExtra("com.renlenix.spotbroslib.PROFILE_NAME", optionsFragment.getSpot().getName());
		startActivity(intent);
	}

	/**
	 * Mirror of onThumbnailTapped for a down vote: offline shows an error; online disables the up
	 * button, enables the down button, then calls voteDown.
	 */
	@Override
	public void onFinished()
	{
		if (!isOnline())
		{
			showError(getString(R.string.error_connection_try_later), true);
			return;
		}

		profileView.setThumbUpEnabled(false);
		profileView.setThumbDownEnabled(true);
		profile.voteDown();
	}

	@Override
	public void onThumbnailClicked()
	{
		profile.openAvatar();
	}

	/**
	 * The progress indicator is shown before the change is applied. Hiding it is left to code
	 * outside this class.
	 */
	@Override
	public void onJoinTapped()
	{
		showProgress(R.string.msg_applying_description_change);
		profile.applyDescriptionChange();
	}

	/**
	 * The core reports connection status as an int. Only the value 2 counts as online here.
	 */
	private boolean isOnline()
	{
		return appContext.getCore().getConnectionStatus() == 2;
	}

	/**
	 * Looks up the platform "status_bar_height" dimension by name and returns its pixel size, or 0
	 * when the resource id is not found.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * After teardown the drawable is reset to alpha 1, dropping whatever level the scroll listener
	 * had left it at.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		actionBarDrawable.setAlpha(1);
	}

	/**
	 * Notifications go to the base activity first and then to the retained fragment, which handles
	 * Online, UserDoesNotExist and PermissionDenied.
	 */
	@Override
	public void onNotification(NotificationType type, int requestCode, List<String> tag)
	{
		super.onNotification(type, requestCode, tag);

		if (optionsFragment != null)
		{
			optionsFragment.onNotification(type, requestCode, tag);
		}
	}

	/**
	 * Calls the base finish directly and skips the override below, so a result already set with
	 * setResult is not replaced by RESULT_OK.
	 */
	public void finishWithoutResult()
	{
		super.finish();
	}

	/**
	 * Every normal exit reports RESULT_OK. The notification key is echoed back only when the
	 * activity was launched with one.
	 */
	@Override
	public void finish()
	{
		if (notificationKey != null)
		{
			Intent intent = new Intent();
			intent.putExtra(OUT_KEY_PROFILE_NOTIF, notificationKey);
			setResult(Activity.RESULT_OK, intent);
		} else
		{
			setResult(Activity.RESULT_OK);
		}

		super.finish();
	}

	/**
	 * Checks only the first character of the flags string: "10" returns true, "01" returns false,
	 * and null or empty returns false.
	 */
	public boolean isBlockedByUser(AboutInfo aboutInfo)
	{
		String flags = aboutInfo.getFlags();
		return (flags != null && !flags.isEmpty() && flags.charAt(0) == '1');
	}

	/**
	 * After each edit screen returns OK, the state is reset to IDLE and the profile is requested
	 * again. For user edits that uses the loaded user's sbCode; for group edits, the loaded spot's
	 * sbCode.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{
			case REQUEST_EDIT_USER:
				if (resultCode == Activity.RESULT_OK)
				{
					optionsFragment.setState(ProfileFragment.STATE_IDLE);
					optionsFragment.requestProfile(optionsFragment.getUser().getSbCode());
				}
				break;
			case REQUEST_NEW_SPOT:
				if (resultCode == Activity.RESULT_OK)
				{
					optionsFragment.setState(ProfileFragment.STATE_IDLE);
					optionsFragment.requestProfile(sbCode);
				}
				break;
			case REQUEST_EDIT_GROUP:
				if (resultCode == Activity.RESULT_OK)
				{
					optionsFragment.setState(ProfileFragment.STATE_IDLE);
					optionsFragment.requestProfile(optionsFragment.getSpot().getSbCode());
				}
				break;
			// The contact may just have been saved, so the number is looked up again and, if
			// found, the call starts.
			case REQUEST_ADD_CONTACT:
				openExistingContact();
				break;
			// Continues onCallTapped after a successful verification, using the stored
			// phoneNumber. The same add-contact dialog or the direct call follows.
			case REQUEST_VERIFY_PHONE:
				if (resultCode == RESULT_OK)
				{
					if (!isContactSaved(phoneNumber))
					{
						final String phone = phoneNumber;
						new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog))
								.setMessage(R.string.contact_not_saved)
								.setPositiveButton(R.string.add_contact, new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										Intent i = new Intent(ContactsContract.Intents.Insert.ACTION);
										i.setType(ContactsContract.RawContacts.CONTENT_TYPE);
										i.putExtra(ContactsContract.Intents.Insert.NAME, appContext.getDatabase().getContactName(sbCode));
										i.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
										i.putExtra("finishActivityOnSaveCompleted", true);
										startActivityForResult(i, REQUEST_ADD_CONTACT);
									}
								})
								.setNeutralButton(R.string.menu_cancel_text, null)
								.show();


					} else
					{
						openExistingContact();
					}
				}
				break;

        }
	}

	/**
	 * -1 means "not found". Any exception from the lookup is swallowed and also leaves -1, so the
	 * call is silently skipped.
	 */
	private void openExistingContact()
	{
		long contactId = -1;
		try
		{
			contactId = findContactId(contactId);
		} catch (Exception ex)
		{
			// don't do anything
		}

		if (contactId != -1)
		{
			callViaPhoneApp(contactId);
		}
	}

	/**
	 * Scans every phone row in the device contacts and returns the row id of the first number
	 * equal to phoneNumber, or the passed-in value (-1 from openExistingContact) when none
	 * matches.
	 */
	private long findContactId(long contactId) throws e.c.e.a.h_2
	{
		// The target number is converted once, outside the loop. Each contact number is converted
		// with the same call so the two results can be compared with equals.
		m_2.a phoneToMatch = k_2.I().G0(phoneNumber, null);
		// A null projection reads all columns of every phone row. The cursor is closed in the
		// finally block even if a row throws.
		Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

		try
		{
		// The loop stops at the first match because contactId no longer equals -1.
		while (phones.moveToNext() && contactId == -1)
		{
			String number = phones.getString(phones.getColumnIndex(
					ContactsContract.CommonDataKinds.Phone.NUMBER));
			// Spaces are removed and the number is formatted with PhoneUtils before conversion. If
			// either step fails, phoneInContact stays null and that row cannot match.
			number = number.replace(" ", "");
			m_2.a phoneInContact = null;

			try
			{
				String phoneInContactStr = PhoneUtils.format(number, "34");
				phoneInContact = k_2.I().G0(phoneInContactStr, null);
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}

			//compare the contact's number with the clean chat's number
			if (phoneToMatch.equals(phoneInContact))
			{
				// The id stored is the phone data row's _ID, not the contact id. callViaPhoneApp
				// builds a contacts data URI from it.
				contactId = phones.getLong(phones.getColumnIndex(
						ContactsContract.CommonDataKinds.Phone._ID));
			}

		}

		} finally
		{
			phones.close();
		}
		return contactId;
	}

	/**
	 * Opens the contact data row with a view intent limited to one external phone-call app package
	 * and a matching custom MIME type. If no activity can handle it, a dialog offers to open that
	 * app's store page.
	 */
	private void callViaPhoneApp(long contactId)
	{
		try
		{
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("content://com.android.contacts/data/"+contactId), "vnd.android.cursor.item/vnd.com.ixnolin.phone.call");
			intent.setPackage("com.ixnolin.phone");
			startActivity(intent);

		} catch (ActivityNotFoundException ex)
		{
			final String installPhoneAppMessage = getString(R.string.install_ixnolin_phone);

			final AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(this, R.style.AlertDialog));

			builder.setMessage(installPhoneAppMessage)
					.setPositiveButton(R.string.download, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ixnolin.phone"));
							startActivity(intent);
						}
					})
					.setNeutralButton(android.R.string.cancel, null).show();
		}
	}

	/**
	 * Sends the leave request with the fragment as observer. A return value of -1L means it was
	 * not sent, so only a real request is passed to trackRequest.
	 */
	public void leaveGroupAction()
	{
		Core core = BaseActivity.appContext.getCore();

		if (core.getRequests().leaveGroup(sbCode, new HashMap<String, Object>()
		{
			{
				put("observer", optionsFragment);
			}
		}) != -1L)
		{
			trackRequest(core.getLastRequest());
		}
	}

	/**
	 * Second step of the leave flow. It runs after setAdmins has stored the admin list, and its
	 * response ends in checkLastAdmin.
	 */
	private void loadMembers()
	{
		AppContext.getInstance().getCore().getRequests().listGroupMembers(sbCode, new HashMap<String, Object>()
		{
			{
				put("observer", optionsFragment);
			}
		});
	}

	/**
	 * Back goes through finish() so the result and notification key are set the same way as for
	 * the home button.
	 */
	@Override
	public void onBackPressed()
	{
		finish();
	}

	/**
	 * Opens the friends list of the given user, using list request code 0.
	 */
	@Override
	public void onShowFriends(User item)
	{
		User u = item;
		Intent intent = new Intent(this, UserListFragmentActivity.class);
		intent.putExtra("sourceSBCode", u.getSbCode());
		intent.putExtra("requestCode", 0);
		intent.putExtra("sourceName", ContactState.getDisplayName(u));
		startActivity(intent);
	}

	/**
	 * Each id is checked independently. The members row opens the list with request code 1 and the
	 * admins row with code 3. Both read the spot from the fragment, so they work only for group
	 * profiles.
	 */
	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.detail_passport)
		{
			profile.openPassport();
		}
		if (view.getId() == R.id.detail_rating)
		{
			onScoreTapped();
		}

		if (view.getId() == R.id.detail_numMembers)
		{
			Spot spot = optionsFragment.getSpot();

			Intent intent = new Intent(this, UserListFragmentActivity.class);
			intent.putExtra("sourceSBCode", spot.getSbCode());
			intent.putExtra("requestCode", 1);
			intent.putExtra("sourceName", spot.getName());
			startActivity(intent);
		}

		if (view.getId() == R.id.detail_numAdmins)
		{
			Spot spot = optionsFragment.getSpot();

			Intent intent = new Intent(this, UserListFragmentActivity.class);
			intent.putExtra("sourceSBCode", spot.getSbCode());
			intent.putExtra("requestCode", 3);
			intent.putExtra("sourceName", spot.getName());
			startActivity(intent);
		}

    }

	/**
	 * Searches the phone lookup table for the number as given. Any matching row returns true; a
	 * null number returns false without a query.
	 */
	public boolean isContactSaved(String number) {
		if( number != null) {
			Uri lookupUri = Uri.withAppendedPath(
					ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(number));

			String[] mPhoneNumberProjection = { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME };
			Cursor cur = getContentResolver().query(lookupUri,mPhoneNumberProjection, null, null, null);
			try {
				if (cur.moveToFirst()) {
					return true;
				}
			} finally {
				if (cur != null)
					cur.close();
			}
		}
		return false;
	}

	/**
	 * Pushes the current user or spot from the retained fragment into the visible options
	 * fragment, found by its tag. If neither fragment type is present, nothing happens.
	 */
	public void refreshOptionsFragment()
	{
		Fragment optionsFragmentObject = getSupportFragmentManager().findFragmentByTag(OPTIONS_FRAGMENT_TAG);

		if (optionsFragmentObject instanceof UserOptionsFragment)
		{
			((UserOptionsFragment) optionsFragmentObject).update(optionsFragment.getUser());
		} else if (optionsFragmentObject instanceof GroupOptionsFragment)
		{
			((GroupOptionsFragment) optionsFragmentObject).update(optionsFragment.getSpot());
		}
	}

	/**
	 * Retained fragment that outlives configuration changes. It holds the load state, the loaded
	 * Profile and the container id for the options fragment. It handles all responses and events
	 * on the UI thread and drives the activity through its package-level methods. The activity
	 * reference is set in onAttach and cleared in onDetach, so callbacks that arrive while
	 * detached are dropped.
	 */
	public static class ProfileFragment extends BaseFragment implements ResponseListener
	{
		/**
		 * Load states: IDLE before any request, LOADING while waiting, LOADED after applyProfile
		 * succeeds, ERROR after a connection failure. The activity shows the spinner for LOADING
		 * and ERROR.
		 */
		public static final int STATE_IDLE = 0;
		public static final int STATE_LOADING = 1;
		public static final int STATE_LOADED = 2;
		public static final int STATE_ERROR = 3;
		public static final String OPTIONS_FRAGMENT_CONTAINER_ID_ARG = "args.optionsFragmentContainerId";
		private static final String RETAINED_TAG = "retained";
		/**
		 * Created in onActivityCreated for the current activity and cleared in onDetach.
		 * onServiceEvent ignores events while it is null.
		 */
		private ProfileLoader profileLoader;
		private Profile profile;
		private ProfileActivity activity;
		private int state;
		/**
		 * The sbCode of the most recent request. Responses for a different user or group are
		 * discarded by comparing against it.
		 */
		private String sbCode;
		/**
		 * Read from the arguments in onCreate. It tells showOptionsFragment which view receives
		 * the options fragment.
		 */
		private int containerId;
		/**
		 * The last background blur started. It is kept so that a newer size can cancel it.
		 */
		private BackgroundBlurTask blurTask;

		public ProfileFragment()
		{
			super();
			// Retaining the instance keeps state, profile and sbCode across activity recreation.
			// onCreate therefore runs only once per fragment, not on every rotation.
			setRetainInstance(true);
		}

		/**
		 * Returns the fragment already registered under RETAINED_TAG, or creates one. Only a new
		 * fragment receives the container id argument, so an existing one keeps the id it was
		 * created with.
		 */
		public static ProfileFragment attach(FragmentManager fm, int containerId)
		{
			ProfileFragment fragment = (ProfileFragment) fm.findFragmentByTag(RETAINED_TAG);

			if (fragment == null)
			{
				Bundle args = new Bundle();
				args.putInt(OPTIONS_FRAGMENT_CONTAINER_ID_ARG, containerId);
				fragment = new ProfileFragment();
				fragment.setArguments(args);
				fm.j().k(fragment, RETAINED_TAG).r();
			}

			return fragment;
		}

		public Profile getProfile()
		{
			return profile;
		}

		public int getState()
		{
			return state;
		}

		/**
		 * Removes any old options fragment so stale actions are not shown, switches to LOADING so
		 * the spinner appears, and remembers sbCode for response filtering before sending the
		 * request.
		 */
		public void requestProfile(String sbCode)
		{
			AppLog.v("request profile for " + sbCode);
			removeOptionsFragment();
			setState(STATE_LOADING);
			this.sbCode = sbCode;
			appContext.getCore().getRequests().getProfile(sbCode, new HashMap<String, Object>()
			{
				{
					put("observer", ProfileFragment.this);
				}
			});
		}

		private void removeOptionsFragment()
		{
			BaseFragment optionsFragment = (BaseFragment) getFragmentManager().findFragmentByTag(OPTIONS_FRAGMENT_TAG);

			if (optionsFragment != null)
			{
				getFragmentManager().j().B(optionsFragment).r();
			}
		}

		/**
		 * Since the instance is retained, state is set to IDLE only on first creation and is not
		 * reset by rotation.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			containerId = getArguments().getInt(OPTIONS_FRAGMENT_CONTAINER_ID_ARG);
			state = STATE_IDLE;
		}

		/**
		 * The loader is rebuilt for each new host activity. On a first start setState is called
		 * with the unchanged state only to make the activity refresh its spinner.
		 */
		@Override
		public void onActivityCreated(Bundle savedInstanceState)
		{
			super.onActivityCreated(savedInstanceState);
			profileLoader = new ProfileLoader(getActivity(), appContext.getCore(), this);

			if (savedInstanceState == null)
			{
				// Not restoring. Change state to trigger an UI update.
				setState(this.state);
			}
		}

		/**
		 * A host that is not a ProfileActivity leaves activity null, which every callback checks
		 * before touching the UI.
		 */
		@Override
		public void onAttach(Activity activity)
		{
			super.onAttach(activity);

			try
			{
				this.activity = (ProfileActivity) activity;
			} catch (ClassCastException e)
			{
			}
		}

		/**
		 * Server responses can arrive off the main thread, so all handling is posted to the UI
		 * thread of the current host. If the fragment has no host, the response is dropped.
		 */
		@Override
		public void onServerResponse(final ServiceEvent event)
		{
			AppLog.debug("event: " + event.getName());
			final ProfileActivity profileActivity = (ProfileActivity) getActivity();

			if (profileActivity == null)
			{
				return;
			}

			profileActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					switch (event.getId())
					{
						// A failed request with this request code and error code -1 or -2 marks
						// the core offline and moves to ERROR. The spinner stays up until an
						// Online notification requests the profile again.
						case 301989893:
							if (((RequestFailedEvent) event).getRequestCode() == 536870925
									&& (((RequestErrorResponse) event).getErrorCode() == -1
									|| ((RequestErrorResponse) event).getErrorCode() == -2))
							{
								AppLog.v("Failed to get profile due to connection issue");
								appContext.getCore().setOnline(false);
								setState(STATE_ERROR);
							}
							break;
						case 536870926:
						{
							AppLog.debug("Profile OK");
							GetProfileResponse profileResponse = (GetProfileResponse) event;
							List<ContactData> userContactResponses = new ArrayList<>();
							List<Spot> groups = new ArrayList<>();
							CurrentUserSession session = new CurrentUserSession(null);

							// The user part is used only when its sbCode matches the one
							// requested. If it is the signed-in user, the session is refreshed
							// with the new data as well.
							if (profileResponse.getPayload().getUser() != null
									&& sbCode.equals(profileResponse.getPayload().getUser().getSbCode()))
							{
								userContactResponses.add(DataConverter.toContactData(profileResponse.getPayload().getUser(),
										profileResponse.getPayload().getUserExtras()));

								if (profileResponse.getPayload().getUser().getSbCode().equals(session.getSbCode()))
								{
									session.update(profileResponse.getPayload().getUser());
								}
							}

							// The group part is accepted on the same condition. A response may
							// therefore yield a user, a group, or neither.
							if (profileResponse.getPayload().getGroup() != null
									&& sbCode.equals(profileResponse.getPayload().getGroup().getSbCode()))
							{
								groups.add(DataConverter.toSpot(profileResponse.getPayload().getGroup(),
										profileResponse.getPayload().getGroupExtras()));
							}

							// Contacts are null for this response form, unlike the ProfileEvent
							// path in onServiceEvent.
							applyProfile(userContactResponses, groups, null, sbCode);
							break;
						}
						case 536870927:
						{
							AppLog.debug("Profile FAIL");
							GetProfileErrorResponse errorResponse = (GetProfileErrorResponse) event;
							String message = errorResponse.getPayload().getMessage();
							int code = errorResponse.getPayload().getCode();
							String detail = errorResponse.getPayload().getDetail();
							String text = ErrorMessageUtils.getMessage(profileActivity, code, message, detail);
							new AlertDialog.Builder(profileActivity).setMessage(text)
									.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											// The activity is finished only when the user confirms
											// the failure dialog.
											getActivity().finish();
										}
									}).show();
							break;
						}
						// The block response feeds its success flag to updateFriendship, which
						// stores it with ContactState.setRequestSent and refreshes the options.
						case 536870942:
						{
							BlockUserResponse blockResponse = (BlockUserResponse) event;
							updateFriendship(blockResponse.getStatus().isSuccess());
							break;
						}
						case 536870943:
						{
							AppLog.debug("Block User FAIL");
							BlockUserErrorResponse errorResponse = (BlockUserErrorResponse) event;
							String message = errorResponse.getPayload().getMessage();
							int code = errorResponse.getPayload().getCode();
							String detail = errorResponse.getPayload().getDetail();
							String text = ErrorMessageUtils.getMessage(profileActivity, code, message, detail);
							ErrorMessageUtils.show(profileActivity, text);
							break;
						}
						// A successful add passes its accepted flag to onBlockResult: accepted
						// opens the chat, otherwise the invitation message is shown. An
						// unsuccessful status is handled like an unfriend and clears the added
						// flag.
						case 536870954:
						{
							AddUserResponse addUserResponse = (AddUserResponse) event;

							if (addUserResponse.getStatus().isSuccess())
							{
								boolean accepted = addUserResponse.getPayload().isAccepted();
								onBlockResult(accepted);
								break;
							}

							onUnfriend();
							break;
						}
						case 536870955:
						{
							AddUserErrorResponse errorResponse = (AddUserErrorResponse) event;
							String message = errorResponse.getPayload().getMessage();
							int code = errorResponse.getPayload().getCode();
							String detail = errorResponse.getPayload().getDetail();

							// Error code 17 gets its own message string and a dialog whose OK
							// button does nothing else. Every other code goes through the generic
							// error message utility.
							if (code == 17)
							{
								String otherCompanyMessage = getString(R.string.error_add_user_other_company);
								new AlertDialog.Builder(profileActivity).setMessage(otherCompanyMessage)
										.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int which)
											{
											}
										}).show();
								break;
							}

							String text = ErrorMessageUtils.getMessage(profileActivity, code, message, detail);
							ErrorMessageUtils.show(profileActivity, text);
							break;
						}
						// A successful join opens the group chat and closes the profile.
						case 536870981:
						{
							JoinGroupResponse joinResponse = (JoinGroupResponse) event;
							openChatAndFinish(joinResponse.getPayload().getGroup().getChatType());
							break;
						}
						case 536870982:
						{
							AppLog.debug("Join Group FAIL");
							JoinGroupErrorResponse errorResponse = (JoinGroupErrorResponse) event;
							String message = errorResponse.getPayload().getMessage();
							int code = errorResponse.getPayload().getCode();
							String detail = errorResponse.getPayload().getDetail();
							String text = ErrorMessageUtils.getMessage(profileActivity, code, message, detail);
							ErrorMessageUtils.show(profileActivity, text);
							break;
						}
						// First step of the leave check: the admin list is stored on the activity,
						// and that triggers the member request.
						case 536870987:
						{
							List<GroupMember> groupAdminMembers = DataConverter.toGroupMembers(
									((ListGroupAdminsResponse) event).getPayload().getMembers());
							setAdmins(profileActivity, groupAdminMembers);
							break;
						}
						case 536870988:
						{
							AppLog.debug("List Group Admin FAIL");
							ListGroupAdminsErrorResponse errorResponse = (ListGroupAdminsErrorResponse) event;
							String message = errorResponse.getPayload().getMessage();
							int code = errorResponse.getPayload().getCode();
							String detail = errorResponse.getPayload().getDetail();
							String text = ErrorMessageUtils.getMessage(profileActivity, code, message, detail);
							ErrorMessageUtils.show(profileActivity, text);
							break;
						}
						// The member list completes the leave check against the stored admins.
						case 536870993:
						{
							List<GroupMember> groupMembers = DataConverter.toGroupMembers(
									((ListGroupMembersResponse) event).getPayload().getMembers());
							checkLastAdmin(groupMembers, profileActivity);
							break;
						}
						case 536870994:
						{
							AppLog.debug("List Group Members FAIL");
							ListGroupMembersErrorResponse errorResponse = (ListGroupMembersErrorResponse) event;
							String message = errorResponse.getPayload().getMessage();
							int code = errorResponse.getPayload().getCode();
							String detail = errorResponse.getPayload().getDetail();
							String text = ErrorMessageUtils.getMessage(profileActivity, code, message, detail);
							ErrorMessageUtils.show(profileActivity, text);
							break;
						}
						// This success event leaves the group by calling onLeaveGroupResult(true),
						// which closes the activity with a result.
						case 536871035:
							onLeaveGroupResult(true);
							break;
						case 536871036:
						{
							AppLog.debug("Leave Group FAIL");
							LeaveGroupErrorResponse errorResponse = (LeaveGroupErrorResponse) event;
							String message = errorResponse.getPayload().getMessage();
							int code = errorResponse.getPayload().getCode();
							String detail = errorResponse.getPayload().getDetail();

							// Error code 15 offers to choose a new admin in UsersPickerActivity.
							// The cancel button shares the listener but is ignored by the
							// BUTTON_POSITIVE check.
							if (code == 15)
							{
								String lastAdminMessage = getString(R.string.permission_denied_leave_group_last_admin);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										if (which == DialogInterface.BUTTON_POSITIVE)
										{
											Intent intent = new Intent(RenlenixApplication.getAppContext(), UsersPickerActivity.class);
											intent.putExtra("SourceGroupSBCode", sbCode);
											startActivity(intent);
											AppLog.debug("you are the last Admin and can not leave the group");
										}
									}
								};
								new AlertDialog.Builder(new ContextThemeWrapper(profileActivity, R.style.AlertDialog))
										.setMessage(lastAdminMessage)
										.setPositiveButton(R.string.make_new_admin, listener)
										.setNeutralButton(android.R.string.cancel, listener)
										.show();
								break;
							}

							String text = ErrorMessageUtils.getMessage(profileActivity, code, message, detail);
							ErrorMessageUtils.show(profileActivity, text);
							break;
						}
						default:
							break;
					}
				}
			});
		}

		/**
		 * Stores the admin list in activity.members and then requests the members. The order
		 * matters because checkLastAdmin reads members when that reply arrives.
		 */
		public void setAdmins(ProfileActivity activity , List<GroupMember> list)
		{
			activity.members = list;
			activity.loadMembers();
		}

		/**
		 * Counts how many stored admins appear in the member list. With more than one member and
		 * exactly one admin found, the last-admin dialog is shown instead of leaving. For example,
		 * admins [A] and members [A, B] show the dialog, while members [A] alone leaves at once.
		 * Any other count also leaves.
		 */
		public void checkLastAdmin (List<GroupMember> list,ProfileActivity activity)
		{
			int isAdmin = 0;
			for (GroupMember member : activity.members)
			{
				if (list.contains(member))
				{
					isAdmin += 1;
				}
			}

			if (list.size() > 1)
			{
				if (isAdmin == 1)
				{
					activity.showLastAdminDialog();
				} else
				{
					activity.leaveGroupAction();
				}
			} else
			{
				activity.leaveGroupAction();
			}
		}


		/**
		 * Stores the flag as the user's request-sent state, then lets the visible options fragment
		 * redraw from the updated user.
		 */
		public void updateFriendship(boolean isFriend)
		{
			ContactState.setRequestSent(getUser(), isFriend);
			activity.refreshOptionsFragment();
		}


		/**
		 * Marks the user as added either way. Only an accepted result also makes them a friend and
		 * opens the chat; otherwise the options are refreshed and an "invitation sent" message
		 * names the user.
		 */
		public void onBlockResult(boolean friendReqResult)
		{
			ContactState.setAdded(getUser(), true);

			if (friendReqResult)
			{
				ContactState.setFriend(getUser(),true);
			}

			if (friendReqResult)
			{
				activity.onOpenChat(getUser());
			} else
			{
				activity.refreshOptionsFragment();
				showInvitationSent(getString(R.string.invitation_request_result_msg_sent, getUser().getName()));
			}
		}

		/**
		 * Clears the user's added flag and refreshes the options. Both the unfriend event and an
		 * unsuccessful add response end here.
		 */
		public void onUnfriend()
		{
			ContactState.setAdded(getUser(), false);
			activity.refreshOptionsFragment();
		}

		/**
		 * Dropping both references makes the response, error and event callbacks ignore anything
		 * that arrives until the next attach.
		 */
		@Override
		public void onDetach()
		{
			super.onDetach();
			activity = null;
			profileLoader = null;
		}

		/**
		 * Errors for this request code decide the screen's fate: Offline marks the core offline
		 * and shows the ERROR spinner, and any other type closes the activity. Errors on other
		 * requests only show a message.
		 */
		@Override
		public void onError(final NotificationType type, final int requestCode, ErrorInfo info)
		{
			AppLog.debug("Error on request " + requestCode + ", notificationType: " + type);

			if (activity == null)
			{
				return;
			}

			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (requestCode == 285212693) {
						switch (type) {
							case Offline:
								appContext.getCore().setOnline(false);
								setState(STATE_ERROR);
								break;
							default:
								getActivity().finish();
								break;
						}
					} else {
						switch (type) {
							case Offline:
								showError(getString(R.string.error_connection_try_later), true);
								break;
							default:
								showError(getString(R.string.generic_action_failed_message), true);
								break;
						}
					}
				}
			});
		}

		@Override
		public void onProgress(TaskProgressData taskProgressData)
		{

		}

		/**
		 * Handles client-side service events on the UI thread. Events arriving while detached, or
		 * before the loader exists, are dropped.
		 */
		@Override
		public void onServiceEvent(final ServiceEvent event)
		{
			if (activity == null || profileLoader == null)
			{
				return;
			}

			final ProfileActivity profileActivity = (ProfileActivity) getActivity();

			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					switch (event.getId())
					{
						case 285212678:
							updateFriendship(true);
							break;
						case 285212688:
							boolean isBlocked = ((AddUserEvent) event).getResult();
							onBlockResult(isBlocked);
							break;
						case 285212690:
							onUnfriend();
							break;
						case 285212692:
							updateFriendship(false);
							break;
						case 285212694:
							// This profile event also carries contacts, so applyProfile receives
							// all three lists.
							ProfileEvent profileResponse = (ProfileEvent) event;

							List<ContactData> userContactResponses = ContactData.fromList(profileResponse.getContactResponses());

							List<Spot> groups = profileResponse.getSpots();

							List<ContactInfo> contacts = profileResponse.getContacts();

							applyProfile(userContactResponses, groups, contacts, sbCode);
							break;
						case 285212736:
							GroupMembersEvent leaveEvent = (GroupMembersEvent) event;
							List<GroupMember> list = GroupMember.fromList(leaveEvent.getMembers());
							checkLastAdmin(list,profileActivity);
							break;
						case 285212740:
							JoinGroupEvent openChatResponse = (JoinGroupEvent) event;
							openChatAndFinish(openChatResponse.getChatType());
              				break;
						case 285212742:
							LeaveGroupEvent quitGroupResponse = (LeaveGroupEvent) event;
							onLeaveGroupResult(quitGroupResponse.getResult());
                			break;
						case 285212864:
							GroupAdminsEvent groupAdminMembersResponse = (GroupAdminsEvent) event;
							List<GroupMember> groupAdminMembers = GroupMember.fromList(groupAdminMembersResponse.getAdmins());
							setAdmins(profileActivity, groupAdminMembers);
							break;
						// Stores the phone number in the loaded profile and rebinds all views so
						// the new value shows.
						case 285212880:
							UserPhoneEvent userPhoneNumberRequest = (UserPhoneEvent) event;
							profile.setPhoneNumber(userPhoneNumberRequest.getPhoneNumber());
							activity.updateProfile(profile);
							break;
						default:
							break;
					}
				}
			});
		}

		/**
		 * Reacts to connectivity and permission notifications once the base fragment has handled
		 * them.
		 */
		@Override
		public void onNotification(final NotificationType type, final int requestCode, List<String> tag)
		{
			super.onNotification(type, requestCode, tag);

			if (activity == null)
			{
				return;
			}

			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					switch (type)
					{
						// After reconnecting, the profile is requested again unless it is already
						// loaded. This is how the ERROR state set while offline recovers.
						case Online:
						{
							AppLog.v("Requesting profile due to online");
							if (getState() != STATE_LOADED)
							{
								requestProfile(sbCode);
							}
						}
						break;
						case UserDoesNotExist:
							showError(getString(R.string.error_msg_user_does_not_exist), true);
							getActivity().finish();
							break;
						// The message depends on the request code. The dialog cannot be cancelled,
						// so the only way out is OK, which finishes the activity.
						case PermissionDenied:
							String message;

							if (requestCode == 285212741) {
								message = getString(R.string.permission_denied_leave_group);
							} else {
								message = getString(R.string.permission_denied_by_company_message);
							}

							new AlertDialog.Builder(
									new ContextThemeWrapper(activity, R.style.AlertDialog))
									.setMessage(message)
									.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											ProfileFragment.this.activity.finish();
										}
									})
									.setCancelable(false)
									.show();
							break;
						default:
							break;
					}
				}
			});
		}

		/**
		 * On success the host gets REQUEST_EDIT_GROUP as its result code and closes through
		 * finishWithoutResult, so finish() does not overwrite it with RESULT_OK. On failure the
		 * spot is marked as not a member and the views are rebound.
		 */
		public void onLeaveGroupResult(boolean value)
		{
			if (value)
			{
				ProfileActivity activity = (ProfileActivity) getActivity();

				if (activity != null)
				{
					activity.setResult(REQUEST_EDIT_GROUP);
					activity.finishWithoutResult();
				}
			} else
			{
				getSpot().setMember(false);
				activity.updateProfile(profile);
			}
		}

		/**
		 * Only "S" is passed through as is. Any other chat type, including null, opens the chat as
		 * "G" before the profile closes.
		 */
		public void openChatAndFinish(String chatType)
		{
			String ct = "S";
			if (!"S".equals(chatType)) {
				ct = "G";
			}
			appContext.openChat(activity, sbCode, ct);
			activity.finish();
		}

		/**
		 * The state is updated even while detached. The next onActivityCreated or restore reads it
		 * and refreshes the UI.
		 */
		private void setState(int state)
		{
			this.state = state;

			if (activity != null)
			{
				activity.updateLoadingState();
			}
		}

		/**
		 * Type 1 gets the user options and type 2 the group options. Any other type adds nothing.
		 * The fragment is tagged so it can later be found and removed or updated.
		 */
		private void showOptionsFragment(Profile profile)
		{
			BaseFragment fragment = null;

			switch (profile.getType())
			{
				case 1:
					fragment = UserOptionsFragment.newInstance((User) profile.getEntity());
					break;
				case 2:
					fragment = GroupOptionsFragment.newInstance((Spot) profile.getEntity());
					break;
			}

			if (fragment != null)
			{
				getFragmentManager().j().g(containerId, fragment, OPTIONS_FRAGMENT_TAG).r();
			}
		}

		/**
		 * A null profile from the loader is only logged, and the state stays LOADING with the
		 * spinner showing. On success, views are bound first, then the options fragment is added,
		 * and only then is LOADED set so the spinner is replaced by finished content.
		 */
		private void applyProfile(List<ContactData> userContactResponses, List<Spot> groups, List<ContactInfo> contacts, String sbCode)
		{
			AppLog.v("profile for " + sbCode);
			profile = profileLoader.load(userContactResponses, groups, contacts, sbCode);

			if (profile != null)
			{
				activity.updateProfile(profile);
				showOptionsFragment(profile);
				setState(STATE_LOADED);
			} else
			{
				AppLog.v("profile for " + sbCode + " no set!");
			}
		}

		/**
		 * Decodes the blue background drawable at the requested size and blurs it off the main
		 * thread. The result is delivered to the activity only if the fragment is still attached.
		 */
		private class BackgroundBlurTask extends AsyncTask<Void, Void, Bitmap>
		{
			private int width;
			private int height;

			public BackgroundBlurTask(int width, int height)
			{
				this.width = width;
				this.height = height;
			}

			@Override
			protected Bitmap doInBackground(Void... params)
			{
				Bitmap bitmap = BitmapUtils.decodeResource(RenlenixApplication.getAppContext().getResources(),
						R.drawable.background_blue, width, height);

				if (bitmap != null)
				{
					bitmap = BitmapUtils.blur(bitmap, width, height, true, false);
				}

				return bitmap;
			}

			/**
			 * The bitmap may be null if decoding failed, and it is passed to setBackgroundImage as
			 * is.
			 */
			@Override
			protected void onPostExecute(Bitmap bitmap)
			{
				if (activity != null)
				{
					activity.setBackgroundImage(bitmap);
				}
			}
		}

		/**
		 * Casts the loaded entity. Calling this on a user profile throws ClassCastException, and
		 * getUser does the same on a group profile.
		 */
		private Spot getSpot() throws ClassCastException
		{
			return (Spot) profile.getEntity();
		}

		private User getUser() throws ClassCastException
		{
			return (User) profile.getEntity();
		}

		/**
		 * Cancelling the previous task stops a smaller, outdated blur from replacing a newer one.
		 * A cancelled AsyncTask does not run onPostExecute.
		 */
		public void generateBackground(int width, int height)
		{
			if (blurTask != null)
			{
				blurTask.cancel(true);
			}

			blurTask = new BackgroundBlurTask(width, height);
			blurTask.execute();
		}

	}

	/**
	 * Shown when the leave check finds a single admin in a group with more than one member. OK
	 * opens UsersPickerActivity for this group so a new admin can be chosen; cancel just closes
	 * the dialog, and no leave request is sent either way.
	 */
	private void showLastAdminDialog()
	{
		DialogInterface.OnClickListener temp = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int i)
			{
				if (i == DialogInterface.BUTTON_POSITIVE)
				{
					Intent intent = new Intent(RenlenixApplication.getAppContext(), UsersPickerActivity.class);
					intent.putExtra("SourceGroupSBCode", sbCode);
					startActivity(intent);
					AppLog.debug("you are the last Admin and can not leave the group");
				}
			}
		};

		int title = R.string.attention;
		int message = R.string.msg_confirm_leave_listdistribution_being_last_admin;

		new AlertDialog.Builder(this).setTitle(title).
				setMessage(message).
				setPositiveButton(android.R.string.ok, temp).
				setNeutralButton(android.R.string.cancel, temp).
				show();
	}

}
