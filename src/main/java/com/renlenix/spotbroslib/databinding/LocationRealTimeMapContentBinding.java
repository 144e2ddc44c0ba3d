package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

/**
 * The views of the layout {@code R.layout.location_real_time_map_content}, the layer over the
 * real-time map.
 */
public final class LocationRealTimeMapContentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LocationDirectionOverlayBinding directionOverlay;

    private LocationRealTimeMapContentBinding(@NonNull FrameLayout rootView,
            @NonNull LocationDirectionOverlayBinding directionOverlay) {
        this.rootView = rootView;
        this.directionOverlay = directionOverlay;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocationRealTimeMapContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.location_real_time_map_content, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LocationRealTimeMapContentBinding bind(@NonNull View view) {
        int id = R.id.directionOverlay;
        View directionOverlay = ViewBindings.findChildViewById(view, id);
        if (directionOverlay != null) {
            return new LocationRealTimeMapContentBinding((FrameLayout) view,
                    LocationDirectionOverlayBinding.bind(directionOverlay));
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
