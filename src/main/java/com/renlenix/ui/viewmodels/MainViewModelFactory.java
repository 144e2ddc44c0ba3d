/*
 * Builds MainViewModel from six injected use-case providers: groups, free channel, phone-log
 * check, cloud collection, add contact and QR token activation. The constructor and create only
 * store the providers. Each get() call resolves all six, in the order they are declared, and
 * passes them to newInstance, which calls the MainViewModel constructor. Each get() therefore
 * returns a new ViewModel, and no use case is built until that call.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.domain.useCase.call.CheckOnPhoneLogUseCase;
import com.renlenix.domain.useCase.channel.ActivateQRAuthTokenUseCase;
import com.renlenix.domain.useCase.channel.FreeChannelUseCase;
import com.renlenix.domain.useCase.drive.CreateCollectionFromCloudUseCase;
import com.renlenix.domain.useCase.group.LoadGroupsUseCase;
import com.renlenix.domain.useCase.user.AddContactUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MainViewModelFactory implements Factory<MainViewModel> {
    /**
     * The six providers are kept in constructor-argument order; each one is read only inside
     * get().
     */
    private final Provider<LoadGroupsUseCase> groupUseCase;

    private final Provider<FreeChannelUseCase> channelUseCase;

    private final Provider<CheckOnPhoneLogUseCase> callUseCase;

    private final Provider<CreateCollectionFromCloudUseCase> driveUseCase;

    private final Provider<AddContactUseCase> userUseCase;

    /**
     * Holds the ActivateQRAuthTokenUseCase provider; it is the sixth and last argument everywhere
     * in this class.
     */
    private final Provider<ActivateQRAuthTokenUseCase> channelListUseCase;

    public MainViewModelFactory(Provider<LoadGroupsUseCase> groupUseCase,
            Provider<FreeChannelUseCase> channelUseCase, Provider<CheckOnPhoneLogUseCase> callUseCase,
            Provider<CreateCollectionFromCloudUseCase> driveUseCase, Provider<AddContactUseCase> userUseCase,
            Provider<ActivateQRAuthTokenUseCase> channelListUseCase) {
        this.groupUseCase = groupUseCase;
        this.channelUseCase = channelUseCase;
        this.callUseCase = callUseCase;
        this.driveUseCase = driveUseCase;
        this.userUseCase = userUseCase;
        this.channelListUseCase = channelListUseCase;
    }

    @Override
    public MainViewModel get() {
        // Resolves each provider exactly once per call, left to right; a provider that throws
        // stops creation before the ViewModel constructor runs.
        return newInstance(groupUseCase.get(), channelUseCase.get(), callUseCase.get(), driveUseCase.get(), userUseCase.get(), channelListUseCase.get());
    }

    /**
     * Static equivalent of the constructor; it takes the same six providers in the same order and
     * adds no checks.
     */
    public static MainViewModelFactory create(Provider<LoadGroupsUseCase> groupUseCase,
            Provider<FreeChannelUseCase> channelUseCase, Provider<CheckOnPhoneLogUseCase> callUseCase,
            Provider<CreateCollectionFromCloudUseCase> driveUseCase, Provider<AddContactUseCase> userUseCase,
            Provider<ActivateQRAuthTokenUseCase> channelListUseCase) {
        return new MainViewModelFactory(groupUseCase, channelUseCase, callUseCase, driveUseCase, userUseCase, channelListUseCase);
    }

    /**
     * Constructs MainViewModel directly from resolved use cases. The six parameter types are all
     * different, so passing them in the wrong order fails to compile instead of silently swapping
     * them.
     */
    public static MainViewModel newInstance(LoadGroupsUseCase groupUseCase,
            FreeChannelUseCase channelUseCase, CheckOnPhoneLogUseCase callUseCase,
            CreateCollectionFromCloudUseCase driveUseCase, AddContactUseCase userUseCase,
            ActivateQRAuthTokenUseCase channelListUseCase) {
        return new MainViewModel(groupUseCase, channelUseCase, callUseCase, driveUseCase, userUseCase, channelListUseCase);
    }
}
