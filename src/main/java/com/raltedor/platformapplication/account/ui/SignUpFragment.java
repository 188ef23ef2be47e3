/*
 * Registers a new customer through a form whose state lives in AddressViewModel. That state
 * includes optional custom fields, a dial code from the country picker, and a place chosen from
 * address autocomplete. Pressing sign up copies any custom field values into the view model and
 * then calls saveAddress. createResponse then drives a progress dialog, an error message, or a
 * success message whose callback returns to sign-in. The sign-in link text is colored from a
 * character offset onward using the primary color from resourceProvider.
 */
package com.raltedor.platformapplication.account.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.utils.ResourceProvider;
import com.raltedor.platformapplication.utils.LocalizationUtil;
import com.raltedor.platformapplication.utils.ErrorMessageUtil;
import com.raltedor.platformapplication.utils.PlacesHelper;
import com.raltedor.platformapplication.repository.webservice.model.Response;
import com.raltedor.platformapplication.core.ui.BaseFragment;
import com.raltedor.platformapplication.databinding.SignUpBinding;
import com.raltedor.platformapplication.view.DialogHelper;
import com.raltedor.platformapplication.viewmodel.AddressViewModel;
import com.raltedor.platformapplication.modules.address.ui.PlacesAutoCompleteAdapter;

public class SignUpFragment extends BaseFragment {
    private SignUpBinding binding;
    /**
     * Created only when the view model has custom fields. The sign-up click checks the same
     * condition before reading from it.
     */
    CustomFieldsAdapter customFieldsAdapter;
    private AddressViewModel viewModel;
    ViewModelProvider viewModelFactory;
    ResourceProvider resourceProvider;
    private PlacesAutoCompleteAdapter placesAdapter;
    private ProgressDialog progressDialog;

    DialogHelper alertHelper;

    public static SignUpFragment newInstance() {
        return new SignUpFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_signup, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = viewModelFactory.get(AddressViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        if (viewModel.getCustomFields() != null) {
            setupCustomFields();
        }
        // Places is set up with the region code before setupAddressSearch builds the autocomplete
        // adapter.
        PlacesHelper.init(getActivity(), viewModel.getRegionCode());
        binding.setSignInClickListener(v -> navigateToSignIn());
        binding.signUpButton.setOnClickListener(v -> {
            // Custom field values are copied into the view model before saveAddress, so the saved
            // data includes what was typed.
            if (viewModel.getCustomFields() != null)
                viewModel.setCustomFields(customFieldsAdapter.getFields());
            viewModel.saveAddress();
        });
        Spannable spannable = new SpannableString(LocalizationUtil.getString(context, R.string.already_have_an_account_sign_in));
        // The colored span runs from character 25 to the end of the localized string. setSpan
        // rejects a start beyond the text length, so every translation must be at least 25
        // characters long.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(resourceProvider.getPrimaryColor())), 25, LocalizationUtil.getString(context, R.string.already_have_an_account_sign_in).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.signInText.setText(spannable);
        // Sets the initial dial code by hand, because the listener attached below fires only when
        // the country changes.
        onCountryCodeChanged();
        binding.countryCodePicker.setCcpDialogShowTitle(false);
        binding.countryCodePicker.setOnCountryChangeListener(this::onCountryCodeChanged);
        setupAddressSearch();
        viewModel.createResponse.observe(getViewLifecycleOwner(), this::onSignUpResponse);

    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The success message's callback is navigateToSignIn, so the form is left only after the user
     * dismisses that message.
     */
    private void onSignUpResponse(Response response) {
        switch (response.status) {
            case LOADING:
                showProgress();
                break;
            case SUCCESS:
                hideProgress();
                alertHelper.showMessage(context, LocalizationUtil.getString(context, R.string.signup_success), this::navigateToSignIn);
                break;
            case ERROR:
                hideProgress();
                alertHelper.showError(context, ErrorMessageUtil.localize(response.error.getMessage()));
                break;
            default:
                break;
        }
    }

    private void setupCustomFields() {
        customFieldsAdapter = new CustomFieldsAdapter();
        binding.customFieldsList.setAdapter(customFieldsAdapter);
        customFieldsAdapter.setFields(viewModel.getCustomFields());
    }

    private void showProgress() {
        // A new dialog is created on each LOADING status, replacing the previous reference.
        progressDialog = alertHelper.createProgressDialog(context, LocalizationUtil.getString(context, R.string.signing_up_loader));
        progressDialog.show();
    }

    private void onCountryCodeChanged() {
        viewModel.dialCode = binding.countryCodePicker.getSelectedCountryCode();
    }

    /**
     * With a threshold of 3, suggestions appear only after three characters are typed. A chosen
     * suggestion goes through PlacesHelper to viewModel.selectPlace.
     */
    public void setupAddressSearch() {
        placesAdapter = new PlacesAutoCompleteAdapter(context, android.R.layout.simple_list_item_1, null, null);
        AdapterView.OnItemClickListener addressMenuItemClickListener = PlacesHelper.getItemClickListener(placesAdapter, viewModel::selectPlace);
        binding.addressSearchInput.setThreshold(3);
        binding.addressSearchInput.setOnItemClickListener(addressMenuItemClickListener);
        binding.addressSearchInput.setAdapter(placesAdapter);
    }

    /**
     * Sign-up is popped before sign-in is pushed, so back does not return to this form. Sign-in
     * opens with the checkout flag false, so its successful login leads home.
     */
    public void navigateToSignIn() {
        popFragmentStack();
        replaceFragment(SignInFragment.newInstance(false), "signIn", true);
    }
}
