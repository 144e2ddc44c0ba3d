package app.inject.registry;

import aggregation.AggregatedDeclaration;

// Aggregated module declaration.
@AggregatedDeclaration(
        components = "dagger.hilt.components.SingletonComponent",
        modules = "dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule"
)
public class FragmentGetContextFixModule {}
