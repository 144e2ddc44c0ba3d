/*
 * Pairs a user profile with a reaction string that can still be reassigned after construction.
 */
package app.message.data

import com.renlenix.data.modelData.finalEntities.UserProfile

data class ReactionsData(
    val userProfile: UserProfile,
    var reaction: String
)
