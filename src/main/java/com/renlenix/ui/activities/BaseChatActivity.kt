package com.renlenix.ui.activities

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Toast
import app.events.NotificationListener
import androidx.lifecycle.Lifecycle
import com.renlenix.base.BaseActivity
import com.renlenix.data.common.EventCodes.EventType

/**
 * Base of the chat screen: builds the content through [onCreateContent], receives the service's
 * notifications through [onProcessNotification] and shows the screen's messages and progress.
 */
abstract class BaseChatActivity : BaseActivity(), NotificationListener {

    private var progressDialog: ProgressDialog? = null

    /** Run by [BaseActivity.onCreate] among its creation hooks. */
    abstract override fun onCreateContent(bundle: Bundle?)

    /** A notification of the service: its type, the event it came from and its values. */
    open fun onProcessNotification(notificationType: EventType, id: Int, list: List<String>?) {}

    /** The client state's notifications, for the screens that register with it. */
    override fun onNotification(notificationType: EventType, eventType: Int, params: List<String>?) =
        onProcessNotification(notificationType, eventType, params)

    /** True while the screen is resumed, when fragment transactions may still be committed. */
    val isResumedState: Boolean
        get() = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    fun runUiAction(action: () -> Unit) = runOnUiThread(action)

    fun submitUiAction(action: () -> Unit) = runOnUiThread(action)

    fun showMessage(resId: Int) = showMessage(getString(resId))

    override fun showMessage(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

    /** On the chat screen a dialog with [text] and an OK button; [cancelable] lets a tap outside close it. */
    override fun showMessage(text: String, cancelable: Boolean) {
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .setCancelable(cancelable)
            .show()
    }

    fun showProgressMessage(text: String, cancelable: Boolean) {
        hideProgressDialog()
        if (isFinishing) return
        progressDialog = ProgressDialog(this).apply {
            setMessage(text)
            setCancelable(cancelable)
            show()
        }
    }

    override fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }
}
