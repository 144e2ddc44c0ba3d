/*
 * Declares the data-binding contract for the row_contact_checked layout: two view fields, a
 * UserProfile entity and a click handler marked bindable. The setters are abstract, so a concrete
 * subclass must implement them and store into mEntity and mAdapterItem for the getters to see the
 * values. All inflate and bind overloads go through ViewDataBinding, using DataBindingUtil's
 * default component unless one is passed explicitly.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renlenix.data.modelData.finalEntities.UserProfile;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.adapters.BindingListAdapter;
import com.renlenix.ui.views.RoundedImageView;

public abstract class RowContactCheckedBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final RoundedImageView avatar;

  /**
   * getEntity and getAdapterItem return these fields unchanged, so they read null until a setter
   * has stored a value.
   */
  @Bindable
  protected UserProfile mEntity;

  @Bindable
  protected BindingListAdapter.ClickHandler mAdapterItem;

  protected RowContactCheckedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, RoundedImageView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.avatar = avatar;
  }

  public abstract void setEntity(@Nullable UserProfile entity);

  @Nullable
  public UserProfile getEntity() {
    return mEntity;
  }

  public abstract void setAdapterItem(@Nullable BindingListAdapter.ClickHandler adapterItem);

  @Nullable
  public BindingListAdapter.ClickHandler getAdapterItem() {
    return mAdapterItem;
  }

  @NonNull
  public static RowContactCheckedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowContactCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowContactCheckedBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable Object component) {
    // Passes a null parent and no attach, so the row's root gets no parent-derived layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_contact_checked, null, false, component);
  }

  @Deprecated
  @NonNull
  public static RowContactCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<RowContactCheckedBinding>inflateInternal(inflater, R.layout.row_contact_checked, parent, attachToParent, component);
  }

  public static RowContactCheckedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowContactCheckedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from row_contact_checked, since ViewDataBinding.bind
    // chooses the binding class by that layout id.
    return (RowContactCheckedBinding) ViewDataBinding.bind(component, view, R.layout.row_contact_checked);
  }
}
