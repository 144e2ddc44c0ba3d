package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlenix.spotbroslib.R;

/**
 * An immutable container for the {@linkplain View views} of the layout {@code R.layout.activity_location_real_time}.
 * All views are non-null.
 */
public final class LocationRealTimeBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * View {@code R.id.boxBottomSheet}.
     */
    @NonNull
    public final BottomSheetBinding bottomSheet;

    /**
     * View {@code R.id.btnAddMarker}.
     */
    @NonNull
    public final FloatingActionButton addMarkerButton;

    /**
     * View {@code R.id.btnMyLocation}.
     */
    @NonNull
    public final FloatingActionButton myLocationButton;

    /**
     * View {@code R.id.btnRefresh}.
     */
    @NonNull
    public final FloatingActionButton refreshButton;

    /**
     * View {@code R.id.btnRotation}.
     */
    @NonNull
    public final FloatingActionButton rotationButton;

    /**
     * View {@code R.id.btnTypeMap}.
     */
    @NonNull
    public final FloatingActionButton typeMapButton;

    /**
     * The root view of the layout.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * View {@code R.id.iconPoint}.
     */
    @NonNull
    public final AppCompatImageView pointIcon;

    /**
     * View {@code R.id.mapContent}.
     */
    @NonNull
    public final LocationRealTimeMapContentBinding mapContent;

    /**
     * View {@code R.id.bottomLayout}.
     */
    @NonNull
    public final RelativeLayout bottomLayout;

    /**
     * rootView and coordinatorLayout are always the same object, since bind passes the cast root
     * for both.
     */
    private LocationRealTimeBinding(@NonNull CoordinatorLayout rootView,
            @NonNull BottomSheetBinding bottomSheet, @NonNull FloatingActionButton addMarkerButton,
            @NonNull FloatingActionButton myLocationButton,
            @NonNull FloatingActionButton refreshButton,
            @NonNull FloatingActionButton rotationButton,
            @NonNull FloatingActionButton typeMapButton,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppCompatImageView pointIcon,
            @NonNull LocationRealTimeMapContentBinding mapContent,
            @NonNull RelativeLayout bottomLayout) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.addMarkerButton = addMarkerButton;
        this.myLocationButton = myLocationButton;
        this.refreshButton = refreshButton;
        this.rotationButton = rotationButton;
        this.typeMapButton = typeMapButton;
        this.coordinatorLayout = coordinatorLayout;
        this.pointIcon = pointIcon;
        this.mapContent = mapContent;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Creates a new {@code LocationRealTimeBinding} {@linkplain View view binding}.
     * The returned binding contains references to the {@linkplain View views} of the layout.
     *
     * @param inflater the inflater to inflate the root layout's hierarchy.
     * @param parent the parent to attach the inflated layout's hierarchy.
     * @param attachToRoot whether to attach the inflated layout's hierarchy to the {@code parent}.
     * @return a new instance of {@code LocationRealTimeBinding}.
     */
    @NonNull
    public static LocationRealTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // false keeps the returned view as the layout's root, not the parent. Attaching, if
        // requested, is a separate addView.
        View view = inflater.inflate(R.layout.activity_location_real_time, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return LocationRealTimeBinding.bind(view);
    }

    /**
     * Creates a new {@code LocationRealTimeBinding} {@linkplain View view binding}.
     * The returned binding contains references to the {@linkplain View views} of the layout.
     *
     * @param inflater the inflater to inflate the root layout's hierarchy.
     * @return a new instance of {@code LocationRealTimeBinding}.
     */
    @NonNull
    public static LocationRealTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: nothing is attached and the root's layout attributes are left unresolved.
        return LocationRealTimeBinding.inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocationRealTimeBinding bind(@NonNull View view) {
        // boxBottomSheet is looked up as a plain View and handed to BottomSheetBinding.bind. Any
        // exception from that nested bind propagates before the buttons are checked.
        int id = R.id.boxBottomSheet;
        View boxBottomSheetView = ViewBindings.findChildViewById(view, id);
        if (boxBottomSheetView != null) {
            BottomSheetBinding bottomSheet = BottomSheetBinding.bind(boxBottomSheetView);
            id = R.id.btnAddMarker;
            FloatingActionButton addMarkerButton = ViewBindings.findChildViewById(view, id);
            if (addMarkerButton != null) {
                id = R.id.btnMyLocation;
                FloatingActionButton myLocationButton = ViewBindings.findChildViewById(view, id);
                if (myLocationButton != null) {
                    id = R.id.btnRefresh;
                    FloatingActionButton refreshButton = ViewBindings.findChildViewById(view, id);
                    if (refreshButton == null) {
                        String missingId = view.getResources().getResourceName(id);
                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                    }
                    id = R.id.btnRotation;
                    FloatingActionButton rotationButton = ViewBindings.findChildViewById(view, id);
                    if (rotationButton != null) {
                        id = R.id.btnTypeMap;
                        FloatingActionButton typeMapButton = ViewBindings.findChildViewById(view, id);
                        if (typeMapButton != null) {
                            // The cast happens before iconPoint is looked up. A root that is not a
                            // CoordinatorLayout throws ClassCastException even when iconPoint is
                            // also missing.
                            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                            id = R.id.iconPoint;
                            AppCompatImageView pointIcon = ViewBindings.findChildViewById(view, id);
                            id = R.id.mapContent;
                            View mapContentView = ViewBindings.findChildViewById(view, id);
                            id = mapContentView == null ? R.id.mapContent : R.id.bottomLayout;
                            RelativeLayout bottomLayout = ViewBindings.findChildViewById(view, R.id.bottomLayout);
                            if (mapContentView == null || bottomLayout == null) {
                                String missingId = view.getResources().getResourceName(id);
                                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                            }
                            LocationRealTimeMapContentBinding mapContent = LocationRealTimeMapContentBinding.bind(mapContentView);
                            id = R.id.iconPoint;
                            if (pointIcon != null) {
                                // The root is passed twice, once as rootView and once as
                                // coordinatorLayout.
                                return new LocationRealTimeBinding((CoordinatorLayout) view, bottomSheet, addMarkerButton, myLocationButton, refreshButton, rotationButton, typeMapButton, coordinatorLayout, pointIcon, mapContent, bottomLayout);
                            }
                        }
                    }
                }
            }
        }
        // id holds the last id tried, which is the one whose lookup returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
