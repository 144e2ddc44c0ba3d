package com.renlenix.database.reposositories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.e_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import javax.inject.Provider;

@r_2
@s_2
@e_2
public final class DatabaseHelperFactory implements Factory<DriveRepository> {
    private final Provider<Context> contextProvider;

    public DatabaseHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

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
