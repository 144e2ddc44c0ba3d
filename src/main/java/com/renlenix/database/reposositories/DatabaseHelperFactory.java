/*
 * Supplies DriveRepository instances to Dagger. get pulls a Context from the injected provider and
 * hands it to provideDatabaseHelper, which constructs a new repository.
 */
package com.renlenix.database.reposositories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class DatabaseHelperFactory implements Factory<DriveRepository> {
    private final Provider<Context> contextProvider;

    public DatabaseHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Each call constructs a fresh DriveRepository; nothing is cached in this class.
     */
    @Override
    public DriveRepository get() {
        return provideDatabaseHelper(contextProvider.get());
    }

    public static DatabaseHelperFactory create(Provider<Context> contextProvider) {
        return new DatabaseHelperFactory(contextProvider);
    }

    public static DriveRepository provideDatabaseHelper(Context context) {
        return new DriveRepository(context);
    }
}
