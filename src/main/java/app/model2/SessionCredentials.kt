/*
 * Groups a connection token, an init vector, a UserProfile, a Region for the backend topology and
 * the name of the active datacenter. toMap writes each non-null field under its own key and nests
 * the toMap results of the profile and the topology. equals and hashCode both cover all five
 * fields, so they stay consistent.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class SessionCredentials(
    var connectionToken: String? = null,
    var initVector: String? = null,
    var userProfile: UserProfile? = null,
    var backendTopology: Region? = null,
    var activeDatacenter: String? = null,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        else if (other is SessionCredentials) {
            // All five comparisons run before they are combined, even when an earlier one already
            // differs. The result matches a short-circuit chain.
            var isConnectionTokenSame = (connectionToken == other.connectionToken)
            var isInitVectorSame = (initVector == other.initVector)
            var isProfileSame = (userProfile == other.userProfile)
            var isBackendTopologySame = (backendTopology == other.backendTopology)
            var isActiveDatacenterSame = (activeDatacenter == other.activeDatacenter)

            return isConnectionTokenSame &&
                    isInitVectorSame &&
                    isProfileSame &&
                    isBackendTopologySame &&
                    isActiveDatacenterSame
        } else {
            return false
        }
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any?> {
        // The token and the vector go under ctk and iv, and the other fields go under snake_case
        // keys.
        var profileMap = HashMap<String, Any?>()
        if (connectionToken != null) {
            profileMap["ctk"] = connectionToken
        }
        if (initVector != null) {
            profileMap["iv"] = initVector
        }
        if (userProfile != null) {
            // The !! is needed because a mutable property can't be smart-cast after the null check
            // above.
            profileMap["user_profile"] = userProfile!!.toMap()
        }
        if (backendTopology != null) {
            profileMap["backend_topology"] = backendTopology!!.toMap()
        }
        if (activeDatacenter != null) {
            profileMap["active_datacenter"] = activeDatacenter
        }
        return profileMap
    }

    override fun toString(): String {
        var result = ""
        result += "Ctk : ${connectionToken}"
        result += ", Iv : ${initVector}"
        result += ", Profile : ${userProfile}"
        result += ", BackendTopology : ${backendTopology}"
        result += ", ActiveDatacenter : ${activeDatacenter}"
        result += "\n"
        return result
    }

    override fun hashCode(): Int {
        return Objects.hash(
            connectionToken, initVector, userProfile, backendTopology, activeDatacenter
        )
    }
}
