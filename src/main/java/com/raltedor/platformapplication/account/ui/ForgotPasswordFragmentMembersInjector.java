/*
 * Copies a ViewModelProvider and a DialogHelper into a ForgotPasswordFragment's package-visible
 * fields, implementing Dagger's MembersInjector. injectMembers takes one value from each provider
 * per call and passes it to a static inject method. Those methods can also be called directly with
 * values already resolved.
 */
package com.raltedor.platformapplication.account.ui;

import androidx.lifecycle.ViewModelProvider;

import com.raltedor.platformapplication.view.DialogHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordFragmentMembersInjector implements MembersInjector<ForgotPasswordFragment> {
    private final Provider<ViewModelProvider> viewModelProviderProvider;

    private final Provider<DialogHelper> dialogHelperProvider;

    public ForgotPasswordFragmentMembersInjector(Provider<ViewModelProvider> viewModelProviderProvider, Provider<DialogHelper> dialogHelperProvider) {
        this.viewModelProviderProvider = viewModelProviderProvider;
        this.dialogHelperProvider = dialogHelperProvider;
    }

    public static MembersInjector<ForgotPasswordFragment> create(Provider<ViewModelProvider> viewModelProviderProvider, Provider<DialogHelper> dialogHelperProvider) {
        return new ForgotPasswordFragmentMembersInjector(viewModelProviderProvider, dialogHelperProvider);
    }

    @Override
    public void injectMembers(ForgotPasswordFragment instance) {
        // The view-model provider is set first, then the dialog helper; onActivityCreated needs
        // both.
        injectViewModelProvider(instance, viewModelProviderProvider.get());
        injectDialogHelper(instance, dialogHelperProvider.get());
    }


    /**
     * Writes the field the fragment reads in onActivityCreated to get its ForgotPasswordViewModel.
     */
    public static void injectViewModelProvider(ForgotPasswordFragment instance, ViewModelProvider viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }

    public static void injectDialogHelper(ForgotPasswordFragment instance, DialogHelper dialogHelper) {
        instance.dialogHelper = dialogHelper;
    }

}
