package app.inject.registry;

import aggregation.AggregatedDeclaration;

// Aggregated module declaration.
@AggregatedDeclaration(
        components = "dagger.hilt.android.components.ActivityRetainedComponent",
        modules = "com.renlenix.ui.viewmodels.ChatV2ViewModel_HiltModules.KeyModule"
)
public class ChatV2ViewModelKeyModule {}
