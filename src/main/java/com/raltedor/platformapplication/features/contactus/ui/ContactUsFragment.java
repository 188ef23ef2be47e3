/*
 * A screen whose entire view is the one BaseFragment.titleView builds from the contact_us string
 * resource, and newInstance returns a new instance with no arguments bundle.
 */
package com.raltedor.platformapplication.features.contactus.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.core.ui.BaseFragment;

public class ContactUsFragment extends BaseFragment {

    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return titleView(R.string.contact_us);
    }
}
