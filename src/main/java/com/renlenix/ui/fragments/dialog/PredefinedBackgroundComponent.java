/*
 * Hilt entry point in the fragment component that injects the dependencies of a
 * PredefinedBackgroundDialogFragment.
 */
package com.renlenix.ui.fragments.dialog;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = PredefinedBackgroundDialogFragment.class)
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
@dagger.hilt.internal.GeneratedEntryPoint
public interface PredefinedBackgroundComponent {

    void inject(PredefinedBackgroundDialogFragment dialogFragment);
}
