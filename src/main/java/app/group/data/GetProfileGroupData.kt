/*
 * Pairs a GroupProfile, which has no default and may be null, with optional ErrorData.
 */
package app.group.data

import app.error.ErrorData
import com.renlenix.data.modelData.finalEntities.GroupProfile

data class GetProfileGroupData(
    val groupProfile: GroupProfile? ,
    val errorData:ErrorData? = null
)
