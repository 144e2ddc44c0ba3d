package app.inject.registry;

import aggregation.AggregatedDeclaration;

// Aggregated entry point declaration.
@AggregatedDeclaration(
        components = "dagger.hilt.android.components.FragmentComponent",
        entryPoints = "com.renlenix.ui.fragments.dialog.SelectPredefinedBackgroundDialogFragment_GeneratedInjector"
)
public class SelectPredefinedBackgroundDialogFragmentInjector {}
