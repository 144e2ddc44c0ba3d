/*
 * Provides UserRepository by sending get() to provide(), which calls DataModuleApis.userRepository
 * on DataModule.module each time, keeping no cached copy.
 */
package com.renlenix.data;

import api.UserRepository;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserRepositoryFactory implements Factory<UserRepository> {
  @Override
  public UserRepository get() {
    return provide();
  }

  public static UserRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserRepository provide() {
    // Preconditions throws when the module returns null instead of passing it on.
    return Preconditions.checkNotNullFromProvides(DataModuleApis.userRepository(DataModule.module));
  }

  private static final class InstanceHolder {
    private static final UserRepositoryFactory INSTANCE = new UserRepositoryFactory();
  }
}
