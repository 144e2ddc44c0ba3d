package com.renlenix.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;

import qc.d_2;

/**
 * Registers ContactPickerViewModel under its fully qualified class name.
 */
@bc.a_2(
    topLevelClass = ContactPickerViewModel.class
)
public final class ContactPickerViewModelHiltModule {
  private ContactPickerViewModelHiltModule() {
  }

  /**
   * KeyModule and BindingModule are installed into different components, so the key and the
   * binding are published separately.
   */
  @rb.h_2
  @InstallIn(tb.b_2.class)
  public final static class KeyModule {
    private KeyModule() {
    }

    @qc.e_2
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @rb.i_2
    public static String provideKey() {
          return "com.renlenix.ui.viewmodels.ContactPickerViewModel";
    }
  }

  @rb.h_2
  @InstallIn(tb.f_2.class)
  public static abstract class BindingModule {
    private BindingModule() {
    }

    /**
     * Binds the injected ContactPickerViewModel as a ViewModel under the same string that
     * KeyModule provides.
     */
    @d_2
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @qc.h_2(
        "com.renlenix.ui.viewmodels.ContactPickerViewModel"
    )
    @rb.a_2
    public abstract ViewModel bind(
        ContactPickerViewModel vm);
  }
}
