package app.inject.registry;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

// Aggregated entry point declaration.
@AggregatedDeps(
        components = "dagger.hilt.android.components.ActivityComponent",
        entryPoints = "com.renlenix.ui.activities.SBMailActivity_GeneratedInjector"
)
public class SBMailActivityInjector {}
