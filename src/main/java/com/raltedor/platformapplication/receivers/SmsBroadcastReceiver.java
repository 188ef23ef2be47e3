/*
 * Filters broadcasts down to SmsRetriever's retrieved action and reports exactly one callback per
 * such broadcast: onSmsReceived with the consent intent on success, onFailure otherwise.
 */
package com.raltedor.platformapplication.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives SmsRetriever's broadcast and hands the consent intent of a retrieved SMS to listener.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {
    /**
     * Public and set by the owner. While it is null, every broadcast is dropped without any
     * callback.
     */
    public Listener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with other actions are ignored outright and are not reported as failures.
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || listener == null)
            return;
        Bundle extras = intent.getExtras();
        Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        Intent consentIntent = extras == null ? null : extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
        // A non-success status such as a timeout, missing extras, or a success without a consent
        // intent all go to onFailure.
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS && consentIntent != null)
            listener.onSmsReceived(consentIntent);
        else
            listener.onFailure();
    }

    public interface Listener {
        void onSmsReceived(Intent consentIntent);

        void onFailure();
    }
}
