/*
 * Runs the write-settings step of the chained special-permission flow, mirroring the overlay step.
 * It skips ahead when the permission is not needed or when Settings.System.canWrite already allows
 * it. Without that right it passes the chainTask to the forward-to-settings callback, or else to
 * the explain-reason callback. Below API 23 the permission is marked as granted.
 */
package app.permission.special

import android.provider.Settings

internal class WriteSettingsPermissionRequest internal constructor(permissionBuilder: PermissionBuilder) :
    SpecialPermissionRequest(permissionBuilder) {
    override fun request() {
        if (permissionBuilder.needsWriteSettingsPermission()) {
            if (permissionBuilder.sdkVersion >= 23) {
                if (Settings.System.canWrite(permissionBuilder.context)) {
                    requestNext()
                } else {
                    // Neither callback is set, so the user cannot be prompted, and the chain moves
                    // on with WRITE_SETTINGS left ungranted.
                    if (permissionBuilder.explainReasonCallback == null && permissionBuilder.forwardToSettingsCallback == null) {
                        requestNext()
                    } else {
                        val permissions: List<String> = mutableListOf("android.permission.WRITE_SETTINGS")
                        // When both callbacks exist, only forward-to-settings is called; the
                        // callback keeps chainTask to resume the chain later.
                        if (permissionBuilder.forwardToSettingsCallback != null) {
                            permissionBuilder.forwardToSettingsCallback?.onForwardToSettings(
                                chainTask,
                                permissions,
                                true
                            )
                        } else {
                            permissionBuilder.explainReasonCallback?.onExplainReason(
                                chainTask,
                                permissions
                            )
                        }
                    }
                }
            } else {
                // Before API 23 there is no runtime check, so the permission counts as granted
                permissionBuilder.grantedPermissions.add("android.permission.WRITE_SETTINGS")
                // The permission is removed from the requested set so it no longer counts as
                // pending once it is recorded as granted.
                permissionBuilder.requestedPermissions.remove("android.permission.WRITE_SETTINGS")
                requestNext()
            }
        } else {
            requestNext()
        }
    }


    /**
     * The incoming list is not used; handleWriteSettingsRequest on the builder decides the outcome
     * from its own state.
     */
    override fun onResult(permissions: List<String>) {
        permissionBuilder.handleWriteSettingsRequest(this)
    }
}
