/*
 * Runs CallApiCloudByActionWorker on Dispatchers.IO, so the caller suspends while the action runs
 * off its own thread and resumes when the action finishes.
 */
package com.renlenix.ui.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CallApiCloudByActionLauncher(
    private val action: String,
    private val model: CollectionDriveViewModel,
    private val id: String,
    private val value: String
) {
    suspend operator fun invoke() {
        return withContext(Dispatchers.IO) {
            CallApiCloudByActionWorker(action, model, id, value)()
        }
    }
}
