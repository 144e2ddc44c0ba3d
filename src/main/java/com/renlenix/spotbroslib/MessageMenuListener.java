/*
 * Context menu handler for one chat message, holding its ChatActivity. onItemSelected branches on
 * the item id. The branches forward, copy, delete or censor behind confirmation dialogs whose
 * buttons are separate listener classes reading this object's fields, report, or view details.
 * View details first saves a snapshot in a background task. Unhandled ids return false.
 */
package com.renlenix.spotbroslib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;

import shared.core.model.ChatMessage;
import shared.core.ui.ContextMenuHelper;
import shared.core.util.UrlEncoder;

class MessageMenuListener implements ContextMenuHelper.OnItemSelectedListener {

    final ChatActivity activity;
    final ChatMessage message;

    MessageMenuListener(ChatActivity activity, ChatMessage aListItem) {
        this.activity = activity;
        this.message = aListItem;
    }

    @Override
    public boolean onItemSelected(MenuItem item, View itemView, ContextMenu.ContextMenuInfo menuInfo) {

        // Every branch below returns true once it acts, so only ids matching none of them reach
        // the final return false.
        int id = item.getItemId();

        if (id == R.id.forwardMenu) {
            // Forwarding is refused with a toast while an attachment is still being processed, yet
            // the item still counts as handled.
            if (this.activity.isProcessingAttachment()) {
                this.activity.showToast(R.string.processing_attachment);
                return true;
            }

            Intent newIntent = new Intent(this.activity, ContactPickerActivity.class);
            newIntent.setAction("com.renlenix.actions.ACTION_FORWARD_MESSAGE");
            // The full message id is sent here, not the 32-character tail used by the censor and
            // details paths.
            newIntent.putExtra("FW_MESSAGE_ID", this.message.messageId);
            newIntent.putExtra("title", this.activity.getString(R.string.send_to));
            newIntent.putExtra("Mode", 1);
            newIntent.putExtra("ConfirmSelectPeopleFromOtherCompanies", true);
            newIntent.putExtra("IncludeAgendaEmails", false);
            this.activity.startActivity(newIntent);
            this.activity.overridePendingTransition(R.anim.sb_activity_comes_in_from_right,
                    R.anim.sb_activity_goes_to_left);
            return true;

        }

        else if (id == R.id.copyMenu) {
            String text = message.text;
            ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
            this.activity.showTextToast(this.activity.getString(R.string.copied_done), false);
            return true;
        }

        else if (id == R.id.deleteMenu) {
            Context themedContext = new ContextThemeWrapper(this.activity, R.style.AlertDialog);

            AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
            builder.setTitle(R.string.delete_item);
            builder.setPositiveButton(R.string.delete_for_me, new DeleteForMeListener(this));
            builder.setNeutralButton(this.activity.getString(R.string.btn_cancel).toUpperCase(), new CancelClickListener(this));
            // Not cancelable, so back presses and outside taps do nothing; the dialog closes only
            // through delete-for-me or Cancel.
            builder.setCancelable(false);
            builder.show();
            return true;
        }

        else if (id == R.id.censorMenu) {
            DialogInterface.OnClickListener positiveClickListener = new CensorClickListener(this);
            if (id == R.id.censorMenu) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.activity, R.style.AlertDialog))
                        .setTitle(R.string.delete_item);

                builder.setPositiveButton(R.string.dlg_confirm_censor_message_positive, positiveClickListener);

                // With a null listener the button still closes the dialog, because AlertDialog
                // dismisses itself after any button click.
                builder.setNeutralButton(this.activity.getString(R.string.btn_cancel).toUpperCase(), null);
                AlertDialog dialog = builder
                        .setNegativeButton(R.string.delete_for_me, new NegativeDeleteListener(this))
                        .create();
                dialog.show();
            }
            return true;
        }

        else if (id == R.id.reportMenu) {
            Intent intent = new Intent(this.activity, ReportMessageActivity.class);
            intent.putExtra("ContextSBCode", this.activity.chatFragment.chat.sbCode);
            intent.putExtra("MessageId", message.messageId);
            intent.putExtra("SuedSBCode", message.senderSBCode);
            this.activity.startActivity(intent);
            return true;
        } else if (id == R.id.viewDetails) {

            // The short message id is the last 32 characters of the full one
            String messageId = message.messageId;
            // Needs an id of at least 32 characters or substring throws; e.g. a 40-character id
            // keeps characters 8 to 39.
            messageId = messageId.substring(messageId.length() - 32, messageId.length());

            // The snapshot file is named after the short id, so repeated views of one message
            // write to the same path.
            final String messageSnapshotFile = UrlEncoder.getFilesDirectory() + "/" + messageId + "_snapshot.png";

            // Hidden again by SnapshotTask.onPostExecute once the snapshot step finishes.
            activity.auxiliaryProgressBar.setVisibility(View.VISIBLE);
            new SnapshotTask(this, messageSnapshotFile, messageId).execute();
            return true;
        }

        return false;
    }


}
