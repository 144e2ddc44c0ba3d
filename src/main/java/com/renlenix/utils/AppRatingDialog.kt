/*
 * Drives an app-rating prompt from an Activity. showRatingPopup inflates a two-button popup: its
 * OK button starts the Play in-app review flow, and its cancel button opens a second response
 * dialog. The response dialog uses one layout for both answers and hides different parts of it.
 * All four of its buttons go through bindButtons, which routes them to the review flow, to
 * ContactUsActivity, to a permanent opt-out or to a plain dismiss. Each handler does its work
 * before dismissing the dialog it came from. AppSettings.setRatingApp(true) is the shared state,
 * written when the popup is shown, on opt-out and after a finished review flow.
 */
package com.renlenix.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.renlenix.database.AppSettings
import com.renlenix.spotbroslib.R
import com.renlenix.ui.activities.ContactUsActivity
import androidx.core.content.ContextCompat

/**
 * Every dialog, inflated layout, intent and review flow in this class is built from this activity.
 */
class AppRatingDialog(val activity: Activity) {


    companion object AppRatingDialogFactory {
        /**
         * 30 * 1000 gives 30,000 milliseconds, that is 30 seconds.
         */
        const val DIALOG_DELAY_MS = 30 * 1000

        fun create(activity: Activity): AppRatingDialog {
            // Each call returns a new instance, and the lock on the companion object only
            // serializes construction.
            synchronized(this) {
                return AppRatingDialog(activity)
            }
        }

    }

    /**
     * The buttons are nullable, so a missing view simply gets no listener. Every listener receives
     * the same alertDialog so that its handler can close the dialog it was tapped in.
     */
    private fun bindButtons(
        btnNoDialog: TextView?, btnSuggestionDialog: TextView?,
        btnCancelDialog: TextView?, btnOkDialog: TextView?, alertDialog: AlertDialog) {
        btnNoDialog?.setOnClickListener { onNeverClicked(alertDialog, it) }
        btnSuggestionDialog?.setOnClickListener { onSuggestClicked(this, alertDialog, it) }
        btnCancelDialog?.setOnClickListener { onCancelClicked(alertDialog, it) }
        btnOkDialog?.setOnClickListener { onReviewClicked(this, alertDialog, it) }
    }

    /**
     * The review request runs asynchronously through onReviewFlowComplete and is not tied to
     * alertDialog, so it goes on after the dialog is dismissed.
     */
    private fun onReviewClicked(dialog: AppRatingDialog, alertDialog: AlertDialog, view: View?) {
        dialog.requestInAppReview()
        alertDialog.dismiss()
    }

    /**
     * Stores the same rating flag that the popup and a finished review set, then closes the
     * dialog.
     */
    private fun onNeverClicked(alertDialog: AlertDialog, view: View?) {
        AppSettings.setRatingApp(true)
        alertDialog.dismiss()

    }

    private fun onSuggestClicked(appRatingDialog: AppRatingDialog, alertDialog: AlertDialog, view: View?) {
        appRatingDialog.openContactUs()
        alertDialog.dismiss()
    }

    private fun onCancelClicked(alertDialog: AlertDialog, view: View?) {
        alertDialog.dismiss()
    }

    /**
     * The extra key is a plain string, so the receiving activity has to read the same "SUGGEST"
     * key to see the boolean.
     */
    private fun openContactUs() {
        val intent = Intent(activity, ContactUsActivity::class.java)
        intent.putExtra("SUGGEST", true)
        activity.startActivity(intent)
    }

    /**
     * A new ReviewManager is created for each request and handed to the completion handler,
     * because launchReviewFlow is called on it once the ReviewInfo arrives.
     */
    private fun requestInAppReview() {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task -> onReviewFlowComplete(manager, this, task) }

    }

    /**
     * Here this.activity is the class's Activity field, while the parameter named activity is an
     * AppRatingDialog. When the request task is not successful, nothing else happens: no review UI
     * is shown and the flag is not set on this path.
     */
    private fun onReviewFlowComplete(manager: ReviewManager, activity: AppRatingDialog, task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            // We can get the ReviewInfo object
            val reviewInfo = task.result
            val flow = manager.launchReviewFlow(this.activity, reviewInfo)
            flow.addOnCompleteListener { task: Task<Void> -> onReviewFlowFinished(task) }
        }
    }

    /**
     * The Task<Void> carries no result, so the flag is set whenever the flow completes, whatever
     * the user did inside it.
     */
    private fun onReviewFlowFinished(task: Task<Void>) {
        AppSettings.setRatingApp(true)
        Logger2.info("AA: completed vote")

    }

    /**
     * Handler for the popup's OK button; it takes the same steps as onReviewClicked.
     */
    private fun onAlternativeRateClicked(dialog: AppRatingDialog, alertDialog: AlertDialog, view: View?) {
        dialog.requestInAppReview()
        alertDialog.dismiss()
    }

    /**
     * Handler for the popup's cancel button: it opens the negative response dialog and then closes
     * the popup.
     */
    private fun onNoClicked(dialog: AppRatingDialog, alertDialog: AlertDialog, view: View?) {
        dialog.showNegativeDialog()
        alertDialog.dismiss()
    }

    private fun showNegativeDialog() {
        showResponseDialog(false)
    }

    private fun showPositiveDialog() {
        showResponseDialog(true)
    }

    private fun showResponseDialog(isPositiveResponse: Boolean) {
        val view = activity.layoutInflater.inflate(R.layout.dialog_rating_response_no_yes, null)
        if (view != null) {
            // Every one of these ids must exist in dialog_rating_response_no_yes; the !! makes a
            // missing id throw right here rather than later.
            val btnNoDialog: TextView = view.findViewById<TextView>(R.id.btn_never_dialog)!!
            val btnSuggestionDialog: TextView = view.findViewById<TextView>(R.id.btn_Suggestion_dialog)!!
            val btnCancelDialog: TextView = view.findViewById<TextView>(R.id.btn_cancel_dialog)!!
            val btnOkDialog: TextView = view.findViewById<TextView>(R.id.btn_ok_dialog)!!
            val iconDialog: ImageView = view.findViewById<ImageView>(R.id.icon_dialog)!!
            val titleDialog: TextView = view.findViewById<TextView>(R.id.title_dialog)!!
            val msgDialog: TextView = view.findViewById<TextView>(R.id.msg_dialog)!!
            val linearLayoutButton: LinearLayout = view.findViewById<LinearLayout>(R.id.layoutResponseYes)!!
            val builder = AlertDialog.Builder(activity, R.style.AlertDialogCornerRodious21)
            builder.setView(view)
            val alertDialog = builder.create()
            // Positive mode hides the never and suggestion buttons and keeps the layoutResponseYes
            // row, while negative mode hides that row instead. The title, message and icon come
            // from the matching yes or no resources.
            if (isPositiveResponse) {
                btnNoDialog.visibility = View.GONE
                btnSuggestionDialog.visibility = View.GONE
                titleDialog.setText(R.string.questions_title_response_yes)
                msgDialog.setText(R.string.questions_msg_response_yes)
                iconDialog.setImageDrawable(
                    ContextCompat.getDrawable(activity, R.drawable.ic_icon_response_yes_rating)
                )
            } else {
                linearLayoutButton.visibility = View.GONE
                titleDialog.setText(R.string.questions_title_response_no)
                msgDialog.setText(R.string.questions_msg_response_no)
                iconDialog.setImageDrawable(
                    ContextCompat.getDrawable(activity, R.drawable.ic_icon_response_no_rating)
                )
            }
            // Listeners are bound after create() so that each one can dismiss this alertDialog.
            // Buttons set to GONE still get listeners but cannot be tapped.
            bindButtons(btnNoDialog, btnSuggestionDialog, btnCancelDialog, btnOkDialog, alertDialog)
            alertDialog.show()
        }
    }

    fun showRatingPopup(isAlternativeRate: Boolean) {
        // The flag is set as soon as the popup is requested, before any button is pressed, so it
        // stays set even if the popup is closed without a choice.
        AppSettings.setRatingApp(true)
        val view = activity.layoutInflater.inflate(R.layout.dialog_pop_up_rating, null)
        if (view != null) {
            val titleDialog: TextView = view.findViewById<TextView>(R.id.title_dialog)!!
            val btnCancelDialog: TextView = view.findViewById<TextView>(R.id.btn_cancel_dialog)!!
            val btnOkDialog: TextView = view.findViewById<TextView>(R.id.btn_ok_dialog)!!

            // Only the alternative variant replaces the title, formatting
            // txt_title_alternative_rating with the app name as its argument. Otherwise the
            // layout's own title is kept.
            if (isAlternativeRate) {
                titleDialog.text = R.string.txt_title_alternative_rating.let {
                    activity.getString(it, activity.getString(R.string.app_name))
                }
            }

            val builder = AlertDialog.Builder(activity, R.style.AlertDialogCornerRodious21)
            builder.setView(view)
            val alertDialog = builder.create()
            // OK goes straight to the review flow, while cancel leads on to the negative response
            // dialog instead of just closing.
            btnOkDialog.setOnClickListener { onAlternativeRateClicked(this, alertDialog, it) }
            btnCancelDialog.setOnClickListener { onNoClicked(this, alertDialog, it) }

            alertDialog.show()
        }
    }
}
