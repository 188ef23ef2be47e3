/*
 * A screen whose entire view is the one BaseFragment.titleView builds from the my_products string
 * resource, so the view uses neither the parent container nor saved state.
 */
package com.raltedor.platformapplication.features.dynamicpage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.core.ui.BaseFragment;

public class ProductListingFragment extends BaseFragment {

    public static ProductListingFragment newInstance(boolean myProducts) {
        return new ProductListingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return titleView(R.string.my_products);
    }
}
