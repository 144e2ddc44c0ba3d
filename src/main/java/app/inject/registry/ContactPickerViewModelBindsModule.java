package app.inject.registry;

import aggregation.AggregatedDeclaration;

// Aggregated module declaration.
@AggregatedDeclaration(
        components = "dagger.hilt.android.components.ViewModelComponent",
        modules = "com.renlenix.ui.viewmodels.ContactPickerViewModel_HiltModules.BindsModule"
)
public class ContactPickerViewModelBindsModule {}
