/*
 * Success flag with optional error data, which is null by default.
 */
package app.settings

import app.error.ErrorData

data class SetSettingsData(val isSuccess: Boolean, val errorData: ErrorData? = null)
