package app.inject.registry;

import aggregation.AggregatedDeclaration;

// Aggregated entry point declaration.
@AggregatedDeclaration(
        components = "dagger.hilt.components.SingletonComponent",
        entryPoints = "com.ixnolin.database.IxnoLinApp_GeneratedInjector"
)
public class IxnoLinAppInjector {}
