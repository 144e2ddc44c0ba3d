package app.inject.registry;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

// Aggregated entry point declaration.
@AggregatedDeps(
        components = "dagger.hilt.components.SingletonComponent",
        entryPoints = "com.ixnolin.database.IxnoLinApp_GeneratedInjector"
)
public class IxnoLinAppInjector {}
