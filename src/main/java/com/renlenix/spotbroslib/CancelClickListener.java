/*
 * Button handler for a dialog that only dismisses the dialog it was clicked in, holding the
 * message menu listener that created it.
 */
package com.renlenix.spotbroslib;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final MessageMenuListener listener;

    CancelClickListener(MessageMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
