package com.raltedor.platformapplication.account.ui;

import androidx.lifecycle.d0;

import com.raltedor.platformapplication.utils.ResourceProvider;
import com.raltedor.platformapplication.view.DialogHelper;

import e.a;

/**
 * Sets the package-private alertHelper, viewModelFactory and resourceProvider fields of
 * SignUpFragment directly, so none of them can be made private.
 */
public final class SignUpFragment_MembersInjector implements a<SignUpFragment> {
  public static void injectAlertHelper(SignUpFragment instance, DialogHelper alertHelper) {
    instance.alertHelper = alertHelper;
  }

  public static void injectViewModelFactory(SignUpFragment instance, d0 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectResourceProvider(SignUpFragment instance, ResourceProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }
}
