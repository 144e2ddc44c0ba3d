@file:JvmName("DataModuleApis")

package com.renlenix.data

import api.AccountApi
import api.ConfigApi
import api.ContentApi
import api.ItemSubmitApi
import api.LocationApi
import api.PlaylistApi
import api.PreferenceApi
import api.ProfileApi
import api.SearchApi
import api.SessionApi
import api.SettingsApi
import api.ShareApi
import api.SyncApi
import api.TokenApi
import api.TrackerSource
import api.UserRepository
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.data.repositories.ApiUpload
import com.renlenix.data.repositories.AttachmentRepositoryImpl
import com.renlenix.data.repositories.CallRepositoryImp
import com.renlenix.data.repositories.ChannelRepository
import com.renlenix.data.repositories.CommentRepositoryImp
import com.renlenix.data.repositories.CompanyPolicyRepositoryImpl
import com.renlenix.data.repositories.DriveRepositoryImp
import com.renlenix.data.repositories.GroupRepositoryImp
import com.renlenix.data.repositories.GroupUserRepository
import com.renlenix.data.repositories.InvitationRepositoryImpl
import com.renlenix.data.repositories.LocationRepositoryImp
import com.renlenix.data.repositories.NewsFeedRepositoryImp
import com.renlenix.data.repositories.NotificationRepositoryImpl
import com.renlenix.data.repositories.OtherRepositoryImpl
import com.renlenix.data.repositories.SettingsRepository
import com.renlenix.data.repositories.TrackerRepositoryImp
import com.renlenix.database.reposositories.DriveRepository
import com.renlenix.database.reposositories.LocalContentRepository

/*
 * The repositories DataModule hands to its Dagger factories, each built on the one
 * ServiceApiClient (and the app's database where it needs one). They wait here, beside
 * DataModule, until the repositories are in the build; then they belong inside DataModule.
 */

fun DataModule.accountApi(): AccountApi = CallRepositoryImp(serviceApiClient())

fun DataModule.configApi(): ConfigApi =
    NewsFeedRepositoryImp(serviceApiClient(), LocalContentRepository(RenleNixApplication.getAppContext()))

fun DataModule.contentApi(): ContentApi = OtherRepositoryImpl(serviceApiClient())

fun DataModule.itemSubmitApi(): ItemSubmitApi = AttachmentRepositoryImpl(serviceApiClient())

fun DataModule.locationApi(): LocationApi = LocationRepositoryImp(serviceApiClient())

fun DataModule.playlistApi(): PlaylistApi = CommentRepositoryImp(serviceApiClient())

fun DataModule.preferenceApi(): PreferenceApi = SettingsRepository(serviceApiClient())

fun DataModule.profileApi(): ProfileApi = ChannelRepository(serviceApiClient())

fun DataModule.searchApi(): SearchApi =
    DriveRepositoryImp(serviceApiClient(), DriveRepository(RenleNixApplication.getAppContext()))

fun DataModule.sessionApi(): SessionApi = CompanyPolicyRepositoryImpl(serviceApiClient())

fun DataModule.settingsApi(): SettingsApi = GroupRepositoryImp(serviceApiClient(), AppContainer.getInstance().database)

fun DataModule.shareApi(): ShareApi = InvitationRepositoryImpl(serviceApiClient())

fun DataModule.syncApi(): SyncApi = ApiUpload(serviceApiClient())

fun DataModule.tokenApi(): TokenApi = NotificationRepositoryImpl(serviceApiClient())

fun DataModule.trackerSource(): TrackerSource = TrackerRepositoryImp(serviceApiClient(), AppContainer.getInstance().database)

fun DataModule.userRepository(): UserRepository = GroupUserRepository(serviceApiClient(), AppContainer.getInstance().database)
