/*
 * Looks up the account screen's views once, in the constructor, so these ids must exist in the
 * inflated layout. setCustomer writes the customer's name, and a null customer clears it.
 */
package com.raltedor.platformapplication.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.repository.db.room.entity.Customer;

/**
 * Binding of layout activity_account.
 */
public class AccountBinding extends ViewDataBinding {
    public final View rootLayout;
    public final EpoxyRecyclerView menuList;
    public final TextView customerName;

    public AccountBinding(View root) {
        super(root);
        rootLayout = root.findViewById(R.id.root_layout);
        menuList = root.findViewById(R.id.menu_list);
        customerName = root.findViewById(R.id.customer_name);
    }

    public void setCustomer(Customer customer) {
        customerName.setText(customer == null ? null : customer.getName());
    }
}
