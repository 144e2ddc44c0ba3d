package mappers

import app.messages.GroupInfo
import app.model2.Group

/**
 * Turns the groups a server reply carries into the app's Group records.
 */
class GroupMapper {
    companion object GroupMapperCompanion {
        fun mapGroups(groups: List<GroupInfo>?): List<Group> {
            return groups.orEmpty().map {
                Group(
                    it.sbcode,
                    it.type,
                    it.name,
                    it.description,
                    it.profilePicId,
                    it.isIntercomsAllowed,
                    it.isPublic,
                    it.adminIds,
                    it.profileHash
                )
            }
        }
    }
}
