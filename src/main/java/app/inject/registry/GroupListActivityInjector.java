package app.inject.registry;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

// Aggregated entry point declaration.
@AggregatedDeps(
        components = "dagger.hilt.android.components.ActivityComponent",
        entryPoints = "com.renlenix.ui.activities.GroupListActivity_GeneratedInjector"
)
public class GroupListActivityInjector {}
