/*
 * Builds an alert announcing a new app version, with a message made from string resources plus an
 * optional list of feature lines. The positive button opens the store details page through a
 * market-scheme view intent. When no activity handles that scheme, it falls back to the store URL
 * resource. The neutral button only closes, and the caller must show the returned dialog.
 */
package com.renlenix.ui.dialogs;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.FontUtils;

import java.util.List;

public class NewVersionDialog {

    public static AlertDialog create(final Context context, List<String> additionalMessages) {
        // additionalMessages must not be null; an empty list gives only the base message.
        final String msg = buildMessage(additionalMessages);

        // The view is inflated through the application context, not the passed one, so it takes
        // the application's theme.
        LayoutInflater inflater = (LayoutInflater)RenleNixApplication.getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.new_version_dialog, null);
        TextView textView = (TextView)view.findViewById(R.id.messageTextView);
        textView.setText(msg);
        // Run after the text is set so the whole inflated tree gets its fonts.
        FontUtils.applyFont(view);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.sb_ic_logo_dialog)
            .setTitle(R.string.dlg_new_version_available_title)
            .setView(view)
            .setPositiveButton(R.string.dlg_new_version_available_positive,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If no market app is installed, open the store URL instead
                        try {
                            // Started from the context passed to create, which the listener
                            // captures.
                            context.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("market://details?id=com.example.app")));
                        } catch (ActivityNotFoundException x) {
                            context.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse(RenleNixApplication.getAppContext().getString(R.string.store_url))));
                        }
                    }
                }
            )
            .setNeutralButton(R.string.dlg_new_version_available_negative, null);
        return builder.create();
    }

    private static String buildMessage(List<String> additionalMessages) {
        // The app name is passed as the format argument of the message resource.
        String msg = RenleNixApplication.getAppContext().getString(R.string.dlg_new_version_available_msg,
            RenleNixApplication.getAppContext().getString(R.string.app_name));

        // Add features of the new version
        if (additionalMessages.size() > 0) {

            msg += "\n\n" + RenleNixApplication.getAppContext().getString(R.string.new_features);

            if (additionalMessages.size() > 0) {
                msg += "\n";
            }
            for (String s : additionalMessages) {
                msg += "\n " + s;
            }
        }
        return msg;
    }

}
