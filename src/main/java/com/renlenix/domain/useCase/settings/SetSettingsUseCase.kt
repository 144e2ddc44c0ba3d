/*
 * Adapts the callback-based PreferenceApi.setSettings into a flow of SetSettingsData. Collecting
 * it forwards all ten settings values to the repository once, and it emits each result the
 * callback reports.
 */
package com.renlenix.domain.useCase.settings

import api.PreferenceApi
import app.settings.SetSettingsData
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class SetSettingsUseCase @Inject constructor(private val repository: PreferenceApi) {
    suspend fun setSettings(
        groupNotifs: Boolean,
        contactNotifs: Boolean,
        commentNotifs: Boolean,
        campaignNotifs: Boolean,
        mutedChats: List<String>,
        otherUserSettings: String,
        groupSound: String,
        contactSound: String,
        otherChannelSettings: String,
        listContacts: String
    ): Flow<SetSettingsData> = channelFlow {
        // Named arguments keep the four notification Booleans and the adjacent String settings
        // from being swapped, since neighbouring parameters share a type.
        repository.setSettings(
            groupNotifs = groupNotifs,
            contactNotifs = contactNotifs,
            commentNotifs = commentNotifs,
            campaignNotifs = campaignNotifs,
            mutedChats = mutedChats,
            otherUserSettings = otherUserSettings,
            groupSound = groupSound,
            contactSound = contactSound,
            otherChannelSettings = otherChannelSettings,
            listContacts = listContacts,
            callback = object : ResultCallback {
                override fun onResult(result: Any?) {
                    // Every callback result is emitted, and the flow does not complete by itself,
                    // so a collector that waits for completion must cancel or use first().
                    trySend(result as SetSettingsData)
                }
            })

        // Stays open until the collector cancels
        awaitClose()
    }
}
