/*
 * Dagger factory for one entry of Hilt's HiltViewModelMap.KeySet string set. The entry is taken
 * from CollectionDriveViewModelKey.keyName() each time it is requested.
 */
package com.renlenix.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class CollectionDriveKeySetProvider implements Factory<String> {
    public static CollectionDriveKeySetProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * checkNotNullFromProvides throws if keyName() yields null, so a null key fails here instead
     * of entering the set.
     */
    public static String keySet() {
        return Preconditions.checkNotNullFromProvides(CollectionDriveViewModelModule.CollectionDriveViewModelKey.keyName());
    }

    @Override
    public String get() {
        return keySet();
    }

    /**
     * A nested holder gives one lazily created instance, and getInstance() returns it to every
     * caller.
     */
    private static final class InstanceHolder {
        private static final CollectionDriveKeySetProvider INSTANCE = new CollectionDriveKeySetProvider();
    }
}
