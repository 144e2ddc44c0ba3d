/*
 * Success flag for reporting an app issue, with optional error data.
 */
package app.settings

import app.error.ErrorData

data class ReportAppIssueData(val isSuccess: Boolean, val errorData: ErrorData? = null)
