package com.renlenix.data;

import api.UserRepository;

/**
 * The UserRepository that the use cases of DaggerAppComponent take; a new one on every call, as
 * UserRepositoryFactory gives it.
 */
public final class UserRepositoryProvider {
  private UserRepositoryProvider() {
  }

  public static UserRepository provide() {
    return UserRepositoryFactory.provide();
  }
}
