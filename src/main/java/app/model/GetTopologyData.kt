/*
 * Holds nullable DatacenterRouting info, with optional error details.
 */
package app.model

import app.error.ErrorData
import app.messages.DatacenterRouting

data class GetTopologyData(val info: DatacenterRouting? = null, val errorData: ErrorData? = null)
