package app.inject.registry;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

// Aggregated module declaration.
@AggregatedDeps(
        components = "dagger.hilt.android.components.ActivityRetainedComponent",
        modules = "com.renlenix.ui.viewmodels.SelectPredefinedBackgroundViewModel_HiltModules.KeyModule"
)
public class SelectPredefinedBackgroundViewModelKeyModule {}
