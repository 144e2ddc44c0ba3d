/*
 * Bundles a message's profile with the user profiles watching it, plus error data that stays null
 * unless set.
 */
package app.message.data

import com.renlenix.data.modelData.finalEntities.UserProfile
import app.error.ErrorData

data class GetMessageWatchersData(
    val messageProfileData: MessageProfileData = MessageProfileData(),
    val watchers: List<UserProfile> = emptyList(),
    val errorData: ErrorData? = null
)
