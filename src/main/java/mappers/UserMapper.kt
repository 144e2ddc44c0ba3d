package mappers

import app.model2.Group
import com.renlenix.data.modelData.finalEntities.UserProfile

/**
 * Turns the groups a directory search returns into rows of the same list as its users: each
 * group becomes a profile of type "GROUP" with its code, name, description and picture.
 */
object UserMapper {
    fun map(groups: List<Group>): List<UserProfile> = groups.map { group ->
        UserProfile().apply {
            sbcode = group.sbcode
            name = group.name
            about = group.description
            profilePicId = group.profilePicId
            profileHash = group.profileHash
            userType = "GROUP"
        }
    }
}
