package com.raltedor.platformapplication.account.ui;

/**
 * The forgot-password screen outside the Saudi region.
 */
public class DefaultForgotPasswordFragment extends ForgotPasswordFragment {

    public static DefaultForgotPasswordFragment newInstance() {
        return new DefaultForgotPasswordFragment();
    }
}
