/*
 * Implements the dependency-injection graph that Hilt uses to create the app's components and
 * ViewModels. A SingletonCImpl root hands out builders. Each builder checks the Android object it
 * requires and builds a child component that keeps references to its parents: activity-retained
 * and service under the root, activity under activity-retained, fragment and view under activity,
 * view-with-fragment under fragment, and ViewModel under activity-retained. Only the ViewModel
 * component supplies real objects: its SwitchingProvider maps an integer id to a constructor call,
 * and getHiltViewModelMap exposes those providers by class name. Every inject method has an empty
 * body, so no Android class receives fields from here.
 */
package com.ixnolin.database;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.ixnolin.database.IxnoLinApp_HiltComponents.ActivityC;
import com.ixnolin.database.IxnoLinApp_HiltComponents.ActivityRetainedC;
import com.ixnolin.database.IxnoLinApp_HiltComponents.FragmentC;
import com.ixnolin.database.IxnoLinApp_HiltComponents.ServiceC;
import com.ixnolin.database.IxnoLinApp_HiltComponents.SingletonC;
import com.ixnolin.database.IxnoLinApp_HiltComponents.ViewC;
import com.ixnolin.database.IxnoLinApp_HiltComponents.ViewModelC;
import com.ixnolin.database.IxnoLinApp_HiltComponents.ViewWithFragmentC;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.BaseActivity;
import com.renlenix.data.CallRepositoryProvider;
import com.renlenix.data.ChannelRepositoryProvider;
import com.renlenix.data.CommentRepositoryProvider;
import com.renlenix.data.DataModule;
import com.renlenix.data.DriveRepositoryProvider;
import com.renlenix.data.GroupRepositoryProvider;
import com.renlenix.data.LocationRepositoryProvider;
import com.renlenix.data.MessageRepositoryProvider;
import com.renlenix.data.OtherRepositoryProvider;
import com.renlenix.data.PrepareAttachmentModule;
import com.renlenix.data.PrepareAttachmentRepositoryProvider;
import com.renlenix.data.SettingsRepositoryProvider;
import com.renlenix.data.TrackerRepositoryProvider;
import com.renlenix.data.UploadAttachmentRepositoryProvider;
import com.renlenix.data.UserRepositoryProvider;
import com.renlenix.data.prepareAttachmentForMessage.audio.PrepareAudioForMessage;
import com.renlenix.data.prepareAttachmentForMessage.file.PrepareFileForMessage;
import com.renlenix.data.prepareAttachmentForMessage.picture.PreparePictureForMessage;
import com.renlenix.data.prepareAttachmentForMessage.video.PrepareVideoForMessage;
import com.renlenix.data.uploadCloud.audio.AudioUploadTask;
import com.renlenix.data.uploadCloud.audio.PrepareAudioUploadToCloud;
import com.renlenix.data.uploadCloud.file.FileUploadTask;
import com.renlenix.data.uploadCloud.file.PrepareFileUploadToCloud;
import com.renlenix.data.uploadCloud.image.PrepareImageUploadToCloud;
import com.renlenix.data.uploadCloud.image.PreparePictureDriveTask;
import com.renlenix.data.uploadCloud.video.CloudVideoUploader;
import com.renlenix.data.uploadCloud.video.VideoUploadBatch;
import com.renlenix.domain.useCase.attachment.PrepareAttachmentForMessageUseCase;
import com.renlenix.domain.useCase.attachment.UploadAttachmentUseCase;
import com.renlenix.domain.useCase.call.CallLinkUseCase;
import com.renlenix.domain.useCase.call.CheckOnPhoneLogUseCase;
import com.renlenix.domain.useCase.channel.ActivateQRAuthTokenUseCase;
import com.renlenix.domain.useCase.channel.FreeChannelUseCase;
import com.renlenix.domain.useCase.comment.ReadCommentUseCase;
import com.renlenix.domain.useCase.comment.SendCommentUseCase;
import com.renlenix.domain.useCase.drive.AddAttachmentToCollectionFromCloudUseCase;
import com.renlenix.domain.useCase.drive.CreateCollectionFromCloudUseCase;
import com.renlenix.domain.useCase.drive.DeleteCollectionFromCloudUseCase;
import com.renlenix.domain.useCase.drive.RemoveAttachmentToCollectionFromCloudUseCase;
import com.renlenix.domain.useCase.drive.RenameAttachmentToCollectionFromCloudUseCase;
import com.renlenix.domain.useCase.group.UpdateGroupProfilePicUseCase;
import com.renlenix.domain.useCase.group.CreateGroupUseCase;
import com.renlenix.domain.useCase.group.GetGroupCloudBySbcodeAndCategoryUseCase;
import com.renlenix.domain.useCase.group.GetGroupCloudBySbcodeUseCase;
import com.renlenix.domain.useCase.group.GetGroupProfileUseCase;
import com.renlenix.domain.useCase.group.GetListGroupBannedUseCase;
import com.renlenix.domain.useCase.group.GetListGroupsAdminsUseCase;
import com.renlenix.domain.useCase.group.GetListGroupsMembersUseCase;
import com.renlenix.domain.useCase.group.GetMentionableUseCase;
import com.renlenix.domain.useCase.group.LoadGroupsUseCase;
import com.renlenix.domain.useCase.group.UpdateGroupProfileUseCase;
import com.renlenix.domain.useCase.location.AddLaceMarkerUseCase;
import com.renlenix.domain.useCase.location.GeoFromAddressUseCase;
import com.renlenix.domain.useCase.location.GeoFromCoordinateUseCase;
import com.renlenix.domain.useCase.location.GetTrackerLocationUseCase;
import com.renlenix.domain.useCase.location.GetUserLLTraceUseCase;
import com.renlenix.domain.useCase.location.GetUsersLLTraceUseCase;
import com.renlenix.domain.useCase.location.GetUsersLLUseCase;
import com.renlenix.domain.useCase.location.GiveAccessToLLUseCase;
import com.renlenix.domain.useCase.location.RemoveLaceMarkerUseCase;
import com.renlenix.domain.useCase.location.StopAccessToLLUseCase;
import com.renlenix.domain.useCase.message.DeleteMessageUseCase;
import com.renlenix.domain.useCase.message.DislikeMessageUseCase;
import com.renlenix.domain.useCase.message.ForwardMessageUseCase;
import com.renlenix.domain.useCase.message.GetMessageAuditUseCase;
import com.renlenix.domain.useCase.message.GetMessageDataUseCase;
import com.renlenix.domain.useCase.message.GetMessageReactionsUseCase;
import com.renlenix.domain.useCase.message.GetMessageWatchersUseCase;
import com.renlenix.domain.useCase.message.GetMessagesTillUseCase;
import com.renlenix.domain.useCase.message.LikeMessageUseCase;
import com.renlenix.domain.useCase.message.MessageStatusUseCase;
import com.renlenix.domain.useCase.message.NotifyStoppedTypingUseCase;
import com.renlenix.domain.useCase.message.NotifyTypingUseCase;
import com.renlenix.domain.useCase.message.PingUserUseCase;
import com.renlenix.domain.useCase.message.SendMessageUseCase;
import com.renlenix.domain.useCase.message.UnWatchMessageUseCase;
import com.renlenix.domain.useCase.message.WatchMessageUseCase;
import com.renlenix.domain.useCase.other.GetContactChatAuditUseCase;
import com.renlenix.domain.useCase.other.GetLinkPreviewUseCase;
import com.renlenix.domain.useCase.other.NotifyChatReadUseCase;
import com.renlenix.domain.useCase.other.SearchDataUseCase;
import com.renlenix.domain.useCase.settings.ReportAppIssueUseCase;
import com.renlenix.domain.useCase.tracker.AddTrackerUseCase;
import com.renlenix.domain.useCase.tracker.DeleteTrackerUseCase;
import com.renlenix.domain.useCase.tracker.GetProfileTrackerUseCase;
import com.renlenix.domain.useCase.tracker.GetTrackerAgendaUseCase;
import com.renlenix.domain.useCase.tracker.InviteTrackerFromGroupUseCase;
import com.renlenix.domain.useCase.tracker.RemoveTrackerFromGroupUseCase;
import com.renlenix.domain.useCase.tracker.UpdateGPSTrackerProfileUseCase;
import com.renlenix.domain.useCase.user.AddContactUseCase;
import com.renlenix.domain.useCase.user.BanUserFromGroupUseCase;
import com.renlenix.domain.useCase.user.ListUserContactsUseCase;
import com.renlenix.domain.useCase.user.BlockUserUseCase;
import com.renlenix.domain.useCase.user.DeleteAdminFromGroupUseCase;
import com.renlenix.domain.useCase.user.DeleteContactUseCase;
import com.renlenix.domain.useCase.user.InviteUserToGroupUseCase;
import com.renlenix.domain.useCase.user.MakeAdminFromGroupUseCase;
import com.renlenix.domain.useCase.user.GetProfileUseCase;
import com.renlenix.domain.useCase.user.UnBanUserToGroupUseCase;
import com.renlenix.domain.useCase.user.UnBlockUserUseCase;
import com.renlenix.domain.useCase.user.UpdatePasswordUseCase;
import com.renlenix.domain.useCase.user.UpdateProfilePicUseCase;
import com.renlenix.domain.useCase.user.UpdateUserProfileUseCase;
import com.renlenix.ui.activities.AddNewUserActivity;
import com.renlenix.ui.activities.AgendaActivity;
import com.renlenix.ui.activities.BiometricV2Activity;
import com.renlenix.ui.activities.CallsLinkActivity;
import com.renlenix.ui.activities.CameraActivity;
import com.renlenix.ui.activities.ChangeBackgroundActivity;
import com.renlenix.ui.activities.ChatActivityV2;
import com.renlenix.ui.activities.CollectionDriveActivity;
import com.renlenix.ui.activities.ContactPickerActivity;
import com.renlenix.ui.activities.ContactUsActivity;
import com.renlenix.ui.activities.EditMyProfileActivity;
import com.renlenix.ui.activities.EditProfileValuesGenericActivity;
import com.renlenix.ui.activities.GroupListActivity;
import com.renlenix.ui.activities.GroupOrBroadcastListActivity;
import com.renlenix.ui.activities.InitCallActivity;
import com.renlenix.ui.activities.LocationGoogleMapActivity;
import com.renlenix.ui.activities.LocationRealTimeActivity;
import com.renlenix.ui.activities.MediaPagerActivity;
import com.renlenix.ui.activities.NewsFeedActivity;
import com.renlenix.ui.activities.ProfileActivity;
import com.renlenix.ui.activities.ProfileIoTDeviceActivity;
import com.renlenix.ui.activities.QrUserProfileActivity;
import com.renlenix.ui.activities.RequestActivity;
import com.renlenix.ui.activities.SBMailActivity;
import com.renlenix.ui.activities.SBMailCommentActivity;
import com.renlenix.ui.activities.SearchAnyThingActivity;
import com.renlenix.ui.activities.SearchChatsActivity;
import com.renlenix.ui.activities.SelectItemsDriveActivity;
import com.renlenix.ui.activities.UpdatePasswordActivity;
import com.renlenix.ui.activities.UserListActivity;
import com.renlenix.ui.fragments.dialog.PredefinedBackgroundDialogFragment;
import com.renlenix.ui.viewmodels.AgendaViewModel;
import com.renlenix.ui.viewmodels.AgendaViewModelKeySetFactory;
import com.renlenix.ui.viewmodels.CallsLinkViewModel;
import com.renlenix.ui.viewmodels.CallsLinkViewModelKeySetFactory;
import com.renlenix.ui.viewmodels.CameraViewModel;
import com.renlenix.ui.viewmodels.CameraViewModelKeySetFactory;
import com.renlenix.ui.viewmodels.ChatV2ViewModel;
import com.renlenix.ui.viewmodels.ViewModelKeySetProvider;
import com.renlenix.ui.viewmodels.CollectionDriveViewModel;
import com.renlenix.ui.viewmodels.CollectionDriveKeySetProvider;
import com.renlenix.ui.viewmodels.ContactPickerViewModel;
import com.renlenix.ui.viewmodels.ContactPickerViewModelKeySetFactory;
import com.renlenix.ui.viewmodels.ContactUsViewModel;
import com.renlenix.ui.viewmodels.ContactUsViewModelKeySetFactory;
import com.renlenix.ui.viewmodels.DriveSelectItemViewModel;
import com.renlenix.ui.viewmodels.DriveSelectItemViewModelKeySetProvider;
import com.renlenix.ui.viewmodels.EditMyProfileValuesGenericViewModel;
import com.renlenix.ui.viewmodels.EditMyProfileValuesGenericViewModelKeySetProvider;
import com.renlenix.ui.viewmodels.EditMyProfileViewModel;
import com.renlenix.ui.viewmodels.ViewModelKeySetProviderB;
import com.renlenix.ui.viewmodels.GroupListViewModel;
import com.renlenix.ui.viewmodels.GroupListKeySetProvider;
import com.renlenix.ui.viewmodels.GroupOrBroadcastListViewModel;
import com.renlenix.ui.viewmodels.GroupOrBroadcastListViewModelKeySetFactory;
import com.renlenix.ui.viewmodels.ImageViewerPagerViewModel;
import com.renlenix.ui.viewmodels.ImageViewerPagerViewModelKeySetFactory;
import com.renlenix.ui.viewmodels.LocationGoogleMapViewModel;
import com.renlenix.ui.viewmodels.LocationGoogleMapViewModelKeySetFactory;
import com.renlenix.ui.viewmodels.LocationRealTimeViewModel;
import com.renlenix.ui.viewmodels.LocationRealTimeViewModelKeySetProvider;
import com.renlenix.ui.viewmodels.MainViewModel;
import com.renlenix.ui.viewmodels.MainViewModelKeySetProvider;
import com.renlenix.ui.viewmodels.MediaPagerViewModel;
import com.renlenix.ui.viewmodels.ViewModelKeySetProviderC;
import com.renlenix.ui.viewmodels.NewsFeedViewModel;
import com.renlenix.ui.viewmodels.NewsFeedKeySetProvider;
import com.renlenix.ui.viewmodels.ProfileIoTDeviceViewModel;
import com.renlenix.ui.viewmodels.ProfileIoTDeviceViewModelKeySetFactory;
import com.renlenix.ui.viewmodels.ProfileViewModel;
import com.renlenix.ui.viewmodels.ProfileViewModelKeySetFactory;
import com.renlenix.ui.viewmodels.QrProfileViewModel;
import com.renlenix.ui.viewmodels.QrProfileViewModelKeySetFactory;
import com.renlenix.ui.viewmodels.RequestViewModel;
import com.renlenix.ui.viewmodels.RequestViewModelKeySetFactory;
import com.renlenix.ui.viewmodels.SBMailCommentViewModel;
import com.renlenix.ui.viewmodels.SBMailCommentViewModelKeySetProvider;
import com.renlenix.ui.viewmodels.SBMailViewModel;
import com.renlenix.ui.viewmodels.SBMailViewModelKeySetProvider;
import com.renlenix.ui.viewmodels.SearchChatsViewModel;
import com.renlenix.ui.viewmodels.SearchChatsKeySetProvider;
import com.renlenix.ui.viewmodels.SelectPredefinedBackgroundViewModel;
import com.renlenix.ui.viewmodels.SelectPredefinedBackgroundViewModelKeySetFactory;
import com.renlenix.ui.viewmodels.UpdatePasswordViewModel;
import com.renlenix.ui.viewmodels.UpdatePasswordViewModelKeySetFactory;
import com.renlenix.ui.viewmodels.UserListViewModel;
import com.renlenix.ui.viewmodels.UserListViewModelKeySetFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Entry point of the graph. Callers get a root component from builder() or create(), and every
 * other component is reached through the builders that root returns. No graph state is static:
 * each root owns its own tree of child components.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAppComponent {
  // Private and empty, so the class is never instantiated and the two static factory methods are
  // the only way in.
  private DaggerAppComponent() {
  }

  // Returns a fresh builder. Every module setter on it only null-checks its argument, so
  // builder().build() gives the same kind of root as create().
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  // Shortcut for a builder with no modules set, which works because no module instance is needed
  // to build the root. Each call yields a separate SingletonCImpl, so two calls give two unrelated
  // component trees.
  public static SingletonC create() {
    return new AppComponentBuilder().build();
  }

  // Holds no fields. The four module setters below validate and discard their argument, and
  // build() reads nothing from the builder, so calls may come in any order and any number of
  // times.
  public static final class AppComponentBuilder {
    private AppComponentBuilder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public AppComponentBuilder prepareAttachmentModule(PrepareAttachmentModule prepareAttachmentModule) {
      // A null module still fails here with a NullPointerException, even though the value is
      // dropped on the next line.
      Preconditions.checkNotNull(prepareAttachmentModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public AppComponentBuilder applicationContextModule(ApplicationContextModule applicationContextModule) {
      Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public AppComponentBuilder networkModule(DataModule networkModule) {
      // The parameter type is DataModule although the method is named networkModule; the same null
      // check applies and the object is likewise dropped.
      Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public AppComponentBuilder fragmentGetContextFixModule(HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule fragmentGetContextFixModule) {
      // Only the null check has an effect; returning this keeps the calls chainable.
      Preconditions.checkNotNull(fragmentGetContextFixModule);
      return this;
    }

    /**
     * Creates the root with no inputs. Repeated calls on one builder return distinct roots, not a
     * cached one.
     */
    public SingletonC build() {
      return new SingletonCImpl();
    }
  }

  // Root component. It carries no bindings of its own and exists to hand out builders for the
  // activity-retained and service components and to answer the disabled-module query. Every child
  // built from it keeps a reference to this object, so the whole tree shares one root.
  private static final class SingletonCImpl extends SingletonC {
    /**
     * Alias for this, so builder calls inside the class pass the root under the same name the
     * child components use for their stored parent.
     */
    private final SingletonCImpl singletonCImpl = this;

    private SingletonCImpl() {
    }

    @Override
    public Set<Boolean> getDisabledModules() {
      // Returns an empty immutable set on every call, so a caller iterating it sees no entries and
      // cannot add any.
      return ImmutableSet.of();
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder getActivityRetainedComponentBuilder() {
      // A new builder per call, so each ActivityRetainedCImpl built from it is separate; only the
      // root is shared between them.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder getServiceComponentBuilder() {
      // Service components hang directly off the root and skip the activity layers. The returned
      // builder needs the Service set before build().
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Sets no members on the application, so the call has no effect.
     */
    @Override
    public void injectIxnoLinApp(RenleNixApplication ixnoLinApp) {
    }

    // DriveFragment has no @Inject members.
    @Override
    public void inject(com.renlenix.ui.fragments.main.drive.DriveFragment driveFragment) {
    }
  }

  // Needs no Android object, unlike the other builders, so build() can be called right away.
  private static final class ActivityRetainedCBuilder implements ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedC build() {
      // Each build creates a new retained component, which sets up its lifecycle provider inside
      // its own constructor.
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Collects the Activity for one ActivityCImpl. The parents are fixed at construction, and only
  // the activity is set afterwards.
  private static final class ActivityCBuilder implements ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Stays null until activity() is called; build() checks this before it creates the component.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity is rejected here with a NullPointerException, so the field is either unset
      // or non-null.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityC build() {
      // Throws IllegalStateException if activity() was never called, so a half-configured builder
      // cannot produce a component.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The activity is handed over, but ActivityCImpl's constructor does not store it, so nothing
      // later in this graph can read it back.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Builder for a fragment component. It carries all three ancestors so the fragment component can
  // create view builders and reach the activity's ViewModel factory.
  private static final class FragmentCBuilder implements FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Rejects null immediately; build() separately rejects the case where this setter was
      // skipped.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentC build() {
      // Throws IllegalStateException when fragment() was not called before build().
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builder for a view inside a fragment. It keeps four ancestors because its component stores the
  // whole chain up to the root.
  private static final class ViewWithFragmentCBuilder implements ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewWithFragmentC build() {
      // Same rule as the other builders: a null view fails in view() with NullPointerException,
      // and a view that was never set fails here with IllegalStateException.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builder for a view attached directly to an activity, with no fragment in its parent chain;
  // otherwise it behaves like ViewWithFragmentCBuilder.
  private static final class ViewCBuilder implements ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewC build() {
      // Fails with IllegalStateException when view() was skipped.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Builder for one ViewModel's component. Both the SavedStateHandle and the ViewModelLifecycle
  // must be set before build(), in either order, and the same builder can be filled and built
  // again for the next ViewModel.
  private static final class ViewModelCBuilder implements ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // The handle stored here becomes the savedStateHandle field of the built component, which
      // ContactPickerViewModel receives directly.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelC build() {
      // Both checks run before construction, and the handle is checked first. For example, if
      // neither input was set, the IllegalStateException names SavedStateHandle, not
      // ViewModelLifecycle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Each build makes a new ViewModelCImpl, whose constructor fills every ViewModel provider
      // field at once.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Builder for a service component; it needs only the root and the Service.
  private static final class ServiceCBuilder implements ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceC build() {
      // Throws IllegalStateException if service() was not called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Component for a view inside a fragment. It stores its ancestors and declares no methods of its
  // own here.
  private static final class ViewWithFragmentCImpl extends ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    /**
     * The view parameter is accepted but not stored; only the ancestor references survive
     * construction.
     */
    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  // Component for one fragment. It can create view-with-fragment builders and reuses the
  // activity's ViewModel factory, and its dialog-fragment inject method does nothing.
  private static final class FragmentCImpl extends FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Alias for this, passed as the parent when a view builder is created.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder getFragmentViewCBuilder() {
      // Each call starts a new builder carrying this fragment component, so every view inside the
      // fragment gets its own component under the same chain.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Empty body: the dialog fragment gets no fields set from this component.
     */
    @Override
    public void injectDialogFragment(PredefinedBackgroundDialogFragment predefinedBackgroundDialogFragment) {
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getDefaultViewModelFactory() {
      // Fragments reuse the activity's factory instead of building their own. A ViewModel
      // requested from a fragment is therefore created through the same key set and the same
      // activity-retained parent as one requested from its activity. The factory object itself is
      // rebuilt on each call.
      return activityCImpl.getHiltViewModelFactory();
    }
  }

  // Component for a view attached directly to an activity. Like ViewWithFragmentCImpl, it keeps
  // its ancestors and stores nothing from the view.
  private static final class ViewCImpl extends ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  // Component for one activity. It builds fragment, view and ViewModel builders, publishes the set
  // of ViewModel keys and assembles the ViewModel factory; its inject methods all have empty
  // bodies.
  private static final class ActivityCImpl extends ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Alias for this, passed as the parent to fragment and view builders.
     */
    private final ActivityCImpl activityCImpl = this;

    /**
     * The activity parameter is not stored, so this component keeps only its two ancestors.
     */
    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * As with every inject method below, the body is empty, so calling it sets nothing on the
     * activity and returns immediately.
     */
    @Override
    public void injectSBMailActivity(SBMailActivity sBMailActivity) {
    }

    @Override
    public void injectQrUserProfileActivity(QrUserProfileActivity qrUserProfileActivity) {
    }

    @Override
    public void injectCallsLinkActivity(CallsLinkActivity callsLinkActivity) {
    }

    @Override
    public void injectEditMyProfileActivity(EditMyProfileActivity editMyProfileActivity) {
    }

    @Override
    public void injectChangeBackgroundActivity(ChangeBackgroundActivity changeBackgroundActivity) {
    }

    @Override
    public void injectAgendaActivity(AgendaActivity agendaActivity) {
    }

    @Override
    public void injectChatActivityV2(ChatActivityV2 chatActivityV2) {
    }

    @Override
    public void injectEditProfileValuesGenericActivity(EditProfileValuesGenericActivity editProfileValuesGenericActivity) {
    }

    @Override
    public void injectSelectItemsDriveActivity(SelectItemsDriveActivity selectItemsDriveActivity) {
    }

    @Override
    public void injectMediaPagerActivity(MediaPagerActivity mediaPagerActivity) {
    }

    @Override
    public void injectAddNewUserActivity(AddNewUserActivity addNewUserActivity) {
    }

    @Override
    public void injectProfileActivity(ProfileActivity profileActivity) {
    }

    @Override
    public void injectGroupOrBroadcastListActivity(GroupOrBroadcastListActivity groupOrBroadcastListActivity) {
    }

    @Override
    public void injectLocationRealTimeActivity(LocationRealTimeActivity locationRealTimeActivity) {
    }

    @Override
    public void injectCollectionDriveActivity(CollectionDriveActivity collectionDriveActivity) {
    }

    @Override
    public void injectUserListActivity(UserListActivity userListActivity) {
    }

    @Override
    public void injectProfileIoTDeviceActivity(ProfileIoTDeviceActivity profileIoTDeviceActivity) {
    }

    @Override
    public void injectSBMailCommentActivity(SBMailCommentActivity sBMailCommentActivity) {
    }

    @Override
    public void injectContactUsActivity(ContactUsActivity contactUsActivity) {
    }

    @Override
    public void injectRequestActivity(RequestActivity requestActivity) {
    }

    @Override
    public void injectNewsFeedActivity(NewsFeedActivity newsFeedActivity) {
    }

    @Override
    public void injectSearchChatsActivity(SearchChatsActivity searchChatsActivity) {
    }

    @Override
    public void injectInitCallActivity(InitCallActivity initCallActivity) {
    }

    @Override
    public void injectBiometricV2Activity(BiometricV2Activity biometricV2Activity) {
    }

    @Override
    public void injectUpdatePasswordActivity(UpdatePasswordActivity updatePasswordActivity) {
    }

    @Override
    public void injectCameraActivity(CameraActivity cameraActivity) {
    }

    @Override
    public void injectLocationGoogleMapActivity(LocationGoogleMapActivity locationGoogleMapActivity) {
    }

    @Override
    public void injectSearchAnyThingActivity(SearchAnyThingActivity searchAnyThingActivity) {
    }

    /**
     * BaseActivity gets its own entry point too, and it is just as empty as the rest.
     */
    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
    }

    @Override
    public void injectGroupListActivity(GroupListActivity groupListActivity) {
    }

    @Override
    public void injectContactPickerActivity(ContactPickerActivity contactPickerActivity) {
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
      // The ViewModel builder is given only the root and the retained component, not this activity
      // component, so ViewModel components have no path back to this activity component.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewComponentBuilder getViewComponentBuilder() {
      // Each call returns a new builder with this activity as parent.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Gathers one key set from each of 28 provider classes into an immutable set. ImmutableSet
      // drops duplicates, so two providers returning the same key give one entry. The set is
      // rebuilt on every call. Hilt's factory checks a requested ViewModel class against these
      // keys before it uses getHiltViewModelMap, so a class with a map entry but no key here is
      // not built through this component.
      return ImmutableSet.of(AgendaViewModelKeySetFactory.keySet(), CallsLinkViewModelKeySetFactory.keySet(), CameraViewModelKeySetFactory.provideKeySet(), ViewModelKeySetProvider.keySet(), CollectionDriveKeySetProvider.keySet(), ContactPickerViewModelKeySetFactory.provideKeySet(), ContactUsViewModelKeySetFactory.provideKeySet(), DriveSelectItemViewModelKeySetProvider.provideKeySet(), EditMyProfileValuesGenericViewModelKeySetProvider.provideKeySet(), ViewModelKeySetProviderB.keySet(), GroupListKeySetProvider.keySet(), GroupOrBroadcastListViewModelKeySetFactory.keySet(), ImageViewerPagerViewModelKeySetFactory.keySet(), LocationGoogleMapViewModelKeySetFactory.provideKeySet(), LocationRealTimeViewModelKeySetProvider.provideKeySet(), MainViewModelKeySetProvider.provideKeySet(), ViewModelKeySetProviderC.keySet(), NewsFeedKeySetProvider.keySet(), ProfileIoTDeviceViewModelKeySetFactory.keySet(), ProfileViewModelKeySetFactory.keySet(), QrProfileViewModelKeySetFactory.provideKeySet(), RequestViewModelKeySetFactory.provideKeySet(), SBMailCommentViewModelKeySetProvider.provideKeySet(), SBMailViewModelKeySetProvider.provideKeySet(), SearchChatsKeySetProvider.keySet(), SelectPredefinedBackgroundViewModelKeySetFactory.keySet(), UpdatePasswordViewModelKeySetFactory.keySet(), UserListViewModelKeySetFactory.provideKeySet());
    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder getFragmentComponentBuilder() {
      // A new fragment builder per call, carrying this activity and its ancestors.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltViewModelFactory() {
      // Builds a fresh factory on every call from the current key set and a new ViewModelCBuilder.
      // Hilt fills that builder with a SavedStateHandle and a lifecycle each time it creates a
      // ViewModel, and each build() makes a new ViewModelCImpl. For example, two ViewModels
      // created through one factory end up in two separate ViewModel components.
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }
  }

  // Component for one Android service. It keeps only the root, does not store the Service passed
  // in, and declares no inject methods here.
  private static final class ServiceCImpl extends ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  // Component built once per ViewModel creation. Its constructor fills 28 providers, one per
  // ViewModel class, and getHiltViewModelMap publishes them by class name. The private methods
  // below build a fresh use case or upload chain on every call and cache nothing, so no two
  // constructor arguments are the same use-case object.
  private static final class ViewModelCImpl extends ViewModelC {
    /**
     * Kept from the builder so SwitchingProvider can read it when get() runs; only
     * ContactPickerViewModel receives it.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Not final because initialize() assigns all 28 provider fields after the constructor has
     * stored the parents. Each field holds a SwitchingProvider whose id selects the constructor to
     * run.
     */
    private Provider<AgendaViewModel> agendaViewModelProvider;

    private Provider<CallsLinkViewModel> callsLinkViewModelProvider;

    private Provider<CameraViewModel> cameraViewModelProvider;

    private Provider<ChatV2ViewModel> chatV2ViewModelProvider;

    private Provider<CollectionDriveViewModel> collectionDriveViewModelProvider;

    private Provider<ContactPickerViewModel> contactPickerViewModelProvider;

    private Provider<ContactUsViewModel> contactUsViewModelProvider;

    private Provider<DriveSelectItemViewModel> driveSelectItemViewModelProvider;

    private Provider<EditMyProfileValuesGenericViewModel> editMyProfileValuesGenericViewModelProvider;

    private Provider<EditMyProfileViewModel> editMyProfileViewModelProvider;

    private Provider<GroupListViewModel> groupListViewModelProvider;

    private Provider<GroupOrBroadcastListViewModel> groupOrBroadcastListViewModelProvider;

    private Provider<ImageViewerPagerViewModel> imageViewerPagerViewModelProvider;

    private Provider<LocationGoogleMapViewModel> locationGoogleMapViewModelProvider;

    private Provider<LocationRealTimeViewModel> locationRealTimeViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<MediaPagerViewModel> mediaPagerViewModelProvider;

    private Provider<NewsFeedViewModel> newsFeedViewModelProvider;

    private Provider<ProfileIoTDeviceViewModel> profileIoTDeviceViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<QrProfileViewModel> qrProfileViewModelProvider;

    private Provider<RequestViewModel> requestViewModelProvider;

    private Provider<SBMailCommentViewModel> sbMailCommentViewModelProvider;

    private Provider<SBMailViewModel> sbMailViewModelProvider;

    private Provider<SearchChatsViewModel> searchChatsViewModelProvider;

    private Provider<SelectPredefinedBackgroundViewModel> selectPredefinedBackgroundViewModelProvider;

    private Provider<UpdatePasswordViewModel> updatePasswordViewModelProvider;

    private Provider<UserListViewModel> userListViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // Called last, so the providers are created after the parent and handle fields are set. The
      // providers capture viewModelCImpl, which is this object, and read its state only when get()
      // runs.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    /**
     * Calls GroupRepositoryProvider.provide() again on every invocation and wraps the result in a
     * new LoadGroupsUseCase; whether the repository itself is shared depends on that provide()
     * method. ContactPicker, Main and Profile ViewModels each take one.
     */
    private LoadGroupsUseCase provideLoadGroupsUseCase() {
      return new LoadGroupsUseCase(GroupRepositoryProvider.provide());
    }

    /**
     * Despite its name, this returns an AddAttachmentToCollectionFromCloudUseCase built on the
     * drive repository. The CollectionDrive, MediaPager, SBMailComment and SBMail ViewModels each
     * get their own instance from it.
     */
    private AddAttachmentToCollectionFromCloudUseCase provideDriveUseCase() {
      return new AddAttachmentToCollectionFromCloudUseCase(DriveRepositoryProvider.provide());
    }

    /**
     * AddContactUseCase goes to both MainViewModel and ProfileViewModel, as separate instances.
     */
    private AddContactUseCase provideAddContactUseCase() {
      return new AddContactUseCase(UserRepositoryProvider.provide());
    }

    private AddLaceMarkerUseCase provideAddLaceMarkerUseCase() {
      return new AddLaceMarkerUseCase(LocationRepositoryProvider.provide());
    }

    private AddTrackerUseCase provideAddTrackerUseCase() {
      return new AddTrackerUseCase(TrackerRepositoryProvider.provide());
    }

    /**
     * Inner link of the audio upload chain: a new PrepareAudioForMessage wrapped in a new
     * AudioUploadTask.
     */
    private AudioUploadTask audioUploadTask() {
      return new AudioUploadTask(new PrepareAudioForMessage());
    }

    /**
     * Outer link of the audio chain, used only by CollectionDriveViewModel. Each call builds all
     * three objects again.
     */
    private PrepareAudioUploadToCloud provideAudioUploaderWrapper() {
      return new PrepareAudioUploadToCloud(audioUploadTask());
    }

    /**
     * BanUserFromGroupUseCase is built for both ChatV2ViewModel and UserListViewModel.
     */
    private BanUserFromGroupUseCase provideBanUserFromGroupUseCase() {
      return new BanUserFromGroupUseCase(UserRepositoryProvider.provide());
    }

    /**
     * ListUserContactsUseCase sits on the user repository and is used only by UserListViewModel.
     */
    private ListUserContactsUseCase provideListUserContactsUseCase() {
      return new ListUserContactsUseCase(UserRepositoryProvider.provide());
    }

    private BlockUserUseCase provideBlockUserUseCase() {
      return new BlockUserUseCase(UserRepositoryProvider.provide());
    }

    /**
     * Returns an UpdateGroupProfilePicUseCase although the name speaks of broadcasts; only
     * GroupOrBroadcastListViewModel receives it.
     */
    private UpdateGroupProfilePicUseCase provideBroadcastUseCase() {
      return new UpdateGroupProfilePicUseCase(GroupRepositoryProvider.provide());
    }

    private CallLinkUseCase provideCallLinkUseCase() {
      return new CallLinkUseCase(CallRepositoryProvider.provide());
    }

    /**
     * CheckOnPhoneLogUseCase is built on the call repository; MainViewModel is its only consumer.
     */
    private CheckOnPhoneLogUseCase provideCheckOnPhoneLogUseCase() {
      return new CheckOnPhoneLogUseCase(CallRepositoryProvider.provide());
    }

    private CreateCollectionFromCloudUseCase provideCreateCollectionFromCloudUseCase() {
      return new CreateCollectionFromCloudUseCase(DriveRepositoryProvider.provide());
    }

    private CreateGroupUseCase provideCreateGroupUseCase() {
      return new CreateGroupUseCase(GroupRepositoryProvider.provide());
    }

    /**
     * Inner link of the video chain: a PrepareVideoForMessage inside a CloudVideoUploader.
     */
    private CloudVideoUploader videoUploadTask() {
      return new CloudVideoUploader(new PrepareVideoForMessage());
    }

    /**
     * Outer link of the video chain: a VideoUploadBatch around a fresh CloudVideoUploader, used
     * only in the CollectionDriveViewModel constructor.
     */
    private VideoUploadBatch provideVideoUploaderWrapper() {
      return new VideoUploadBatch(videoUploadTask());
    }

    private UpdateGroupProfileUseCase provideUpdateGroupProfileUseCase() {
      return new UpdateGroupProfileUseCase(GroupRepositoryProvider.provide());
    }

    private DeleteAdminFromGroupUseCase provideDeleteAdminFromGroupUseCase() {
      return new DeleteAdminFromGroupUseCase(UserRepositoryProvider.provide());
    }

    private DeleteCollectionFromCloudUseCase provideDeleteCollectionFromCloudUseCase() {
      return new DeleteCollectionFromCloudUseCase(DriveRepositoryProvider.provide());
    }

    private DeleteContactUseCase provideDeleteContactUseCase() {
      return new DeleteContactUseCase(UserRepositoryProvider.provide());
    }

    /**
     * DeleteMessageUseCase is passed to ChatV2ViewModel and SBMailViewModel, each getting a
     * separate instance.
     */
    private DeleteMessageUseCase provideDeleteMessageUseCase() {
      return new DeleteMessageUseCase(MessageRepositoryProvider.provide());
    }

    /**
     * DeleteTrackerUseCase goes to AgendaViewModel and ProfileIoTDeviceViewModel.
     */
    private DeleteTrackerUseCase provideDeleteTrackerUseCase() {
      return new DeleteTrackerUseCase(TrackerRepositoryProvider.provide());
    }

    private DislikeMessageUseCase provideDislikeMessageUseCase() {
      return new DislikeMessageUseCase(MessageRepositoryProvider.provide());
    }

    private ForwardMessageUseCase provideForwardMessageUseCase() {
      return new ForwardMessageUseCase(MessageRepositoryProvider.provide());
    }

    private FreeChannelUseCase provideFreeChannelUseCase() {
      return new FreeChannelUseCase(ChannelRepositoryProvider.provide());
    }

    private GeoFromAddressUseCase provideGeoFromAddressUseCase() {
      return new GeoFromAddressUseCase(LocationRepositoryProvider.provide());
    }

    /**
     * GeoFromCoordinateUseCase is built for LocationGoogleMapViewModel and
     * ProfileIoTDeviceViewModel, never shared between them.
     */
    private GeoFromCoordinateUseCase provideGeoFromCoordinateUseCase() {
      return new GeoFromCoordinateUseCase(LocationRepositoryProvider.provide());
    }

    private GetContactChatAuditUseCase provideGetContactChatAuditUseCase() {
      return new GetContactChatAuditUseCase(OtherRepositoryProvider.provide());
    }

    /**
     * Uses the group repository, as does the variant below without a category;
     * CollectionDriveViewModel takes both.
     */
    private GetGroupCloudBySbcodeAndCategoryUseCase provideGetGroupCloudBySbcodeAndCategoryUseCase(
        ) {
      return new GetGroupCloudBySbcodeAndCategoryUseCase(GroupRepositoryProvider.provide());
    }

    private GetGroupCloudBySbcodeUseCase provideGetGroupCloudBySbcodeUseCase() {
      return new GetGroupCloudBySbcodeUseCase(GroupRepositoryProvider.provide());
    }

    /**
     * GetGroupProfileUseCase serves GroupOrBroadcastListViewModel and ProfileViewModel.
     */
    private GetGroupProfileUseCase provideGetGroupProfileUseCase() {
      return new GetGroupProfileUseCase(GroupRepositoryProvider.provide());
    }

    /**
     * GetLinkPreviewUseCase uses OtherRepositoryProvider and is passed to ChatV2ViewModel and
     * SBMailViewModel.
     */
    private GetLinkPreviewUseCase provideGetLinkPreviewUseCase() {
      return new GetLinkPreviewUseCase(OtherRepositoryProvider.provide());
    }

    private GetListGroupBannedUseCase provideGetListGroupBannedUseCase() {
      return new GetListGroupBannedUseCase(GroupRepositoryProvider.provide());
    }

    private GetListGroupsAdminsUseCase provideGetListGroupsAdminsUseCase() {
      return new GetListGroupsAdminsUseCase(GroupRepositoryProvider.provide());
    }

    /**
     * GetListGroupsMembersUseCase is taken by ContactPickerViewModel and UserListViewModel.
     */
    private GetListGroupsMembersUseCase provideGetListGroupsMembersUseCase() {
      return new GetListGroupsMembersUseCase(GroupRepositoryProvider.provide());
    }

    /**
     * GetMentionableUseCase is built on the group repository, not the message one, and goes to
     * ChatV2ViewModel and SBMailViewModel.
     */
    private GetMentionableUseCase provideGetMentionableUseCase() {
      return new GetMentionableUseCase(GroupRepositoryProvider.provide());
    }

    private GetMessageAuditUseCase provideGetMessageAuditUseCase() {
      return new GetMessageAuditUseCase(MessageRepositoryProvider.provide());
    }

    /**
     * GetMessageDataUseCase feeds ImageViewerPagerViewModel and SBMailViewModel.
     */
    private GetMessageDataUseCase provideGetMessageDataUseCase() {
      return new GetMessageDataUseCase(MessageRepositoryProvider.provide());
    }

    private GetMessageReactionsUseCase provideGetMessageReactionsUseCase() {
      return new GetMessageReactionsUseCase(MessageRepositoryProvider.provide());
    }

    private GetMessageWatchersUseCase provideGetMessageWatchersUseCase() {
      return new GetMessageWatchersUseCase(MessageRepositoryProvider.provide());
    }

    private GetMessagesTillUseCase provideGetMessagesTillUseCase() {
      return new GetMessagesTillUseCase(MessageRepositoryProvider.provide());
    }

    private GetProfileTrackerUseCase provideGetProfileTrackerUseCase() {
      return new GetProfileTrackerUseCase(TrackerRepositoryProvider.provide());
    }

    /**
     * GetTrackerAgendaUseCase is passed to GroupListViewModel and UserListViewModel.
     */
    private GetTrackerAgendaUseCase provideGetTrackerAgendaUseCase() {
      return new GetTrackerAgendaUseCase(TrackerRepositoryProvider.provide());
    }

    private GetTrackerLocationUseCase provideGetTrackerLocationUseCase() {
      return new GetTrackerLocationUseCase(LocationRepositoryProvider.provide());
    }

    private GetUserLLTraceUseCase provideGetUserLLTraceUseCase() {
      return new GetUserLLTraceUseCase(LocationRepositoryProvider.provide());
    }

    private GetUsersLLTraceUseCase provideGetUsersLLTraceUseCase() {
      return new GetUsersLLTraceUseCase(LocationRepositoryProvider.provide());
    }

    /**
     * GetUsersLLUseCase is shared by type, not by instance, between ChatV2ViewModel and
     * LocationRealTimeViewModel.
     */
    private GetUsersLLUseCase provideGetUsersLLUseCase() {
      return new GetUsersLLUseCase(LocationRepositoryProvider.provide());
    }

    /**
     * GiveAccessToLLUseCase is built for three ViewModels: ChatV2, LocationGoogleMap and
     * LocationRealTime.
     */
    private GiveAccessToLLUseCase provideGiveAccessToLLUseCase() {
      return new GiveAccessToLLUseCase(LocationRepositoryProvider.provide());
    }

    /**
     * Returns an ActivateQRAuthTokenUseCase. Like provideFreeChannelUseCase, it builds on
     * ChannelRepositoryProvider, and MainViewModel takes both: the free-channel one as its second
     * argument and this one as its last.
     */
    private ActivateQRAuthTokenUseCase provideChannelUseCase() {
      return new ActivateQRAuthTokenUseCase(ChannelRepositoryProvider.provide());
    }

    /**
     * Returns a ReportAppIssueUseCase over the settings repository; only ContactUsViewModel takes
     * it.
     */
    private ReportAppIssueUseCase provideSettingsUseCase() {
      return new ReportAppIssueUseCase(SettingsRepositoryProvider.provide());
    }

    private InviteTrackerFromGroupUseCase provideInviteTrackerFromGroupUseCase() {
      return new InviteTrackerFromGroupUseCase(TrackerRepositoryProvider.provide());
    }

    private InviteUserToGroupUseCase provideInviteUserToGroupUseCase() {
      return new InviteUserToGroupUseCase(UserRepositoryProvider.provide());
    }

    private LikeMessageUseCase provideLikeMessageUseCase() {
      return new LikeMessageUseCase(MessageRepositoryProvider.provide());
    }

    /**
     * MakeAdminFromGroupUseCase goes to ChatV2, ContactPicker and UserList ViewModels.
     */
    private MakeAdminFromGroupUseCase provideMakeAdminFromGroupUseCase() {
      return new MakeAdminFromGroupUseCase(UserRepositoryProvider.provide());
    }

    private MessageStatusUseCase provideMessageStatusUseCase() {
      return new MessageStatusUseCase(MessageRepositoryProvider.provide());
    }

    private NotifyChatReadUseCase provideNotifyChatReadUseCase() {
      return new NotifyChatReadUseCase(OtherRepositoryProvider.provide());
    }

    private NotifyStoppedTypingUseCase provideNotifyStoppedTypingUseCase() {
      return new NotifyStoppedTypingUseCase(MessageRepositoryProvider.provide());
    }

    private NotifyTypingUseCase provideNotifyTypingUseCase() {
      return new NotifyTypingUseCase(MessageRepositoryProvider.provide());
    }

    private PingUserUseCase providePingUserUseCase() {
      return new PingUserUseCase(MessageRepositoryProvider.provide());
    }

    /**
     * Returns a PrepareAttachmentForMessageUseCase over its own repository provider;
     * ChatV2ViewModel and SBMailViewModel each receive a separate instance.
     */
    private PrepareAttachmentForMessageUseCase provideAttachmentUseCase() {
      return new PrepareAttachmentForMessageUseCase(PrepareAttachmentRepositoryProvider.provide());
    }

    private GetProfileUseCase provideGetProfileUseCase() {
      return new GetProfileUseCase(UserRepositoryProvider.provide());
    }

    private ReadCommentUseCase provideReadCommentUseCase() {
      return new ReadCommentUseCase(CommentRepositoryProvider.provide());
    }

    private RemoveAttachmentToCollectionFromCloudUseCase provideRemoveAttachmentToCollectionFromCloudUseCase() {
      return new RemoveAttachmentToCollectionFromCloudUseCase(DriveRepositoryProvider.provide());
    }

    private RemoveLaceMarkerUseCase provideRemoveLaceMarkerUseCase() {
      return new RemoveLaceMarkerUseCase(LocationRepositoryProvider.provide());
    }

    private RemoveTrackerFromGroupUseCase provideRemoveTrackerFromGroupUseCase() {
      return new RemoveTrackerFromGroupUseCase(TrackerRepositoryProvider.provide());
    }

    private RenameAttachmentToCollectionFromCloudUseCase provideRenameAttachmentToCollectionFromCloudUseCase() {
      return new RenameAttachmentToCollectionFromCloudUseCase(DriveRepositoryProvider.provide());
    }

    /**
     * SearchDataUseCase is passed to Agenda, QrProfile and SearchChats ViewModels.
     */
    private SearchDataUseCase provideSearchDataUseCase() {
      return new SearchDataUseCase(OtherRepositoryProvider.provide());
    }

    private SendCommentUseCase provideSendCommentUseCase() {
      return new SendCommentUseCase(CommentRepositoryProvider.provide());
    }

    private SendMessageUseCase provideSendMessageUseCase() {
      return new SendMessageUseCase(MessageRepositoryProvider.provide());
    }

    /**
     * StopAccessToLLUseCase pairs with the give-access use case in ChatV2ViewModel and
     * LocationRealTimeViewModel.
     */
    private StopAccessToLLUseCase provideStopAccessToLLUseCase() {
      return new StopAccessToLLUseCase(LocationRepositoryProvider.provide());
    }

    /**
     * Inner link of the file chain: a PrepareFileForMessage inside a FileUploadTask.
     */
    private FileUploadTask fileUploadTask() {
      return new FileUploadTask(new PrepareFileForMessage());
    }

    /**
     * Outer link of the file chain, rebuilt in full on each call.
     */
    private PrepareFileUploadToCloud provideFileUploaderWrapper() {
      return new PrepareFileUploadToCloud(fileUploadTask());
    }

    private UnBanUserToGroupUseCase provideUnBanUserToGroupUseCase() {
      return new UnBanUserToGroupUseCase(UserRepositoryProvider.provide());
    }

    private UnBlockUserUseCase provideUnBlockUserUseCase() {
      return new UnBlockUserUseCase(UserRepositoryProvider.provide());
    }

    private UnWatchMessageUseCase provideUnWatchMessageUseCase() {
      return new UnWatchMessageUseCase(MessageRepositoryProvider.provide());
    }

    private UpdateGPSTrackerProfileUseCase provideUpdateGPSTrackerProfileUseCase() {
      return new UpdateGPSTrackerProfileUseCase(TrackerRepositoryProvider.provide());
    }

    private UpdatePasswordUseCase provideUpdatePasswordUseCase() {
      return new UpdatePasswordUseCase(UserRepositoryProvider.provide());
    }

    private UpdateProfilePicUseCase provideUpdateProfilePicUseCase() {
      return new UpdateProfilePicUseCase(UserRepositoryProvider.provide());
    }

    private UpdateUserProfileUseCase provideUpdateUserProfileUseCase() {
      return new UpdateUserProfileUseCase(UserRepositoryProvider.provide());
    }

    /**
     * Inner link of the image chain; the outer PrepareImageUploadToCloud is assembled in
     * provideImageUploader.
     */
    private PreparePictureDriveTask imageUploadTask() {
      return new PreparePictureDriveTask(new PreparePictureForMessage());
    }

    /**
     * Built from UploadAttachmentRepositoryProvider, apart from the four upload chains;
     * CollectionDriveViewModel takes it as its fifth argument.
     */
    private UploadAttachmentUseCase provideUploadAttachmentUseCase() {
      return new UploadAttachmentUseCase(UploadAttachmentRepositoryProvider.provide());
    }

    private WatchMessageUseCase provideWatchMessageUseCase() {
      return new WatchMessageUseCase(MessageRepositoryProvider.provide());
    }

    /**
     * Builds a chain of three new objects on every call: a PreparePictureForMessage inside a
     * PreparePictureDriveTask inside a PrepareImageUploadToCloud. Only CollectionDriveViewModel
     * uses it, together with the video, audio and file chains built the same way.
     */
    private PrepareImageUploadToCloud provideImageUploader() {
      return new PrepareImageUploadToCloud(imageUploadTask());
    }

    /**
     * Gives each provider field a SwitchingProvider whose id matches the case in
     * SwitchingProvider.get() that builds that class: id 0 builds AgendaViewModel and id 27 builds
     * UserListViewModel. The providers are not wrapped in DoubleCheck, so each get() makes a new
     * ViewModel. A new ViewModel needs a field, the next free id, a matching case, a map entry and
     * a key set, all kept in step.
     */
    @SuppressWarnings({
        "unchecked",
        "rawtypes"
    })
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids run consecutively from 0 in alphabetical order of the class names, the same order used
      // by the map and the switch.
      this.agendaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.callsLinkViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.cameraViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.chatV2ViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.collectionDriveViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.contactPickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.contactUsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.driveSelectItemViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.editMyProfileValuesGenericViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.editMyProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.groupListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.groupOrBroadcastListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.imageViewerPagerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.locationGoogleMapViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.locationRealTimeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.mediaPagerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.newsFeedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.profileIoTDeviceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.qrProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.requestViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.sbMailCommentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.sbMailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.searchChatsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.selectPredefinedBackgroundViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.updatePasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      // The last id is 27, so the switch covers 0 through 27 and any other id reaches the default
      // branch.
      this.userListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
    }

    /**
     * Builds a new immutable map on every call, keyed by fully qualified class name. Hilt looks a
     * requested ViewModel up by that name, so a key that differs from the class name leaves the
     * class without a provider. The raw Provider casts are needed because each field is typed to
     * its own ViewModel class while the map's value type is Provider<ViewModel>.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap(
        ) {
      // Guava's builder treats 28 only as a sizing hint. Its build() throws
      // IllegalArgumentException if the same key is put twice, so a copied entry whose name was
      // left unchanged makes every call of this method fail.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(28).put("com.renlenix.ui.viewmodels.AgendaViewModel", (Provider) agendaViewModelProvider).put("com.renlenix.ui.viewmodels.CallsLinkViewModel", (Provider) callsLinkViewModelProvider).put("com.renlenix.ui.viewmodels.CameraViewModel", (Provider) cameraViewModelProvider).put("com.renlenix.ui.viewmodels.ChatV2ViewModel", (Provider) chatV2ViewModelProvider).put("com.renlenix.ui.viewmodels.CollectionDriveViewModel", (Provider) collectionDriveViewModelProvider).put("com.renlenix.ui.viewmodels.ContactPickerViewModel", (Provider) contactPickerViewModelProvider).put("com.renlenix.ui.viewmodels.ContactUsViewModel", (Provider) contactUsViewModelProvider).put("com.renlenix.ui.viewmodels.DriveSelectItemViewModel", (Provider) driveSelectItemViewModelProvider).put("com.renlenix.ui.viewmodels.EditMyProfileValuesGenericViewModel", (Provider) editMyProfileValuesGenericViewModelProvider).put("com.renlenix.ui.viewmodels.EditMyProfileViewModel", (Provider) editMyProfileViewModelProvider).put("com.renlenix.ui.viewmodels.GroupListViewModel", (Provider) groupListViewModelProvider).put("com.renlenix.ui.viewmodels.GroupOrBroadcastListViewModel", (Provider) groupOrBroadcastListViewModelProvider).put("com.renlenix.ui.viewmodels.ImageViewerPagerViewModel", (Provider) imageViewerPagerViewModelProvider).put("com.renlenix.ui.viewmodels.LocationGoogleMapViewModel", (Provider) locationGoogleMapViewModelProvider).put("com.renlenix.ui.viewmodels.LocationRealTimeViewModel", (Provider) locationRealTimeViewModelProvider).put("com.renlenix.ui.viewmodels.MainViewModel", (Provider) mainViewModelProvider).put("com.renlenix.ui.viewmodels.MediaPagerViewModel", (Provider) mediaPagerViewModelProvider).put("com.renlenix.ui.viewmodels.NewsFeedViewModel", (Provider) newsFeedViewModelProvider).put("com.renlenix.ui.viewmodels.ProfileIoTDeviceViewModel", (Provider) profileIoTDeviceViewModelProvider).put("com.renlenix.ui.viewmodels.ProfileViewModel", (Provider) profileViewModelProvider).put("com.renlenix.ui.viewmodels.QrProfileViewModel", (Provider) qrProfileViewModelProvider).put("com.renlenix.ui.viewmodels.RequestViewModel", (Provider) requestViewModelProvider).put("com.renlenix.ui.viewmodels.SBMailCommentViewModel", (Provider) sbMailCommentViewModelProvider).put("com.renlenix.ui.viewmodels.SBMailViewModel", (Provider) sbMailViewModelProvider).put("com.renlenix.ui.viewmodels.SearchChatsViewModel", (Provider) searchChatsViewModelProvider).put("com.renlenix.ui.viewmodels.SelectPredefinedBackgroundViewModel", (Provider) selectPredefinedBackgroundViewModelProvider).put("com.renlenix.ui.viewmodels.UpdatePasswordViewModel", (Provider) updatePasswordViewModelProvider).put("com.renlenix.ui.viewmodels.UserListViewModel", (Provider) userListViewModelProvider).build();
    }

    /**
     * One class serves all 28 ViewModel providers: each instance holds an id, and get() switches
     * on it. It reads use cases through viewModelCImpl, so each created ViewModel's dependencies
     * come from the component that created the provider.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction by initialize(); a value outside 0 to 27 is only caught when get()
       * runs.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Worked path: Hilt asks for CameraViewModel, the map returns cameraViewModelProvider with
        // id 2, and case 2 returns a new CameraViewModel with no arguments. The (T) casts are
        // unchecked, so a field paired with the wrong id would fail with ClassCastException only
        // where the caller uses the result.
        switch (id) {
          case 0: // com.renlenix.ui.viewmodels.AgendaViewModel
          // Both arguments, a tracker deletion use case and a search use case, are built fresh on
          // this call.
          return (T) new AgendaViewModel(viewModelCImpl.provideDeleteTrackerUseCase(), viewModelCImpl.provideSearchDataUseCase());

          case 1: // com.renlenix.ui.viewmodels.CallsLinkViewModel
          return (T) new CallsLinkViewModel(viewModelCImpl.provideCallLinkUseCase());

          case 2: // com.renlenix.ui.viewmodels.CameraViewModel
          return (T) new CameraViewModel();

          case 3: // com.renlenix.ui.viewmodels.ChatV2ViewModel
          // ChatV2ViewModel takes 18 use cases, each from its own provide call, so this one get()
          // builds 18 new use-case objects. Seven of them, delete, ping, both typing notices,
          // send, messages-till and status, call MessageRepositoryProvider.provide().
          return (T) new ChatV2ViewModel(viewModelCImpl.provideDeleteMessageUseCase(), viewModelCImpl.providePingUserUseCase(), viewModelCImpl.provideInviteUserToGroupUseCase(), viewModelCImpl.provideGetMentionableUseCase(), viewModelCImpl.provideNotifyTypingUseCase(), viewModelCImpl.provideNotifyStoppedTypingUseCase(), viewModelCImpl.provideGetUsersLLUseCase(), viewModelCImpl.provideGiveAccessToLLUseCase(), viewModelCImpl.provideStopAccessToLLUseCase(), viewModelCImpl.provideSendMessageUseCase(), viewModelCImpl.provideAttachmentUseCase(), viewModelCImpl.provideGetLinkPreviewUseCase(), viewModelCImpl.provideGetMessagesTillUseCase(), viewModelCImpl.provideNotifyChatReadUseCase(), viewModelCImpl.provideGetContactChatAuditUseCase(), viewModelCImpl.provideMessageStatusUseCase(), viewModelCImpl.provideMakeAdminFromGroupUseCase(), viewModelCImpl.provideBanUserFromGroupUseCase());

          case 4: // com.renlenix.ui.viewmodels.CollectionDriveViewModel
          // The first four arguments are the image, video, audio and file upload chains, three
          // objects deep each, so this call creates 12 chain objects before the seven
          // repository-backed use cases that follow.
          return (T) new CollectionDriveViewModel(viewModelCImpl.provideImageUploader(), viewModelCImpl.provideVideoUploaderWrapper(), viewModelCImpl.provideAudioUploaderWrapper(), viewModelCImpl.provideFileUploaderWrapper(), viewModelCImpl.provideUploadAttachmentUseCase(), viewModelCImpl.provideDriveUseCase(), viewModelCImpl.provideGetGroupCloudBySbcodeUseCase(), viewModelCImpl.provideGetGroupCloudBySbcodeAndCategoryUseCase(), viewModelCImpl.provideRenameAttachmentToCollectionFromCloudUseCase(), viewModelCImpl.provideRemoveAttachmentToCollectionFromCloudUseCase(), viewModelCImpl.provideDeleteCollectionFromCloudUseCase());

          case 5: // com.renlenix.ui.viewmodels.ContactPickerViewModel
          // The only case that passes the SavedStateHandle through, so ContactPickerViewModel sees
          // the handle Hilt supplied for this specific ViewModel.
          return (T) new ContactPickerViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.provideForwardMessageUseCase(), viewModelCImpl.provideGetListGroupsMembersUseCase(), viewModelCImpl.provideLoadGroupsUseCase(), viewModelCImpl.provideMakeAdminFromGroupUseCase());

          case 6: // com.renlenix.ui.viewmodels.ContactUsViewModel
          return (T) new ContactUsViewModel(viewModelCImpl.provideSettingsUseCase());

          case 7: // com.renlenix.ui.viewmodels.DriveSelectItemViewModel
          // Like cases 2, 17, 21 and 25, this ViewModel takes no arguments, so nothing from the
          // component is used.
          return (T) new DriveSelectItemViewModel();

          case 8: // com.renlenix.ui.viewmodels.EditMyProfileValuesGenericViewModel
          // Three profile-update use cases over three repositories: user, group and tracker.
          return (T) new EditMyProfileValuesGenericViewModel(viewModelCImpl.provideUpdateUserProfileUseCase(), viewModelCImpl.provideUpdateGroupProfileUseCase(), viewModelCImpl.provideUpdateGPSTrackerProfileUseCase());

          case 9: // com.renlenix.ui.viewmodels.EditMyProfileViewModel
          return (T) new EditMyProfileViewModel(viewModelCImpl.provideUpdateProfilePicUseCase());

          case 10: // com.renlenix.ui.viewmodels.GroupListViewModel
          return (T) new GroupListViewModel(viewModelCImpl.provideInviteTrackerFromGroupUseCase(), viewModelCImpl.provideGetTrackerAgendaUseCase(), viewModelCImpl.provideRemoveTrackerFromGroupUseCase());

          case 11: // com.renlenix.ui.viewmodels.GroupOrBroadcastListViewModel
          // Takes group profile lookup, picture update, creation and invitation use cases; the
          // invitation one is also built for the ChatV2 and UserList ViewModels.
          return (T) new GroupOrBroadcastListViewModel(viewModelCImpl.provideGetGroupProfileUseCase(), viewModelCImpl.provideBroadcastUseCase(), viewModelCImpl.provideCreateGroupUseCase(), viewModelCImpl.provideInviteUserToGroupUseCase());

          case 12: // com.renlenix.ui.viewmodels.ImageViewerPagerViewModel
          return (T) new ImageViewerPagerViewModel(viewModelCImpl.provideGetMessageDataUseCase());

          case 13: // com.renlenix.ui.viewmodels.LocationGoogleMapViewModel
          // Two geocoding use cases and the location-sharing grant, all on
          // LocationRepositoryProvider.
          return (T) new LocationGoogleMapViewModel(viewModelCImpl.provideGeoFromAddressUseCase(), viewModelCImpl.provideGeoFromCoordinateUseCase(), viewModelCImpl.provideGiveAccessToLLUseCase());

          case 14: // com.renlenix.ui.viewmodels.LocationRealTimeViewModel
          // Seven location use cases, all built on LocationRepositoryProvider; whether they end up
          // on one repository object depends on that provide() method.
          return (T) new LocationRealTimeViewModel(viewModelCImpl.provideAddLaceMarkerUseCase(), viewModelCImpl.provideRemoveLaceMarkerUseCase(), viewModelCImpl.provideGetUsersLLUseCase(), viewModelCImpl.provideGetUserLLTraceUseCase(), viewModelCImpl.provideGetUsersLLTraceUseCase(), viewModelCImpl.provideGiveAccessToLLUseCase(), viewModelCImpl.provideStopAccessToLLUseCase());

          case 15: // com.renlenix.ui.viewmodels.MainViewModel
          // Six use cases over five repository providers, with the channel provider used twice:
          // free-channel second and QR token last.
          return (T) new MainViewModel(viewModelCImpl.provideLoadGroupsUseCase(), viewModelCImpl.provideFreeChannelUseCase(), viewModelCImpl.provideCheckOnPhoneLogUseCase(), viewModelCImpl.provideCreateCollectionFromCloudUseCase(), viewModelCImpl.provideAddContactUseCase(), viewModelCImpl.provideChannelUseCase());

          case 16: // com.renlenix.ui.viewmodels.MediaPagerViewModel
          // MediaPagerViewModel gets only provideDriveUseCase, the attachment-to-collection use
          // case.
          return (T) new MediaPagerViewModel(viewModelCImpl.provideDriveUseCase());

          case 17: // com.renlenix.ui.viewmodels.NewsFeedViewModel
          return (T) new NewsFeedViewModel();

          case 18: // com.renlenix.ui.viewmodels.ProfileIoTDeviceViewModel
          // Five tracker and location use cases, none of which is the same instance as the one
          // another ViewModel receives.
          return (T) new ProfileIoTDeviceViewModel(viewModelCImpl.provideGetTrackerLocationUseCase(), viewModelCImpl.provideAddTrackerUseCase(), viewModelCImpl.provideDeleteTrackerUseCase(), viewModelCImpl.provideGeoFromCoordinateUseCase(), viewModelCImpl.provideGetProfileTrackerUseCase());

          case 19: // com.renlenix.ui.viewmodels.ProfileViewModel
          // Seven use cases: two profile lookups, group loading, block and unblock, and contact
          // add and delete.
          return (T) new ProfileViewModel(viewModelCImpl.provideGetProfileUseCase(), viewModelCImpl.provideGetGroupProfileUseCase(), viewModelCImpl.provideLoadGroupsUseCase(), viewModelCImpl.provideBlockUserUseCase(), viewModelCImpl.provideUnBlockUserUseCase(), viewModelCImpl.provideAddContactUseCase(), viewModelCImpl.provideDeleteContactUseCase());

          case 20: // com.renlenix.ui.viewmodels.QrProfileViewModel
          return (T) new QrProfileViewModel(viewModelCImpl.provideSearchDataUseCase());

          case 21: // com.renlenix.ui.viewmodels.RequestViewModel
          return (T) new RequestViewModel();

          case 22: // com.renlenix.ui.viewmodels.SBMailCommentViewModel
          // SBMailCommentViewModel needs only the attachment-to-collection use case from
          // provideDriveUseCase.
          return (T) new SBMailCommentViewModel(viewModelCImpl.provideDriveUseCase());

          case 23: // com.renlenix.ui.viewmodels.SBMailViewModel
          // SBMailViewModel takes 15 use cases from six repository providers; nine of them, audit,
          // data, watch, unwatch, watchers, like, dislike, reactions and delete, call
          // MessageRepositoryProvider.provide().
          return (T) new SBMailViewModel(viewModelCImpl.provideDriveUseCase(), viewModelCImpl.provideGetMessageAuditUseCase(), viewModelCImpl.provideGetMessageDataUseCase(), viewModelCImpl.provideSendCommentUseCase(), viewModelCImpl.provideGetLinkPreviewUseCase(), viewModelCImpl.provideAttachmentUseCase(), viewModelCImpl.provideReadCommentUseCase(), viewModelCImpl.provideWatchMessageUseCase(), viewModelCImpl.provideUnWatchMessageUseCase(), viewModelCImpl.provideGetMentionableUseCase(), viewModelCImpl.provideGetMessageWatchersUseCase(), viewModelCImpl.provideLikeMessageUseCase(), viewModelCImpl.provideDislikeMessageUseCase(), viewModelCImpl.provideGetMessageReactionsUseCase(), viewModelCImpl.provideDeleteMessageUseCase());

          case 24: // com.renlenix.ui.viewmodels.SearchChatsViewModel
          return (T) new SearchChatsViewModel(viewModelCImpl.provideSearchDataUseCase());

          case 25: // com.renlenix.ui.viewmodels.SelectPredefinedBackgroundViewModel
          return (T) new SelectPredefinedBackgroundViewModel();

          case 26: // com.renlenix.ui.viewmodels.UpdatePasswordViewModel
          // Only the password update use case, built on the user repository.
          return (T) new UpdatePasswordViewModel(viewModelCImpl.provideUpdatePasswordUseCase());

          case 27: // com.renlenix.ui.viewmodels.UserListViewModel
          // UserListViewModel takes 11 use cases: six on the user repository, three group lists on
          // the group repository, and two tracker use cases.
          return (T) new UserListViewModel(viewModelCImpl.provideListUserContactsUseCase(), viewModelCImpl.provideGetListGroupsMembersUseCase(), viewModelCImpl.provideGetListGroupsAdminsUseCase(), viewModelCImpl.provideGetListGroupBannedUseCase(), viewModelCImpl.provideBanUserFromGroupUseCase(), viewModelCImpl.provideUnBanUserToGroupUseCase(), viewModelCImpl.provideMakeAdminFromGroupUseCase(), viewModelCImpl.provideDeleteAdminFromGroupUseCase(), viewModelCImpl.provideGetTrackerAgendaUseCase(), viewModelCImpl.provideRemoveTrackerFromGroupUseCase(), viewModelCImpl.provideInviteUserToGroupUseCase());

          // Reached only if a provider was created with an id outside 0 to 27; the AssertionError
          // carries that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Activity-retained component, one per ActivityRetainedCBuilder.build(). It owns the only cached
  // binding in this graph, the ActivityRetainedLifecycle, and is the parent passed to activity and
  // ViewModel builders.
  private static final class ActivityRetainedCImpl extends ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so the lifecycle object is created once per retained component and
     * returned on every later get().
     */
    private Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      // Runs inside the constructor, so the provider exists before any caller can reach
      // getActivityRetainedLifecycle.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck.provider memoizes the inner SwitchingProvider with double-checked locking: the
      // first get() calls the factory, and later calls, from any thread, return the same instance.
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle(
        ) {
      // Example: two calls on the same retained component return the same object, while calls on
      // two different retained components return two objects.
      return activityRetainedLifecycleProvider.get();
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder getActivityComponentBuilder(
        ) {
      // A new builder per call; all activity components built from it share this retained
      // component as parent.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Same id-switch pattern as the ViewModel SwitchingProvider, but with the single id 0, for the
     * lifecycle.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          // Delegates creation to Hilt's lifecycle module factory; caching comes from the
          // DoubleCheck wrapper, not from this method.
          return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // initialize() only ever passes id 0, so any other id lands here and throws
          // AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
