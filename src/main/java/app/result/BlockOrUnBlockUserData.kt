/*
 * Holds a block or unblock outcome: the block state and an optional error.
 */
package app.result

import app.error.ErrorData

data class BlockOrUnBlockUserData(
    val isBlock: Boolean,
    val errorData: ErrorData? = null
)
