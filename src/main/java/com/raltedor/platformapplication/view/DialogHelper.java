/*
 * Builds the app's dialogs: a progress dialog that can't be cancelled, and alert dialogs with an
 * OK button whose title and button text come from LocalizationUtil in the stored language. Every
 * message variant goes through the private show. show makes a dialog cancelable only when no OK
 * action is given, so a given action can't be skipped by back or an outside tap. restartApp
 * relaunches MainActivity on a cleared task.
 */
package com.raltedor.platformapplication.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.MainActivity;
import com.raltedor.platformapplication.utils.LocalizationUtil;

public class DialogHelper {

    /**
     * Returned unshown. Because it can't be cancelled, the caller must both show and dismiss it.
     */
    public ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Only the title is localized here, and message is shown as given.
     */
    public void showError(Context context, String message) {
        show(context, LocalizationUtil.getString(context, R.string.error), message, null);
    }

    public void showSuccess(Context context, String message) {
        showMessage(context, message);
    }

    public void showMessage(Context context, String message) {
        show(context, null, message, null);
    }

    /**
     * onOk runs when the message is acknowledged.
     */
    public void showMessage(Context context, String message, Runnable onOk) {
        show(context, null, message, onOk);
    }

    public void showMessageWithAction(Context context, String message, Runnable action) {
        showMessage(context, message, action);
    }

    /**
     * Both title and message are looked up in the stored language. The dialog stays cancelable
     * since it has no action.
     */
    public void showRewards(Context context) {
        show(context, LocalizationUtil.getString(context, R.string.tamimi_rewards),
                LocalizationUtil.getString(context, R.string.rewards_message), null);
    }

    /**
     * Starts the app anew on a fresh task and closes the current screen.
     */
    public void restartApp(Context context) {
        // CLEAR_TASK removes every activity in the task. NEW_TASK is what CLEAR_TASK needs, and it
        // lets a non-activity context start the activity.
        context.startActivity(new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Only an activity can be finished. For any other context the clear-task flag alone
        // removes the old screens.
        if (context instanceof Activity)
            ((Activity) context).finish();
    }

    private void show(Context context, String title, String message, Runnable onOk) {
        // A null title leaves the dialog untitled, and the dialog is shown before this returns.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(onOk == null)
                .setPositiveButton(LocalizationUtil.getString(context, R.string.ok), (dialog, which) -> {
                    if (onOk != null)
                        onOk.run();
                })
                .show();
    }
}
