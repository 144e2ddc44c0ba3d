package app.inject.registry;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

// Aggregated entry point declaration.
@AggregatedDeps(
        components = "dagger.hilt.android.components.ActivityComponent",
        entryPoints = "com.renlenix.ui.activities.GroupOrBroadcastListActivity_GeneratedInjector"
)
public class GroupOrBroadcastListActivityInjector {}
