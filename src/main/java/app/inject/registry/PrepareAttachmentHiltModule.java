package app.inject.registry;

import aggregation.AggregatedDeclaration;

// Aggregated module declaration.
@AggregatedDeclaration(
        components = "dagger.hilt.components.SingletonComponent",
        modules = "com.renlenix.data.PrepareAttachmentModule"
)
public class PrepareAttachmentHiltModule {}
