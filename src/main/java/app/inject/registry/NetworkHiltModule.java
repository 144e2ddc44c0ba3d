package app.inject.registry;

import aggregation.AggregatedDeclaration;

// Aggregated module declaration.
@AggregatedDeclaration(
        components = "dagger.hilt.components.SingletonComponent",
        modules = "com.renlenix.data.NetworkModule"
)
public class NetworkHiltModule {}
