/*
 * Holds the state behind the account screen: a fixed menu of account actions, the current
 * customer, and a user name loaded in the background. Work is delegated to AppRepository,
 * ProfileRepository and PreferenceRepository. Language changes and logout go straight to the
 * repositories, and setLanguage also wipes stored preferences and the profile. loadUserName
 * reports progress through profileNameResponse as loading and then success or error, so observers
 * should handle all three states.
 */
package com.raltedor.platformapplication.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.common.async.task.CallbackTask;
import com.raltedor.platformapplication.model.AccountMenuItem;
import com.raltedor.platformapplication.repository.db.room.entity.Customer;
import com.raltedor.platformapplication.repository.db.room.source.AppRepository;
import com.raltedor.platformapplication.repository.db.room.source.PreferenceRepository;
import com.raltedor.platformapplication.repository.db.room.source.ProfileRepository;
import com.raltedor.platformapplication.repository.webservice.model.Response;
import com.raltedor.platformapplication.account.ui.AccountFragment;
import com.raltedor.platformapplication.util.event.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class AccountViewModel extends ViewModel {
    /**
     * Filled once in the constructor with eight items, each pairing an icon, a label and a key
     * string.
     */
    public List<AccountMenuItem> accountMenuItems;
    public SingleLiveEvent<Response<String>> profileNameResponse = new SingleLiveEvent<>();
    private Application application;
    private AppRepository appRepository;
    private ProfileRepository profileRepository;
    private PreferenceRepository preferenceRepository;
    /**
     * Holds no value until refreshCustomer runs.
     */
    public MutableLiveData<Customer> customer;

    public AccountViewModel(Application application,
                            AppRepository appRepository,
                            ProfileRepository profileRepository,
                            PreferenceRepository preferenceRepository) {

        this.application = application;
        this.appRepository = appRepository;
        this.profileRepository = profileRepository;
        this.preferenceRepository = preferenceRepository;
        accountMenuItems = new ArrayList<>();
        customer = new MutableLiveData<>();
        accountMenuItems.add(new AccountMenuItem(R.drawable.ic_rewards, R.string.tamimi_rewards, "TAMIMI_REWARDS"));
        accountMenuItems.add(new AccountMenuItem(R.drawable.tm_my_orders, R.string.my_orders, "MY_ORDERS"));
        accountMenuItems.add(new AccountMenuItem(R.drawable.tm_wallet, R.string.my_wallet, "MY_WALLET"));
        accountMenuItems.add(new AccountMenuItem(R.drawable.tm_change_password, R.string.change_password, "PASSWORD"));
        accountMenuItems.add(new AccountMenuItem(R.drawable.tm_contact_us, R.string.contact_us, "CONTACT_US"));
        accountMenuItems.add(new AccountMenuItem(R.drawable.tm_language, R.string.language, "LANGUAGE"));
        accountMenuItems.add(new AccountMenuItem(R.drawable.tm_logout, R.string.logout, "LOG_OUT"));
        accountMenuItems.add(new AccountMenuItem(R.drawable.tm_my_products, R.string.my_products, "MY_PRODUCTS"));
    }

    /**
     * Called by setLanguage after the new language has been handed to AppRepository.
     */
    private void clearSession() {
        preferenceRepository.clearPreferences();
        profileRepository.clearProfile();
    }

    private String fetchUserName() throws Exception {
        return appRepository.getUserName();
    }

    public void setLanguage(AccountFragment.Language language) {
        appRepository.setLanguage(language);
        clearSession();
    }

    public void logout() {
        appRepository.logout();
        appRepository.clearData();
    }

    public void refreshCustomer() {
        // setValue must be called on the main thread; the customer is read synchronously from
        // AppRepository.
        customer.setValue(appRepository.getCustomer());
    }

    public void loadUserName() {
        profileNameResponse.postValue(Response.loading());
        // Results are sent with postValue, so they reach observers on the main thread whichever
        // thread runs onSuccess or onError.
        new CallbackTask<String>(this::fetchUserName) {

            @Override
            public void onError(Throwable errorOrException) {
                profileNameResponse.postValue(Response.error(errorOrException));
            }

            @Override
            public void onSuccess(String response) {
                profileNameResponse.postValue(Response.success(response));
            }
        }.execute();
    }
}
