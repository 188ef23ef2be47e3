package com.raltedor.platformapplication.account.ui;

import androidx.lifecycle.d0;

import com.raltedor.platformapplication.base.configurations.Config;
import com.raltedor.platformapplication.view.DialogHelper;

import e.a;

/**
 * Sets the package-private alertHelper, config and viewModelFactory fields of SignInFragment
 * directly, so none of them can be private.
 */
public final class SignInFragment_MembersInjector implements a<SignInFragment> {
  public static void injectAlertHelper(SignInFragment instance, DialogHelper alertHelper) {
    instance.alertHelper = alertHelper;
  }

  public static void injectConfig(SignInFragment instance, Config config) {
    instance.config = config;
  }

  public static void injectViewModelFactory(SignInFragment instance, d0 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
