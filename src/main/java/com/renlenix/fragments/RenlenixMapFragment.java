/*
 * Map fragment that, when DefaultsUtils reports the workaround is needed, removes the security
 * provider named "SC" before creating its map view. It registers a new n.a.g.o.b instance again
 * when the view is destroyed.
 */
package com.renlenix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlenix.utils.DefaultsUtils;

import java.security.Security;

public class RenlenixMapFragment extends com.google.android.gms.maps.o {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (DefaultsUtils.isSecurityProviderWorkaroundNeeded()) {
            // The SC provider is removed while the map view exists and
            // added back in onDestroyView.
            Security.removeProvider("SC");
        }
        // The provider has already been removed at this point, before the map view is built.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (DefaultsUtils.isSecurityProviderWorkaroundNeeded()) {
            // Added back before the superclass tears the view down.
            Security.addProvider(new n.a.g.o.b());
        }
        super.onDestroyView();
    }

}
