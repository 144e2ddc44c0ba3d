/*
 * Pairs a required sbcodeGroup string with an ErrorData that defaults to null.
 */
package app.group.data

import app.error.ErrorData

data class CreateGroupData(
   val sbcodeGroup: String,
   val errorData:ErrorData? = null
)
