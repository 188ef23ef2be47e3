/*
 * Puts the given amount text into the text view unchanged, with no formatting.
 */
package com.raltedor.platformapplication.utils;

import android.widget.TextView;

public class Navigator {

    public void setAmountText(TextView textView, String amount) {
        textView.setText(amount);
    }
}
