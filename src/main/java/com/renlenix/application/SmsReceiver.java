package com.renlenix.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the verification SMS that the SMS Retriever API hands to the app while the login or
 * verification screen waits for a code. The screen installs its listener once the retriever has
 * started and clears it when it leaves; a message arriving with no listener is dropped.
 */
public class SmsReceiver extends BroadcastReceiver {

    public interface Listener {
        void onMessageReceived(String message);
    }

    public interface CodeListener {
        void onCode(String sms);
    }

    private static Listener listener;
    private static CodeListener codeListener;

    public static synchronized void setListener(Listener newListener) {
        listener = newListener;
    }

    public static synchronized void setCodeListener(CodeListener newListener) {
        codeListener = newListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) {
            // A timeout or an error leaves the listeners in place; the code can still be typed.
            return;
        }
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (message == null) {
            return;
        }
        Listener current;
        CodeListener currentCode;
        synchronized (SmsReceiver.class) {
            current = listener;
            currentCode = codeListener;
        }
        if (current != null) {
            current.onMessageReceived(message);
        }
        if (currentCode != null) {
            currentCode.onCode(message);
        }
    }
}
