package users

import app.messages.BasicUserInfo
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.desktop.comms.v2API.compat.UserProfile4Holder

/**
 * Turns the profiles that arrive inside messages into the app's own UserProfile, one for each
 * given profile and in the same order; a null profile gives a blank UserProfile.
 */
object UserCache {

    @JvmStatic
    fun getUserProfiles(profiles: List<app.messages.UserProfile?>): List<UserProfile> =
        profiles.map { if (it == null) UserProfile() else UserProfile().fromProfile(it) }

    /**
     * The converted user details (LegacyApiCompat.toUserDetails) back as the app's UserProfile,
     * in the same order; the extra info carries the last phone login, user type and alt key.
     */
    @JvmStatic
    @JvmName("toUserProfilesFromDetails")
    fun toUserProfiles(holders: List<UserProfile4Holder>): List<UserProfile> =
        holders.map { holder ->
            val p = holder.profile
            UserProfile().apply {
                sbcode = p.sbCode
                name = p.name
                lastName = p.lastName
                about = p.about
                companyId = p.companyId
                companyName = p.companyName
                companyVisualId = p.companyVisualId
                profilePicId = p.profilePicMd5
                profileHash = holder.profileHash
                phoneKey = p.phoneKey
                email = p.email
                lastPhoneLogin = p.extraInfo["last_phone_login"] as? String
                userType = p.extraInfo["user_type"] as? String
                altKey = p.extraInfo["alt_key"] as? String
            }
        }

    /** The short user entries (id, full name, picture) as UserProfile, in the same order. */
    @JvmStatic
    @JvmName("toUserProfilesFromBasic")
    fun toUserProfiles(users: List<BasicUserInfo>): List<UserProfile> =
        users.map { user ->
            UserProfile().apply {
                sbcode = user.id
                name = user.fullName
                profilePicId = user.profilePicId
            }
        }
}
