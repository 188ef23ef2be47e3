package com.raltedor.platformapplication.account.ui;

import androidx.lifecycle.d0;

import e.a;

public final class MyAccountFragment_MembersInjector implements a<MyAccountFragment> {
  /**
   * Sets the package-private field directly, so the field cannot be made private.
   */
  public static void injectViewModelFactory(MyAccountFragment instance, d0 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
