package app.inject.registry;

import aggregation.AggregatedDeclaration;

// Aggregated entry point declaration.
@AggregatedDeclaration(
        components = "dagger.hilt.android.components.ActivityComponent",
        entryPoints = "com.renlenix.ui.activities.SearchAnyThingActivity_GeneratedInjector"
)
public class SearchAnyThingActivityInjector {}
