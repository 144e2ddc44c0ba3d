/*
 * Supplies the EditMyProfileValuesGenericViewModel key string as a Factory. get() and
 * provideKeySet() both delegate to KeyModule.provideKey, and one stateless instance is reused
 * through a holder class.
 */
package com.renlenix.ui.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata(
        "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@ScopeMetadata
public final class EditMyProfileValuesGenericViewModelKeySetProvider implements Factory<String> {
    public static EditMyProfileValuesGenericViewModelKeySetProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static String provideKeySet() {
        // checkNotNullFromProvides throws on a null result; provideKey returns a literal, so this
        // never fails.
        return Preconditions.checkNotNullFromProvides(EditMyProfileValuesGenericViewModelHiltModule.KeyModule.provideKey());
    }

    @Override
    public String get() {
        return provideKeySet();
    }

    /**
     * The holder class loads only on the first getInstance call, so the shared instance is created
     * once, lazily and thread-safely.
     */
    private static final class SingletonHolder {
        private static final EditMyProfileValuesGenericViewModelKeySetProvider INSTANCE = new EditMyProfileValuesGenericViewModelKeySetProvider();
    }
}
