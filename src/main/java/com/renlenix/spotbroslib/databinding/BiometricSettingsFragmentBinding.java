package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

/**
 * An immutable container for the {@linkplain View views} of the layout {@code R.layout.fragment_biometric_settings_v2}.
 * All views are non-null.
 */
public final class BiometricSettingsFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * View {@code R.id.sectionAutoLockBiometric}.
     */
    @NonNull
    public final SectionPreferenceLayoutSelectorCheckboxBinding autoLockSection;

    /**
     * View {@code R.id.sectiontimeToIdenBiometric}.
     */
    @NonNull
    public final SectionPreferenceLayoutSelectorCheckboxBinding timeToIdenSection;

    /**
     * Both sections are the same binding type. They are told apart only by the ids of their root
     * views in this layout.
     */
    private BiometricSettingsFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull SectionPreferenceLayoutSelectorCheckboxBinding autoLockSection,
            @NonNull SectionPreferenceLayoutSelectorCheckboxBinding timeToIdenSection) {
        this.rootView = rootView;
        this.autoLockSection = autoLockSection;
        this.timeToIdenSection = timeToIdenSection;
    }

    /**
     * Creates a new {@code BiometricSettingsFragmentBinding} {@linkplain View view binding}.
     * The returned binding contains references to the {@linkplain View views} of the layout.
     *
     * @param inflater the inflater to inflate the root layout's hierarchy.
     * @param parent the parent to attach the inflated layout's hierarchy.
     * @param attachToRoot whether to attach the inflated layout's hierarchy to the {@code parent}.
     * @return a new instance of {@code BiometricSettingsFragmentBinding}.
     */
    @NonNull
    public static BiometricSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // false keeps the returned view as the fragment layout's root. Attaching, when asked, is a
        // separate addView.
        View view = inflater.inflate(R.layout.fragment_biometric_settings_v2, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return BiometricSettingsFragmentBinding.bind(view);
    }

    /**
     * Creates a new {@code BiometricSettingsFragmentBinding} {@linkplain View view binding}.
     * The returned binding contains references to the {@linkplain View views} of the layout.
     *
     * @param inflater the inflater to inflate the root layout's hierarchy.
     * @return a new instance of {@code BiometricSettingsFragmentBinding}.
     */
    @NonNull
    public static BiometricSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: nothing is attached, and the root's layout attributes are not resolved.
        return BiometricSettingsFragmentBinding.inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BiometricSettingsFragmentBinding bind(@NonNull View view) {
        // Each section is found as a plain View and then bound with its own nested binding. Errors
        // inside a section come from that nested bind, not from the message below.
        int id = R.id.sectionAutoLockBiometric;
        View autoLockSectionView = ViewBindings.findChildViewById(view, id);
        if (autoLockSectionView != null) {
            // Bound before the second section is looked up, so a problem inside the auto-lock
            // section surfaces first.
            SectionPreferenceLayoutSelectorCheckboxBinding autoLockSection = SectionPreferenceLayoutSelectorCheckboxBinding.bind(autoLockSectionView);
            id = R.id.sectiontimeToIdenBiometric;
            View timeToIdenSectionView = ViewBindings.findChildViewById(view, id);
            if (timeToIdenSectionView != null) {
                SectionPreferenceLayoutSelectorCheckboxBinding timeToIdenSection = SectionPreferenceLayoutSelectorCheckboxBinding.bind(timeToIdenSectionView);
                // The RelativeLayout cast runs last. A root of another type throws
                // ClassCastException.
                return new BiometricSettingsFragmentBinding((RelativeLayout) view, autoLockSection, timeToIdenSection);
            }
        }
        // id is either sectionAutoLockBiometric or sectiontimeToIdenBiometric. Views missing
        // inside a section are never reported here.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
