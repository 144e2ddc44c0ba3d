package users

import com.renlenix.data.modelData.finalEntities.UserProfile

/**
 * Turns the profiles that arrive inside messages into the app's own UserProfile, one for each
 * given profile and in the same order; a null profile gives a blank UserProfile.
 */
object UserCache {

    @JvmStatic
    fun getUserProfiles(profiles: List<app.messages.UserProfile?>): List<UserProfile> =
        profiles.map { if (it == null) UserProfile() else UserProfile().fromProfile(it) }
}
