package com.ixnolin.database;

import com.renlenix.base.BaseActivity;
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
import com.renlenix.ui.fragments.dialog.PredefinedBackgroundComponent;
import com.renlenix.ui.fragments.dialog.PredefinedBackgroundDialogFragment;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Set;

/**
 * The component classes that DaggerAppComponent implements, one per Hilt component. Each declares
 * the methods DaggerAppComponent overrides and answers the hilt-android runtime's entry points
 * (component managers, view-model factories) through them.
 */
public final class IxnoLinApp_HiltComponents {
  private IxnoLinApp_HiltComponents() {
  }

  public abstract static class SingletonC implements IxnoLinApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
    public abstract Set<Boolean> getDisabledModules();

    public abstract ActivityRetainedComponentBuilder getActivityRetainedComponentBuilder();

    public abstract ServiceComponentBuilder getServiceComponentBuilder();

    public abstract void inject(com.renlenix.ui.fragments.main.drive.DriveFragment driveFragment);

    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
      return getDisabledModules();
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return getActivityRetainedComponentBuilder();
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
      return getServiceComponentBuilder();
    }
  }

  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    public abstract ActivityComponentBuilder getActivityComponentBuilder();

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
      return getActivityComponentBuilder();
    }

    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    public abstract void injectSBMailActivity(SBMailActivity sBMailActivity);

    public abstract void injectQrUserProfileActivity(QrUserProfileActivity qrUserProfileActivity);

    public abstract void injectCallsLinkActivity(CallsLinkActivity callsLinkActivity);

    public abstract void injectEditMyProfileActivity(EditMyProfileActivity editMyProfileActivity);

    public abstract void injectChangeBackgroundActivity(ChangeBackgroundActivity changeBackgroundActivity);

    public abstract void injectAgendaActivity(AgendaActivity agendaActivity);

    public abstract void injectChatActivityV2(ChatActivityV2 chatActivityV2);

    public abstract void injectEditProfileValuesGenericActivity(EditProfileValuesGenericActivity editProfileValuesGenericActivity);

    public abstract void injectSelectItemsDriveActivity(SelectItemsDriveActivity selectItemsDriveActivity);

    public abstract void injectMediaPagerActivity(MediaPagerActivity mediaPagerActivity);

    public abstract void injectAddNewUserActivity(AddNewUserActivity addNewUserActivity);

    public abstract void injectProfileActivity(ProfileActivity profileActivity);

    public abstract void injectGroupOrBroadcastListActivity(GroupOrBroadcastListActivity groupOrBroadcastListActivity);

    public abstract void injectLocationRealTimeActivity(LocationRealTimeActivity locationRealTimeActivity);

    public abstract void injectCollectionDriveActivity(CollectionDriveActivity collectionDriveActivity);

    public abstract void injectUserListActivity(UserListActivity userListActivity);

    public abstract void injectProfileIoTDeviceActivity(ProfileIoTDeviceActivity profileIoTDeviceActivity);

    public abstract void injectSBMailCommentActivity(SBMailCommentActivity sBMailCommentActivity);

    public abstract void injectContactUsActivity(ContactUsActivity contactUsActivity);

    public abstract void injectRequestActivity(RequestActivity requestActivity);

    public abstract void injectNewsFeedActivity(NewsFeedActivity newsFeedActivity);

    public abstract void injectSearchChatsActivity(SearchChatsActivity searchChatsActivity);

    public abstract void injectInitCallActivity(InitCallActivity initCallActivity);

    public abstract void injectBiometricV2Activity(BiometricV2Activity biometricV2Activity);

    public abstract void injectUpdatePasswordActivity(UpdatePasswordActivity updatePasswordActivity);

    public abstract void injectCameraActivity(CameraActivity cameraActivity);

    public abstract void injectLocationGoogleMapActivity(LocationGoogleMapActivity locationGoogleMapActivity);

    public abstract void injectSearchAnyThingActivity(SearchAnyThingActivity searchAnyThingActivity);

    public abstract void injectBaseActivity(BaseActivity baseActivity);

    public abstract void injectGroupListActivity(GroupListActivity groupListActivity);

    public abstract void injectContactPickerActivity(ContactPickerActivity contactPickerActivity);

    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltViewModelFactory();

    public abstract FragmentComponentBuilder getFragmentComponentBuilder();

    public abstract ViewComponentBuilder getViewComponentBuilder();

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return getHiltViewModelFactory();
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
      return getFragmentComponentBuilder();
    }

    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
      return getViewComponentBuilder();
    }

    interface Builder extends ActivityComponentBuilder {
    }
  }

  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      PredefinedBackgroundComponent,
      GeneratedComponent {
    public abstract void injectDialogFragment(PredefinedBackgroundDialogFragment predefinedBackgroundDialogFragment);

    public abstract DefaultViewModelFactories.InternalFactoryFactory getDefaultViewModelFactory();

    public abstract ViewWithFragmentComponentBuilder getFragmentViewCBuilder();

    @Override
    public final void inject(PredefinedBackgroundDialogFragment dialogFragment) {
      injectDialogFragment(dialogFragment);
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return getDefaultViewModelFactory();
    }

    @Override
    public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return getFragmentViewCBuilder();
    }

    interface Builder extends FragmentComponentBuilder {
    }
  }

  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    interface Builder extends ServiceComponentBuilder {
    }
  }

  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    interface Builder extends ViewComponentBuilder {
    }
  }

  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
