/*
 * Hands Dagger the AccountApi that DataModuleApis.accountApi builds from DataModule.module. get()
 * and provide() both call it afresh each time, with no caching in this class.
 */
package com.renlenix.data;

import api.AccountApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountApiFactory implements Factory<AccountApi> {
  @Override
  public AccountApi get() {
    return provide();
  }

  public static AccountApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountApi provide() {
    // A null from the module is turned into an exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(DataModuleApis.accountApi(DataModule.module));
  }

  private static final class InstanceHolder {
    private static final AccountApiFactory INSTANCE = new AccountApiFactory();
  }
}
