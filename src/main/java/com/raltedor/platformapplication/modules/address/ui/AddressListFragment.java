/*
 * A screen whose entire view is the one BaseFragment.titleView builds from the address string
 * resource; newInstance returns a new instance with no arguments bundle.
 */
package com.raltedor.platformapplication.modules.address.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.core.ui.BaseFragment;

public class AddressListFragment extends BaseFragment {

    public static AddressListFragment newInstance() {
        return new AddressListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return titleView(R.string.address);
    }
}
