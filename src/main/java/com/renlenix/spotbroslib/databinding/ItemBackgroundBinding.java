/*
 * Data-binding class for the item_background layout. It holds a click handler and a background
 * entity as bindable variables, which a concrete subclass stores through its setters and the
 * getters read back. Its static factories either inflate the layout or wrap a view already
 * inflated from it, passing the default binding component when the caller gives none.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renlenix.data.modelData.finalEntities.BackgroundEntity;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.adapters.BindingListAdapter;

public abstract class ItemBackgroundBinding extends ViewDataBinding {
  @Bindable
  protected BindingListAdapter.ClickHandler handler;

  @Bindable
  protected BackgroundEntity background;

  protected ItemBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract, so getHandler returns only what a subclass implementation has stored in the
   * protected field; null is accepted.
   */
  public abstract void setHandler(@Nullable BindingListAdapter.ClickHandler handler);

  public abstract void setBackground(@Nullable BackgroundEntity background);

  @Nullable
  public BindingListAdapter.ClickHandler getHandler() {
    return handler;
  }

  @Nullable
  public BackgroundEntity getBackground() {
    return background;
  }

  @NonNull
  public static ItemBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_background, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is unattached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_background, null, false, component);
  }

  public static ItemBackgroundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBackgroundBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_background.
    return (ItemBackgroundBinding)ViewDataBinding.bind(component, view, R.layout.item_background);
  }
}
