/*
 * A screen whose entire view is the one BaseFragment.titleView builds from the my_orders string
 * resource; the account tests check that it hides the bottom bar.
 */
package com.raltedor.platformapplication.modules.orders.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.core.ui.BaseFragment;

public class OrdersFragment extends BaseFragment {

    public static OrdersFragment newInstance() {
        return new OrdersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return titleView(R.string.my_orders);
    }
}
