/*
 * Fills SignUpFragment's package-visible alertHelper, viewModelFactory and resourceProvider fields
 * from Providers. injectMembers takes one value from each provider per call, in that order. The
 * static methods let a caller set any one field alone. All three must be set before the fragment's
 * onActivityCreated, which uses viewModelFactory and resourceProvider and wires click handlers
 * that reach alertHelper.
 */
package com.raltedor.platformapplication.account.ui;

import androidx.lifecycle.ViewModelProvider;

import com.raltedor.platformapplication.utils.ResourceProvider;
import com.raltedor.platformapplication.view.DialogHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
  private final Provider<DialogHelper> alertHelperProvider;

  private final Provider<ViewModelProvider> viewModelFactoryProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  /**
   * Only stores the providers. Values are requested when injectMembers runs.
   */
  public SignUpFragment_MembersInjector(Provider<DialogHelper> alertHelperProvider, Provider<ViewModelProvider> viewModelFactoryProvider, Provider<ResourceProvider> resourceProviderProvider) {
    this.alertHelperProvider = alertHelperProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.resourceProviderProvider = resourceProviderProvider;
  }

  public static MembersInjector<SignUpFragment> create(Provider<DialogHelper> alertHelperProvider, Provider<ViewModelProvider> viewModelFactoryProvider, Provider<ResourceProvider> resourceProviderProvider) {
    return new SignUpFragment_MembersInjector(alertHelperProvider, viewModelFactoryProvider, resourceProviderProvider);
  }

  @Override
  public void injectMembers(SignUpFragment instance) {
    // A fresh get() is made for each field each time an instance is injected.
    injectAlertHelper(instance, alertHelperProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectResourceProvider(instance, resourceProviderProvider.get());
  }

  public static void injectAlertHelper(SignUpFragment instance, DialogHelper alertHelper) {
    instance.alertHelper = alertHelper;
  }

  public static void injectViewModelFactory(SignUpFragment instance, ViewModelProvider viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The fragment uses this field only to pick the primary color for the sign-in link span.
   */
  public static void injectResourceProvider(SignUpFragment instance, ResourceProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }
}
