/*
 * Builds EditMyProfileValuesGenericViewModel from three injected use-case providers. The
 * constructor and create only store the providers. Each get() call then pulls one instance from
 * every provider, in user, group, tracker order, and passes them to newInstance, which calls the
 * ViewModel constructor. Every get() therefore returns a new ViewModel; whether the use cases
 * inside it are shared depends on how each one is bound.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.domain.useCase.group.UpdateGroupProfileUseCase;
import com.renlenix.domain.useCase.tracker.UpdateGPSTrackerProfileUseCase;
import com.renlenix.domain.useCase.user.UpdateUserProfileUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EditMyProfileValuesGenericViewModelFactory implements Factory<EditMyProfileValuesGenericViewModel> {
    /**
     * Providers are stored rather than instances, so no use case is resolved until get() runs.
     */
    private final Provider<UpdateUserProfileUseCase> userUseCase;

    private final Provider<UpdateGroupProfileUseCase> groupUseCase;

    private final Provider<UpdateGPSTrackerProfileUseCase> trackerUseCase;

    public EditMyProfileValuesGenericViewModelFactory(Provider<UpdateUserProfileUseCase> userUseCase,
            Provider<UpdateGroupProfileUseCase> groupUseCase, Provider<UpdateGPSTrackerProfileUseCase> trackerUseCase) {
        this.userUseCase = userUseCase;
        this.groupUseCase = groupUseCase;
        this.trackerUseCase = trackerUseCase;
    }

    @Override
    public EditMyProfileValuesGenericViewModel get() {
        // The provider results are passed by position, so this order must match newInstance and
        // the ViewModel constructor.
        return newInstance(userUseCase.get(), groupUseCase.get(), trackerUseCase.get());
    }

    /**
     * Static equivalent of the constructor, used when the graph is wired; it performs no extra
     * checks.
     */
    public static EditMyProfileValuesGenericViewModelFactory create(
            Provider<UpdateUserProfileUseCase> userUseCase, Provider<UpdateGroupProfileUseCase> groupUseCase,
            Provider<UpdateGPSTrackerProfileUseCase> trackerUseCase) {
        return new EditMyProfileValuesGenericViewModelFactory(userUseCase, groupUseCase, trackerUseCase);
    }

    /**
     * Lets a caller that already holds the three use cases build the ViewModel directly, without
     * any providers.
     */
    public static EditMyProfileValuesGenericViewModel newInstance(UpdateUserProfileUseCase userUseCase,
            UpdateGroupProfileUseCase groupUseCase, UpdateGPSTrackerProfileUseCase trackerUseCase) {
        return new EditMyProfileValuesGenericViewModel(userUseCase, groupUseCase, trackerUseCase);
    }
}
