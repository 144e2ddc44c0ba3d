/*
 * A vertical list of profile actions in which each child row stands for one ProfileOption. A click
 * on a row is turned back into its option and passed to a single listener. Every row starts
 * hidden, except in the layout editor, and callers then show, hide, enable or retitle rows by
 * option. A separate set marks options as unavailable. showOptions and setOptionVisible refuse to
 * show unavailable options, while hideOptions, setOptionEnabled and the methods acting on all
 * children ignore that set. Most methods return this, so calls can be chained.
 */
package com.renlenix.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.TypefaceUtils;

import java.util.HashSet;
import java.util.Set;

public class ProfileOptionsView extends LinearLayout implements View.OnClickListener {
    /**
     * Each field holds one row found by id in the inflated layout. The constructor calls
     * setOnClickListener on all sixteen, so the layout must contain every one of those ids.
     */
    private View
        editProfileView, sendMessageView, showContactsView,
        blockContactView, unblockContactView, addContactView,
        deleteContactView, sendRequestView, cancelRequestView,
        joinSpotView, leaveSpotView, viewSpotMembersView,
        subscribeAppView, unsubscribeAppView, callContactView,
        videoCallContactView;

    /**
     * SHARE and PROMOTE_TO_PUBLIC have no view here. viewFor returns null for them, and the
     * methods that act on their view leave them alone.
     */
    public enum ProfileOption {
        EDIT_PROFILE,
        SEND_MESSAGE,
        SHOW_CONTACTS,
        BLOCK_CONTACT,
        UNBLOCK_CONTACT,
        ADD_CONTACT,
        DELETE_CONTACT,
        SEND_REQUEST,
        CANCEL_REQUEST,
        JOIN_SPOT,
        LEAVE_SPOT,
        VIEW_SPOT_MEMBERS,
        SHARE,
        PROMOTE_TO_PUBLIC,
        SUBSCRIBE_APP,
        UNSUBSCRIBE_APP,
        CALL_CONTACT,
        VIDEOCALL_CONTACT
    }

    public interface OnOptionSelectedListener {
        /**
         * The option passed here comes from the clicked row's id through optionForId.
         */
        void onOptionSelected(ProfileOption option);
    }

    /**
     * Availability is kept apart from visibility. Adding an option here does not hide a row that
     * is already shown; that takes hideOptions or setOptionVisible with false.
     */
    private Set<ProfileOption> hiddenOptions;

    private OnOptionSelectedListener optionSelectedListener;

    public ProfileOptionsView(Context context) {
        this(context, null);
    }

    /**
     * Maps a row id back to its option, the inverse of viewFor over the sixteen options that have
     * a row. Any other id gives null.
     */
    private ProfileOption optionForId(int id) {
        if (id == R.id.edit_profile) {
            return ProfileOption.EDIT_PROFILE;
        } else if (id == R.id.send_message) {
            return ProfileOption.SEND_MESSAGE;
        } else if (id == R.id.show_contacts) {
            return ProfileOption.SHOW_CONTACTS;
        } else if (id == R.id.lock_contact) {
            return ProfileOption.BLOCK_CONTACT;
        } else if (id == R.id.unlock_contact) {
            return ProfileOption.UNBLOCK_CONTACT;
        } else if (id == R.id.add_contact) {
            return ProfileOption.ADD_CONTACT;
        } else if (id == R.id.delete_contact) {
            return ProfileOption.DELETE_CONTACT;
        } else if (id == R.id.send_request) {
            return ProfileOption.SEND_REQUEST;
        } else if (id == R.id.cancel_request) {
            return ProfileOption.CANCEL_REQUEST;
        } else if (id == R.id.join_spot) {
            return ProfileOption.JOIN_SPOT;
        } else if (id == R.id.leave_spot) {
            return ProfileOption.LEAVE_SPOT;
        } else if (id == R.id.view_spot_members) {
            return ProfileOption.VIEW_SPOT_MEMBERS;
        } else if (id == R.id.subscribe_app) {
            return ProfileOption.SUBSCRIBE_APP;
        } else if (id == R.id.unsubscribe_app) {
            return ProfileOption.UNSUBSCRIBE_APP;
        } else if (id == R.id.call_contact) {
            return ProfileOption.CALL_CONTACT;
        } else if (id == R.id.videocall_contact) {
            return ProfileOption.VIDEOCALL_CONTACT;
        } else {
            return null;
        }
    }

    /**
     * Returns null for options without a view, and callers check the result before using it.
     */
    private View viewFor(ProfileOption option) {
        // Each case returns the field filled from the same id that optionForId maps back, so the
        // two methods must change together when a row is added.
        switch (option) {
            case EDIT_PROFILE:
                return editProfileView;
            case SEND_MESSAGE:
                return sendMessageView;
            case SHOW_CONTACTS:
                return showContactsView;
            case BLOCK_CONTACT:
                return blockContactView;
            case UNBLOCK_CONTACT:
                return unblockContactView;
            case ADD_CONTACT:
                return addContactView;
            case DELETE_CONTACT:
                return deleteContactView;
            case SEND_REQUEST:
                return sendRequestView;
            case CANCEL_REQUEST:
                return cancelRequestView;
            case JOIN_SPOT:
                return joinSpotView;
            case LEAVE_SPOT:
                return leaveSpotView;
            case VIEW_SPOT_MEMBERS:
                return viewSpotMembersView;
            case SUBSCRIBE_APP:
                return subscribeAppView;
            case UNSUBSCRIBE_APP:
                return unsubscribeAppView;
            case CALL_CONTACT:
                return callContactView;
            case VIDEOCALL_CONTACT:
                return videoCallContactView;
            default:
                return null;
        }
    }

    public ProfileOptionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileOptionsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        // The top padding is 8 dp converted to pixels, for example 16 px at a density of 2.0.
        setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()), 0, 0);

        // The set exists before anything can call isAvailable, and it starts empty, so every
        // option is available.
        hiddenOptions = new HashSet<ProfileOption>();

        LinearLayout.inflate(context, R.layout.profile_options, this);

        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        editProfileView = findViewById(R.id.edit_profile);
        sendMessageView = findViewById(R.id.send_message);
        showContactsView = findViewById(R.id.show_contacts);
        blockContactView = findViewById(R.id.lock_contact);
        unblockContactView = findViewById(R.id.unlock_contact);
        addContactView = findViewById(R.id.add_contact);
        deleteContactView = findViewById(R.id.delete_contact);
        sendRequestView = findViewById(R.id.send_request);
        cancelRequestView = findViewById(R.id.cancel_request);
        joinSpotView = findViewById(R.id.join_spot);
        leaveSpotView = findViewById(R.id.leave_spot);
        viewSpotMembersView = findViewById(R.id.view_spot_members);
        subscribeAppView = findViewById(R.id.subscribe_app);
        unsubscribeAppView = findViewById(R.id.unsubscribe_app);
        callContactView = findViewById(R.id.call_contact);
        videoCallContactView = findViewById(R.id.videocall_contact);

        editProfileView.setOnClickListener(this);
        sendMessageView.setOnClickListener(this);
        showContactsView.setOnClickListener(this);
        blockContactView.setOnClickListener(this);
        unblockContactView.setOnClickListener(this);
        addContactView.setOnClickListener(this);
        deleteContactView.setOnClickListener(this);
        sendRequestView.setOnClickListener(this);
        cancelRequestView.setOnClickListener(this);
        joinSpotView.setOnClickListener(this);
        leaveSpotView.setOnClickListener(this);
        viewSpotMembersView.setOnClickListener(this);
        subscribeAppView.setOnClickListener(this);
        unsubscribeAppView.setOnClickListener(this);
        callContactView.setOnClickListener(this);
        videoCallContactView.setOnClickListener(this);

        // In the layout editor the rows stay visible, so the preview shows all of them.
        if (!isInEditMode()) {
            hideAll();
        }
    }

    public ProfileOptionsView showOptions(boolean enabled, ProfileOption... options) {
        for (ProfileOption option : options) {
            // Unavailable options are skipped silently, and a view-less option is skipped after
            // that. Neither raises an error.
            if (!isAvailable(option)) {
                continue;
            }
            View view = viewFor(option);
            if (view == null) {
                continue;
            }
            view.setVisibility(VISIBLE);
            // The enabled flag applies only to the rows this call shows. Rows already visible keep
            // their current state.
            view.setEnabled(enabled);
        }

        return this;
    }

    public ProfileOptionsView showEnabledOptions(ProfileOption... options) {
        return showOptions(true, options);
    }

    public boolean isAvailable(ProfileOption option) {
        return !hiddenOptions.contains(option);
    }

    public ProfileOptionsView hideAll() {
        // Every direct child is hidden, including any child not tied to an option.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }

        return this;
    }

    public ProfileOptionsView hideOptions(ProfileOption... options) {
        for (ProfileOption option : options) {
            View view = viewFor(option);
            if (view != null) {
                view.setVisibility(GONE);
            }
        }

        return this;
    }

    public ProfileOptionsView setAllEnabled(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            // This acts on every direct child and ignores the availability set.
            getChildAt(i).setEnabled(enabled);
        }

        return this;
    }

    public void setOptionAvailable(ProfileOption option, boolean available) {
        if (available) {
            // Set semantics make repeated calls harmless, since adding twice or removing an absent
            // option changes nothing.
            hiddenOptions.remove(option);
        } else {
            hiddenOptions.add(option);
        }
    }

    public ProfileOptionsView setOptionEnabled(ProfileOption option, boolean enabled) {
        View view = viewFor(option);
        if (view != null) {
            view.setEnabled(enabled);
        }
        return this;
    }

    public void setOptionTitle(ProfileOption option, int titleId) {
        View view = viewFor(option);
        if (view != null) {
            ((ListItemWithIconView) view).setTitle(getResources().getString(titleId));
        }
    }

    public ProfileOptionsView setOptionVisible(ProfileOption option, boolean visible) {
        // A row is shown only when it is asked for and available. For example, visible set to true
        // for an unavailable option still gives GONE.
        boolean shouldBeVisible = visible && isAvailable(option);
        View view = viewFor(option);
        if (view != null) {
            view.setVisibility(shouldBeVisible ? VISIBLE : GONE);
        }
        return this;
    }

    public ProfileOptionsView setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        optionSelectedListener = listener;
        return this;
    }

    public ProfileOptionsView replaceOption(ProfileOption hiddenOption, ProfileOption shownOption) {
        // The rows are hidden first and shown second, so passing the same option twice leaves it
        // visible if it is available. If shownOption is unavailable, nothing is shown.
        this.hideOptions(hiddenOption).showEnabledOptions(shownOption);
        return this;
    }

    public void applyRegularTypeface() {
        // The regular style is applied to this view and what it contains, through TypefaceUtils.
        TypefaceUtils.applyTypeface(this, TypefaceUtils.Font.Style.Regular);
    }

    @Override
    public void onClick(View v) {
        if (optionSelectedListener != null) {
            // Only the sixteen mapped rows have this view as their listener, so optionForId finds
            // a match for each click they send.
            optionSelectedListener.onOptionSelected(optionForId(v.getId()));
        }
    }

}
