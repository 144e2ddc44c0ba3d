package app.inject.registry;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

// Aggregated module declaration.
@AggregatedDeps(
        components = "dagger.hilt.components.SingletonComponent",
        modules = "dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule"
)
public class FragmentGetContextFixModule {}
