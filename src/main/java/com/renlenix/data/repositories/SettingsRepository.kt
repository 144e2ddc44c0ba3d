/*
 * Connects PreferenceApi settings calls to ServiceApiClient.callbackApi and reports each outcome
 * as one typed result object through ResultCallback. On success, getSettings and setOutOfTheOffice
 * convert a CacheFileMatcher response into user, channel and out-of-office settings, while
 * reportAppIssue and setSettings report only isSuccess. Failures copy code, message and payload
 * into an ErrorData inside the operation's own result type. The client methods are named
 * differently from the interface: getSettings calls getPreferences and setSettings calls
 * updateNotificationPrefs.
 */
package com.renlenix.data.repositories

import api.PreferenceApi
import app.error.ErrorData
import app.messages.ErrorResponse
import app.messages.CacheFileMatcher
import app.settings.ChannelSettingsData
import app.settings.GetSettingsData
import app.settings.OutOfOfficeSettingsData
import app.settings.ReportAppIssueData
import app.settings.SetOutOfOfficeData
import app.settings.SetSettingsData
import app.settings.UserSettingsData
import com.renlenix.api.core.ServiceApiClient
import javax.inject.Inject
import callback.ResultCallback

class SettingsRepository @Inject constructor(
    private val api: ServiceApiClient
) : PreferenceApi {

    override suspend fun reportAppIssue(
        type: String,
        description: String,
        callback: ResultCallback
    ) {

        // The lambdas are passed by position: the first handles success and the second handles the
        // ErrorResponse.
        api.callbackApi.reportAppIssue(
            type,
            description,
            { response ->
                notifyUpdateSucceeded(callback, response)
            },
            { response ->
                notifyUpdateFailed(callback, response)
            }
        )

    }

    override suspend fun getSettings(
        callback: ResultCallback
    ) {

        api.callbackApi.getPreferences(
            { response ->
                val settings = toSettingsBundle(response)

                // A response that is not a CacheFileMatcher gives null here, and the callback
                // still fires with that null instead of an error result.
                callback.onResult(settings)
            },
            { error ->
                notifySettingsFailure(callback, error)
            }
        )

    }

    override suspend fun setSettings(
        groupNotifications: Boolean,
        contactNotifications: Boolean,
        commentNotifications: Boolean,
        campaignNotifications: Boolean,
        mutedChats: List<String>,
        otherUserSettings: String,
        groupSound: String,
        contactSound: String,
        otherChannelSettings: String,
        listContacts: String,
        callback: ResultCallback
    ) {

        // The ten values are passed by position, and the four Booleans and several Strings sit
        // next to each other, so a swapped pair would still compile; the order must match
        // updateNotificationPrefs.
        api.callbackApi.updateNotificationPrefs(
            groupNotifications,
            contactNotifications,
            commentNotifications,
            campaignNotifications,
            mutedChats,
            otherUserSettings,
            groupSound,
            contactSound,
            otherChannelSettings,
            listContacts,
            { response -> notifyFlagSucceeded(callback, response) },
            { response -> notifyFlagFailed(callback, response)}
        )

    }

    override suspend fun setOutOfTheOffice(
        status: Boolean,
        reply: String,
        callback: ResultCallback
    ) {

        api.callbackApi.setOutOfTheOffice(
            status,
            reply,
            { response ->
                val feedback = toFullSettings(response)

                // A successful status change returns the full settings snapshot built by
                // toFullSettings rather than a bare flag, or null when the response is not a
                // CacheFileMatcher.
                callback.onResult(feedback)
            },
            { response ->
                processFlagFailure(callback, response)
            }
        )

    }

    /**
     * This is the failure shape for setOutOfTheOffice. Unlike notifyUpdateFailed and
     * notifyFlagFailed, it sets no success flag.
     */
    private fun processFlagFailure(callback: ResultCallback, response: ErrorResponse) {

        // Only errorData is given, so the settings fields are left to the SetOutOfOfficeData
        // constructor defaults.
        val failure = SetOutOfOfficeData(
            errorData = ErrorData(
                code = response.code,
                message = response.message,
                payload = response.payload
            )
        )
        callback.onResult(failure)

    }



    private fun notifySettingsFailure(callback: ResultCallback, response: ErrorResponse) {
        // GetSettingsData doubles as the error carrier for getSettings, with errorData set and the
        // settings sections left at their defaults.
        val fail = GetSettingsData(
            errorData = ErrorData(
                code = response.code,
                message = response.message,
                payload = response.payload
            )
        )
        callback.onResult(fail)
    }

    private fun notifyUpdateSucceeded(callback: ResultCallback, response: Any) {
        // The response is ignored; reporting an issue yields only isSuccess = true.
        val success = ReportAppIssueData(isSuccess = true)
        callback.onResult(success)
    }

    private fun notifyUpdateFailed(callback: ResultCallback, response: ErrorResponse) {
        // Same error mapping as the other failure builders, with isSuccess explicitly false.
        val failure = ReportAppIssueData(
            isSuccess = false,
            errorData = ErrorData(
                code = response.code,
                message = response.message,
                payload = response.payload
            )
        )
        callback.onResult(failure)
    }

    private fun notifyFlagFailed(callback: ResultCallback, response: ErrorResponse) {
        // Failure result for setSettings; none of the submitted preferences are echoed back.
        val failure = SetSettingsData(
            isSuccess = false,
            errorData = ErrorData(
                code = response.code,
                message = response.message,
                payload = response.payload
            )
        )
        callback.onResult(failure)
    }

    private fun notifyFlagSucceeded(callback: ResultCallback, responses: Any) {
        // Success for setSettings is only a flag, and the responses argument is not read.
        val payload = SetSettingsData(isSuccess = true)
        callback.onResult(payload)
    }


    // Yields null when the response is not a settings bundle
    private fun toSettingsBundle(response: Any): GetSettingsData? {

        // Each section is built by calling fromUser, fromChannel or fromOutOfOffice on a fresh
        // default instance with the matching field of the response, so a CacheFileMatcher becomes
        // three converted sections.
        return (response as? CacheFileMatcher)?.let { settings ->
            GetSettingsData(

                userSettings = UserSettingsData().fromUser(settings.userSettings),
                channelSettings = ChannelSettingsData().fromChannel(settings.channelSettings),
                outOfOfficeSettings = OutOfOfficeSettingsData().fromOutOfOffice(settings.outOfOfficeSettings)
            )

        }

        }

    // Yields null when the response is not a settings bundle
    private fun toFullSettings(response: Any): SetOutOfOfficeData? {

        // This is the same three-section mapping as toSettingsBundle, wrapped in
        // SetOutOfOfficeData instead, so a change to one conversion should be made in both.
        return (response as? CacheFileMatcher)?.let { settings ->

            SetOutOfOfficeData(

                userSettings = UserSettingsData().fromUser(settings.userSettings),
                channelSettings = ChannelSettingsData().fromChannel(settings.channelSettings),
                outOfOfficeSettings = OutOfOfficeSettingsData().fromOutOfOffice(settings.outOfOfficeSettings),
            )


        }

        }
}
