package app.inject.registry;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

// Aggregated module declaration.
@AggregatedDeps(
        components = "dagger.hilt.components.SingletonComponent",
        modules = "com.renlenix.data.PrepareAttachmentModule"
)
public class PrepareAttachmentHiltModule {}
