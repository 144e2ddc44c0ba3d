package app.inject.registry;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

// Aggregated module declaration.
@AggregatedDeps(
        components = "dagger.hilt.android.components.ViewModelComponent",
        modules = "com.renlenix.ui.viewmodels.SearchChatsViewModel_HiltModules.BindsModule"
)
public class SearchChatsViewModelBindsModule {}
