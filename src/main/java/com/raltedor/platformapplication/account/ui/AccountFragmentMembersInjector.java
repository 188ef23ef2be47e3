/*
 * Copies three dependencies into an AccountFragment's package-visible fields, implementing
 * Dagger's MembersInjector. create wraps the three providers. injectMembers takes one value from
 * each provider per call and hands it to the matching static inject method, which writes a single
 * fragment field. The static methods can also be called directly with values already resolved,
 * skipping the providers.
 */
package com.raltedor.platformapplication.account.ui;

import androidx.lifecycle.ViewModelProvider;

import com.raltedor.platformapplication.utils.Navigator;
import com.raltedor.platformapplication.view.DialogHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountFragmentMembersInjector implements MembersInjector<AccountFragment> {
    /**
     * Each provider is asked for a value on every injectMembers call, not once at construction.
     */
    private final Provider<ViewModelProvider> viewModelProviderProvider;

    private final Provider<DialogHelper> dialogHelperProvider;

    private final Provider<Navigator> navigatorProvider;

    public AccountFragmentMembersInjector(Provider<ViewModelProvider> viewModelProviderProvider, Provider<DialogHelper> dialogHelperProvider, Provider<Navigator> navigatorProvider) {
        this.viewModelProviderProvider = viewModelProviderProvider;
        this.dialogHelperProvider = dialogHelperProvider;
        this.navigatorProvider = navigatorProvider;
    }

    public static MembersInjector<AccountFragment> create(Provider<ViewModelProvider> viewModelProviderProvider, Provider<DialogHelper> dialogHelperProvider, Provider<Navigator> navigatorProvider) {
        return new AccountFragmentMembersInjector(viewModelProviderProvider, dialogHelperProvider, navigatorProvider);
    }

    @Override
    public void injectMembers(AccountFragment instance) {
        // Fields are set in a fixed order: view-model provider, then dialog helper, then
        // navigator.
        injectViewModelProvider(instance, viewModelProviderProvider.get());
        injectDialogHelper(instance, dialogHelperProvider.get());
        injectNavigator(instance, navigatorProvider.get());
    }


    public static void injectViewModelProvider(AccountFragment instance, ViewModelProvider viewModelProvider) {
        instance.viewModelFactory = viewModelProvider;
    }

    public static void injectDialogHelper(AccountFragment instance, DialogHelper dialogHelper) {
        instance.alertHelper = dialogHelper;
    }

    /**
     * The Navigator is stored in the fragment field textFormatter.
     */
    public static void injectNavigator(AccountFragment instance, Navigator textFormatter) {
        instance.textFormatter = textFormatter;
    }
}
