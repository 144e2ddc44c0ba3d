/*
 * Builds MediaPagerViewModel from a provider of AddAttachmentToCollectionFromCloudUseCase. get()
 * resolves the provider at call time and passes the result to newInstance, so each call produces a
 * new ViewModel.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.domain.useCase.drive.AddAttachmentToCollectionFromCloudUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MediaPagerViewModelFactory implements Factory<MediaPagerViewModel> {
    /**
     * Stored unresolved; the use case is requested from this provider only when get() runs.
     */
    private final Provider<AddAttachmentToCollectionFromCloudUseCase> driveUseCase;

    public MediaPagerViewModelFactory(Provider<AddAttachmentToCollectionFromCloudUseCase> driveUseCase) {
        this.driveUseCase = driveUseCase;
    }

    @Override
    public MediaPagerViewModel get() {
        return newInstance(driveUseCase.get());
    }

    public static MediaPagerViewModelFactory create(
            Provider<AddAttachmentToCollectionFromCloudUseCase> driveUseCase) {
        return new MediaPagerViewModelFactory(driveUseCase);
    }

    /**
     * Constructs the ViewModel from a use case the caller already holds, skipping the provider.
     */
    public static MediaPagerViewModel newInstance(AddAttachmentToCollectionFromCloudUseCase driveUseCase) {
        return new MediaPagerViewModel(driveUseCase);
    }
}
