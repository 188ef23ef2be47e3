/*
 * Finds the sign-up views and binds the name, phone and address fields to AddressViewModel through
 * bindText. The country code picker, address search, custom fields list and sign-up button are
 * only looked up here. The sign-in link takes its listener from outside.
 */
package com.raltedor.platformapplication.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hbb20.CountryCodePicker;
import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.viewmodel.AddressViewModel;

/**
 * Binding of layout activity_signup.
 */
public class SignUpBinding extends ViewDataBinding {
    public final EditText nameInput;
    public final CountryCodePicker countryCodePicker;
    public final EditText phoneInput;
    public final EditText flatNumberInput;
    public final EditText landmarkInput;
    public final AutoCompleteTextView addressSearchInput;
    public final EditText addressInput;
    public final EditText postalCodeInput;
    public final EditText cityInput;
    public final RecyclerView customFieldsList;
    public final Button signUpButton;
    public final TextView signInText;

    public SignUpBinding(View root) {
        super(root);
        nameInput = root.findViewById(R.id.name_input);
        countryCodePicker = root.findViewById(R.id.country_code_picker);
        phoneInput = root.findViewById(R.id.phone_input);
        flatNumberInput = root.findViewById(R.id.flat_number_input);
        landmarkInput = root.findViewById(R.id.landmark_input);
        // An AutoCompleteTextView shows suggestions from whatever adapter is set on it, and this
        // class sets none.
        addressSearchInput = root.findViewById(R.id.address_search_input);
        addressInput = root.findViewById(R.id.address_input);
        postalCodeInput = root.findViewById(R.id.postal_code_input);
        cityInput = root.findViewById(R.id.city_input);
        customFieldsList = root.findViewById(R.id.custom_fields_list);
        signUpButton = root.findViewById(R.id.sign_up_button);
        signInText = root.findViewById(R.id.sign_in_text);
    }

    public void setViewModel(AddressViewModel viewModel) {
        // Each input pairs with the view-model field of the same meaning. The search box is not
        // among them, so text typed there does not reach the view model through this binding.
        bindText(nameInput, viewModel.name);
        bindText(phoneInput, viewModel.phoneNumber);
        bindText(flatNumberInput, viewModel.flatNumber);
        bindText(landmarkInput, viewModel.landmark);
        bindText(addressInput, viewModel.address);
        bindText(postalCodeInput, viewModel.postalCode);
        bindText(cityInput, viewModel.city);
    }

    public void setSignInClickListener(View.OnClickListener listener) {
        signInText.setOnClickListener(listener);
    }
}
