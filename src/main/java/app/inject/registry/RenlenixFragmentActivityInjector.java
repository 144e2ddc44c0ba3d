package app.inject.registry;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

// Aggregated entry point declaration.
@AggregatedDeps(
        components = "dagger.hilt.android.components.ActivityComponent",
        entryPoints = "com.renlenix.base.RenlenixFragmentActivity_GeneratedInjector"
)
public class RenlenixFragmentActivityInjector {}
