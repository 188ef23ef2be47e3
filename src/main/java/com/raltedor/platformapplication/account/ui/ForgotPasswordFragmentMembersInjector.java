package com.raltedor.platformapplication.account.ui;

import androidx.lifecycle.d0;

import com.raltedor.platformapplication.view.DialogHelper;

import e.a;

/**
 * Assigns the fragment's fields directly. Both must be injected before onActivityCreated
 * dereferences them.
 */
public final class ForgotPasswordFragmentMembersInjector implements a<ForgotPasswordFragment> {

    public static void injectViewModelProvider(ForgotPasswordFragment instance, d0 viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }

    public static void injectDialogHelper(ForgotPasswordFragment instance, DialogHelper dialogHelper) {
        instance.dialogHelper = dialogHelper;
    }

}
