package app.inject.registry;

import aggregation.AggregatedDeclaration;

// Aggregated entry point declaration.
@AggregatedDeclaration(
        components = "dagger.hilt.android.components.ActivityComponent",
        entryPoints = "dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint"
)
public class ViewComponentBuilderEntry {}
