/*
 * Records a removal outcome flag for group sbcodeGroup, with an optional error.
 */
package trackers

import app.error.ErrorData

data class RemoveTrackerFromGroupData(val isRemove: Boolean,
                                      val sbcodeGroup: String,
                                      val errorData: ErrorData? = null)
