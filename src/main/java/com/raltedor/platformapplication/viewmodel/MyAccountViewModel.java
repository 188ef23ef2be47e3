package com.raltedor.platformapplication.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.raltedor.platformapplication.repository.db.room.entity.Customer;
import com.raltedor.platformapplication.repository.db.room.source.AppRepository;

/**
 * The signed-in customer and the selected tab of the my-account screen (0 orders, 1 address, 2
 * password).
 */
public class MyAccountViewModel extends ViewModel {
    public final MutableLiveData<Customer> customer;
    public MutableLiveData<Integer> selectedTab = new MutableLiveData<>(0);

    /**
     * customer is read again each time the screen shows it, since a customer may sign in or out
     * while this view model lives.
     */
    public MyAccountViewModel(AppRepository appRepository) {
        customer = new MutableLiveData<Customer>() {
            @Override
            protected void onActive() {
                setValue(appRepository.getCustomer());
            }
        };
    }

    public void setSelectedTab(int tab) {
        selectedTab.setValue(tab);
    }
}
