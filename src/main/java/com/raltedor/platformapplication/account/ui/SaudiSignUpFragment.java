package com.raltedor.platformapplication.account.ui;

/**
 * The sign-up screen in the Saudi region.
 */
public class SaudiSignUpFragment extends SignUpFragment {

    public static SaudiSignUpFragment newInstance() {
        return new SaudiSignUpFragment();
    }
}
