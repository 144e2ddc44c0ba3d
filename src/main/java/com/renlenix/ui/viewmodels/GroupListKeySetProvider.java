/*
 * Dagger factory that supplies GroupListViewModel's entry in the HiltViewModelMap.KeySet set, read
 * from GroupListViewModelKey.keyName().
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
public final class GroupListKeySetProvider implements Factory<String> {
    public static GroupListKeySetProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static String keySet() {
        // A null key from keyName() makes checkNotNullFromProvides throw instead of returning.
        return Preconditions.checkNotNullFromProvides(GroupListViewModelModule.GroupListViewModelKey.keyName());
    }

    @Override
    public String get() {
        return keySet();
    }

    /**
     * The holder class creates the single shared instance on first use of getInstance().
     */
    private static final class InstanceHolder {
        private static final GroupListKeySetProvider INSTANCE = new GroupListKeySetProvider();
    }
}
