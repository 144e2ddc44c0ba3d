/*
 * Adds Hilt plumbing to a DialogFragment: a lazily created component manager, a context and layout
 * inflater wrapped by that manager, a Hilt-aware default ViewModel factory, and one-time member
 * injection. Both onAttach overloads build the wrapped context and call inject. The injected flag
 * keeps injection to a single pass when attachment goes through both overloads. inject casts the
 * component to PredefinedBackgroundComponent and this instance to
 * PredefinedBackgroundDialogFragment, so the concrete fragment must be of that type for the call
 * to hold.
 */
package com.renlenix.ui.fragments.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base HILT dialog fragment
 */
abstract class BaseHiltDialogFragment extends androidx.fragment.app.DialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Set by the first inject call; every later call returns without touching the component.
     */
    private boolean injected = false;

    // Component reference
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    /**
     * Host context wrapped by FragmentComponentManager; null until initContextIfNeeded runs after
     * attach.
     */
    private ContextWrapper componentContext;

    // lock guarding lazy creation of the component manager
    private final Object componentManagerLock = new Object();

    private boolean contextInitialized;
    BaseHiltDialogFragment() {
    }

    BaseHiltDialogFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Subclasses may override this to supply a different manager; componentManager calls it at
     * most once per instance.
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextIfNeeded();
        inject();
    }

    private void initContextIfNeeded() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Records whether the library's getContext fix is disabled, which getContext consults
            // while super.getContext is still null.
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before attach super.getContext is null, so this returns null unless contextInitialized
        // was set; otherwise the wrapper is created on demand and returned in place of the raw
        // context.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        initContextIfNeeded();
        return componentContext;
    }
    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Fails when a wrapper already exists for a different activity, meaning the fragment was
        // reattached to a new host instead of being recreated.
        dagger.hilt.internal.Preconditions.checkState(
            wrappedContext == null
                || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");

        initContextIfNeeded();
        inject();
    }

    protected void inject() {

        if (!injected) {
            injected = true;
            PredefinedBackgroundComponent component = ((PredefinedBackgroundComponent) generatedComponent());
            component.inject((PredefinedBackgroundDialogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater onto a wrapped context lets views inflated for this dialog reach
        // the Hilt component.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory with Hilt's fragment factory, so ViewModels requested from
        // this fragment can be created through the component.
        return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
    }

}
