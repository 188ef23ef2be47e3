/*
 * Finds the my-account views once, when built: the profile image, the name, a tab layout and the
 * layouts for orders, addresses and password. setCustomer writes the customer's name and clears it
 * for a null customer.
 */
package com.raltedor.platformapplication.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.repository.db.room.entity.Customer;

/**
 * Binding of layout activity_my_account.
 */
public class MyAccountBinding extends ViewDataBinding {
    public final ImageView profileImage;
    public final TextView customerName;
    public final TabLayout tabLayout;
    public final View ordersLayout;
    public final View addressesLayout;
    public final View passwordLayout;

    public MyAccountBinding(View root) {
        super(root);
        profileImage = root.findViewById(R.id.profile_image);
        customerName = root.findViewById(R.id.customer_name);
        tabLayout = root.findViewById(R.id.tab_layout);
        ordersLayout = root.findViewById(R.id.orders_layout);
        addressesLayout = root.findViewById(R.id.addresses_layout);
        passwordLayout = root.findViewById(R.id.password_layout);
    }

    public void setCustomer(Customer customer) {
        customerName.setText(customer == null ? null : customer.getName());
    }
}
