/*
 * Builds EditMyProfileViewModel from a single provider of UpdateProfilePicUseCase. get() resolves
 * that provider at call time and passes the result to newInstance, so each call yields a new
 * ViewModel.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.domain.useCase.user.UpdateProfilePicUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EditMyProfileViewModelFactory implements Factory<EditMyProfileViewModel> {
    /**
     * Resolution is deferred to get(), so creating this factory never builds the use case.
     */
    private final Provider<UpdateProfilePicUseCase> userProfileUseCase;

    public EditMyProfileViewModelFactory(Provider<UpdateProfilePicUseCase> userProfileUseCase) {
        this.userProfileUseCase = userProfileUseCase;
    }

    @Override
    public EditMyProfileViewModel get() {
        return newInstance(userProfileUseCase.get());
    }

    public static EditMyProfileViewModelFactory create(
            Provider<UpdateProfilePicUseCase> userProfileUseCase) {
        return new EditMyProfileViewModelFactory(userProfileUseCase);
    }

    /**
     * Builds the ViewModel directly from a use case the caller already has, without going through
     * the provider.
     */
    public static EditMyProfileViewModel newInstance(UpdateProfilePicUseCase userProfileUseCase) {
        return new EditMyProfileViewModel(userProfileUseCase);
    }
}
