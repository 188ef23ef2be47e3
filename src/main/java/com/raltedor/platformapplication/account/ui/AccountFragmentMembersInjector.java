package com.raltedor.platformapplication.account.ui;

import androidx.lifecycle.d0;

import com.raltedor.platformapplication.util.Navigator;
import com.raltedor.platformapplication.view.DialogHelper;

import e.a;

/**
 * Writes dependencies straight into AccountFragment's fields, so those fields must stay
 * non-private.
 */
public final class AccountFragmentMembersInjector implements a<AccountFragment> {

    public static void injectViewModelProvider(AccountFragment instance, d0 viewModelProvider) {
        instance.viewModelFactory = viewModelProvider;
    }

    public static void injectDialogHelper(AccountFragment instance, DialogHelper dialogHelper) {
        instance.alertHelper = dialogHelper;
    }

    /**
     * The Navigator is stored in the field named textFormatter.
     */
    public static void injectNavigator(AccountFragment instance, Navigator textFormatter) {
        instance.textFormatter = textFormatter;
    }
}
