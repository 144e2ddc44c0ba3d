/*
 * Holds a profile lookup outcome: contact profile, group profile, type string and error, all null
 * by default.
 */
package app.result

import app.error.ErrorData
import com.renlenix.data.modelData.finalEntities.ContactProfile
import com.renlenix.data.modelData.finalEntities.GroupProfile

data class GetProfileData(
    val contactProfile: ContactProfile? = null,
    val groupProfile: GroupProfile? = null,
    val typeUser: String? = null,
    val errorData: ErrorData? = null
)
