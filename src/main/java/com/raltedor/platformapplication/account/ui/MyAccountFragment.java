/*
 * Shows an account screen with three tabs: orders, address and password. Each tab has its own
 * child fragment in its own frame, and exactly one matching layout is visible at a time. The
 * selected index lives in the view model's selectedTab LiveData. Tapping a tab writes its position
 * there, and the observer calls selectTab, which shows the matching layout and marks the tab
 * selected. Because the value is kept in the view model, the same path restores the chosen tab
 * when the view is rebuilt. A second LiveData, customer, feeds the binding and the Glide profile
 * image load.
 */
package com.raltedor.platformapplication.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.utils.LocalizationUtil;
import com.raltedor.platformapplication.repository.db.room.entity.Customer;
import com.raltedor.platformapplication.core.ui.BaseFragment;
import com.raltedor.platformapplication.databinding.MyAccountBinding;
import com.raltedor.platformapplication.viewmodel.MyAccountViewModel;
import com.raltedor.platformapplication.modules.address.ui.AddressListFragment;
import com.raltedor.platformapplication.modules.orders.ui.OrdersFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class MyAccountFragment extends BaseFragment {

    private MyAccountBinding binding;
    private MyAccountViewModel viewModel;
    ViewModelProvider viewModelFactory;
    /**
     * Positions 0, 1 and 2 line up with the tab order in addTabs and with the cases in showTab.
     */
    private int[] icons = {R.drawable.ic_my_orders, R.drawable.ic_address, R.drawable.ic_password};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.activity_my_account, container, false);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = viewModelFactory.get(MyAccountViewModel.class);

        binding.setLifecycleOwner(this);

        // LiveData delivers values only once the view lifecycle is started, which happens after
        // this method returns. By then addTabs has run, so getTabAt in selectTab finds the tabs.
        viewModel.customer.observe(getViewLifecycleOwner(), this::updateCustomer);
        viewModel.selectedTab.observe(getViewLifecycleOwner(), this::selectTab);

        addTabs();
        setupTabs();
    }

    /**
     * Uses add, not replace. Each call puts another fragment instance into addresses_frame, so it
     * should run once per view.
     */
    private void addAddressFragment() {
        AddressListFragment addressListFragment = AddressListFragment.newInstance();
        getChildFragmentManager().beginTransaction().add(R.id.addresses_frame, addressListFragment).commit();
    }

    private void addOrdersFragment() {
        OrdersFragment ordersFragment = OrdersFragment.newInstance();
        getChildFragmentManager().beginTransaction().add(R.id.orders_frame, ordersFragment).commit();
    }

    private void addPasswordFragment() {
        ChangePasswordFragment passwordFragment = ChangePasswordFragment.newInstance();
        getChildFragmentManager().beginTransaction().add(R.id.password_frame, passwordFragment).commit();
    }

    private void updateCustomer(Customer customer) {
        binding.setCustomer(customer);
        loadProfileImage(customer);
    }

    /**
     * When the tab is already selected, select() is reported as a reselection, which the listener
     * ignores. A write-back through onTabSelected therefore happens at most once, with the same
     * index. Example: after a rebuild, tab 0 is selected by default and the stored index is 2.
     * Selecting tab 2 calls setSelectedTab(2), the observer calls selectTab(2) again, and that
     * call is only a reselection.
     */
    private void selectTab(Integer item) {
        showTab(item);
        TabLayout.Tab tab = binding.tabLayout.getTabAt(item);
        tab.select();
    }

    public static MyAccountFragment newInstance() {
        return new MyAccountFragment();
    }

    /**
     * A null customer skips the load. The account icon is used both while loading and when the
     * image fails to load.
     */
    private void loadProfileImage(Customer customer) {
        if (customer != null) {
            Glide.with(this)
                    .load(customer.getImageUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_account)
                            .error(R.drawable.ic_account))
                    .into(binding.profileImage);
        }
    }

    /**
     * The order of the addTab calls fixes the positions: 0 is orders, 1 is address, 2 is password.
     */
    private void addTabs() {
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(LocalizationUtil.getString(context, R.string.my_orders)).setIcon(icons[0]));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(LocalizationUtil.getString(context, R.string.address)).setIcon(icons[1]));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(LocalizationUtil.getString(context, R.string.password)).setIcon(icons[2]));

    }

    /**
     * The stored index is applied at the end, so the matching layout shows before the observer's
     * first dispatch.
     */
    private void setupTabs() {
        addOrdersFragment();
        addAddressFragment();
        addPasswordFragment();
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewModel.setSelectedTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Raises the tab strip in its parent's drawing order, so it stays on top of the three
        // layouts it may overlap.
        binding.tabLayout.bringToFront();
        showTab(viewModel.selectedTab.getValue());
    }

    private void showAddressLayout() {
        binding.ordersLayout.setVisibility(View.GONE);
        binding.addressesLayout.setVisibility(View.VISIBLE);
        binding.passwordLayout.setVisibility(View.GONE);
    }

    private void showOrdersLayout() {
        binding.ordersLayout.setVisibility(View.VISIBLE);
        binding.addressesLayout.setVisibility(View.GONE);
        binding.passwordLayout.setVisibility(View.GONE);
    }

    private void showPasswordLayout() {
        binding.ordersLayout.setVisibility(View.GONE);
        binding.addressesLayout.setVisibility(View.GONE);
        binding.passwordLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Indexes other than 0, 1 and 2 leave every layout's visibility as it was.
     */
    private void showTab(Integer index) {
        switch (index) {
            case 0:
                showOrdersLayout();
                break;
            case 1:
                showAddressLayout();
                break;
            case 2:
                showPasswordLayout();
                break;
            default:
                break;
        }
    }
}
