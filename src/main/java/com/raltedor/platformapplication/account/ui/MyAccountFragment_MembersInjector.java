/*
 * Sets MyAccountFragment's package-visible viewModelFactory field from a Provider. injectMembers
 * asks the provider for a value on every call, and the static injectViewModelFactory can set the
 * field directly. This has to happen before the fragment's onActivityCreated, which reads the
 * field.
 */
package com.raltedor.platformapplication.account.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAccountFragment_MembersInjector implements MembersInjector<MyAccountFragment> {
  private final Provider<ViewModelProvider> viewModelFactoryProvider;

  public MyAccountFragment_MembersInjector(Provider<ViewModelProvider> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MyAccountFragment> create(Provider<ViewModelProvider> viewModelFactoryProvider) {
    return new MyAccountFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MyAccountFragment instance) {
    // The provider is queried at injection time, not when this object is built.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(MyAccountFragment instance, ViewModelProvider viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
