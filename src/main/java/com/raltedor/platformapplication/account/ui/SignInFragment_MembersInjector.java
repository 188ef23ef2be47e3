/*
 * Fills SignInFragment's three package-visible fields, alertHelper, config and viewModelFactory,
 * from Providers. injectMembers takes one value from each provider per call, in that order. The
 * static methods let a caller set a single field on its own. Injection has to finish before the
 * fragment's onViewCreated, which reads config and viewModelFactory and wires handlers that use
 * alertHelper.
 */
package com.raltedor.platformapplication.account.ui;

import androidx.lifecycle.ViewModelProvider;

import com.raltedor.platformapplication.base.configurations.Config;
import com.raltedor.platformapplication.view.DialogHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInFragment_MembersInjector implements MembersInjector<SignInFragment> {
  private final Provider<DialogHelper> alertHelperProvider;

  private final Provider<Config> configProvider;

  private final Provider<ViewModelProvider> viewModelFactoryProvider;

  /**
   * Only stores the providers. No value is requested until injectMembers runs.
   */
  public SignInFragment_MembersInjector(Provider<DialogHelper> alertHelperProvider, Provider<Config> configProvider, Provider<ViewModelProvider> viewModelFactoryProvider) {
    this.alertHelperProvider = alertHelperProvider;
    this.configProvider = configProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SignInFragment> create(Provider<DialogHelper> alertHelperProvider, Provider<Config> configProvider, Provider<ViewModelProvider> viewModelFactoryProvider) {
    return new SignInFragment_MembersInjector(alertHelperProvider, configProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SignInFragment instance) {
    // Each get() happens at injection time. Whether each call returns a shared or a new instance
    // depends on how the provider is bound.
    injectAlertHelper(instance, alertHelperProvider.get());
    injectConfig(instance, configProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAlertHelper(SignInFragment instance, DialogHelper alertHelper) {
    instance.alertHelper = alertHelper;
  }

  public static void injectConfig(SignInFragment instance, Config config) {
    instance.config = config;
  }

  /**
   * Assigns directly to the field, so it works on any instance in the same package.
   */
  public static void injectViewModelFactory(SignInFragment instance, ViewModelProvider viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
