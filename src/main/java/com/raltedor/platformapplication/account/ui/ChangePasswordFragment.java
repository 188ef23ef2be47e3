/*
 * Shows the change-password screen as its localized title alone, centred in the TextView that
 * BaseFragment's titleView builds. newInstance takes no arguments.
 */
package com.raltedor.platformapplication.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.core.ui.BaseFragment;

public class ChangePasswordFragment extends BaseFragment {

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return titleView(R.string.change_password);
    }
}
