/*
 * A screen whose entire view is the one BaseFragment.titleView builds from the home string
 * resource; the account tests expect this fragment as the only screen after logout.
 */
package com.raltedor.platformapplication.features.dynamicpage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.core.ui.BaseFragment;

public class DynamicPageFragment extends BaseFragment {

    public static DynamicPageFragment newInstance(String page, boolean singlePageActivity) {
        return new DynamicPageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return titleView(R.string.home);
    }
}
