/*
 * Pairs a required, non-null UserProfile list with ErrorData that defaults to null.
 */
package app.group.data

import app.error.ErrorData
import com.renlenix.data.modelData.finalEntities.UserProfile

data class GetMentionablesData(
   val users: List<UserProfile>,
   val errorData:ErrorData? = null
)
