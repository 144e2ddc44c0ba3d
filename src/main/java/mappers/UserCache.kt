package mappers

import com.renlenix.data.modelData.finalEntities.UserProfile

/**
 * Turns the user profiles a server reply carries into the app's UserProfile records.
 */
class UserCache {
    companion object UserMapperCompanion {
        fun mapUsers(users: List<app.messages.UserProfile>?): List<UserProfile> {
            return users.orEmpty().map { UserProfile().fromProfile(it) }
        }
    }
}
