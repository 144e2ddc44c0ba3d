package app.inject.registry;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

// Aggregated entry point declaration.
@AggregatedDeps(
        components = "dagger.hilt.android.components.FragmentComponent",
        entryPoints = "com.renlenix.ui.fragments.dialog.PredefinedBackgroundComponent"
)
public class SelectPredefinedBackgroundDialogFragmentInjector {}
