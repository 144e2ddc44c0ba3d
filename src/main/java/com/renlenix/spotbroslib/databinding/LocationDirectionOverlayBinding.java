package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

/**
 * The views of the layout {@code R.layout.location_direction_overlay}: the distance to the user's
 * position and the arrow pointing at it. overlayArea is the root itself.
 */
public final class LocationDirectionOverlayBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout overlayArea;

    @NonNull
    public final LinearLayout distanceBox;

    @NonNull
    public final TextView distanceValue;

    @NonNull
    public final TextView distanceUnit;

    @NonNull
    public final ImageView directionArrow;

    private LocationDirectionOverlayBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout distanceBox, @NonNull TextView distanceValue,
            @NonNull TextView distanceUnit, @NonNull ImageView directionArrow) {
        this.rootView = rootView;
        this.overlayArea = rootView;
        this.distanceBox = distanceBox;
        this.distanceValue = distanceValue;
        this.distanceUnit = distanceUnit;
        this.directionArrow = directionArrow;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocationDirectionOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.location_direction_overlay, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LocationDirectionOverlayBinding bind(@NonNull View view) {
        int id = R.id.distanceBox;
        LinearLayout distanceBox = ViewBindings.findChildViewById(view, id);
        if (distanceBox != null) {
            id = R.id.distanceValue;
            TextView distanceValue = ViewBindings.findChildViewById(view, id);
            if (distanceValue != null) {
                id = R.id.distanceUnit;
                TextView distanceUnit = ViewBindings.findChildViewById(view, id);
                if (distanceUnit != null) {
                    id = R.id.directionArrow;
                    ImageView directionArrow = ViewBindings.findChildViewById(view, id);
                    if (directionArrow != null) {
                        return new LocationDirectionOverlayBinding((FrameLayout) view, distanceBox,
                                distanceValue, distanceUnit, directionArrow);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
