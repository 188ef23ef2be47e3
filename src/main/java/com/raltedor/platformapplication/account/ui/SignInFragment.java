/*
 * Signs a customer in with either a password or a one-time code. The code can be read from an
 * incoming SMS through Play services' SMS User Consent API. onCreate starts listening for a
 * consent SMS and registers the activity-result launcher. onResume registers an
 * SmsBroadcastReceiver, which passes a consent Intent to launchSmsConsent. The user's approval
 * returns to onSmsResult, which puts six digits into the view model. Several view-model LiveData
 * drive the screen. passwordMode switches between requesting a code and entering a password.
 * otpResponse and customerResult control progress and errors. A successful login either returns to
 * checkout or restarts the stack at home. Region flags choose the country list, the toggle's
 * visibility, and which sign-up and forgot-password screens open.
 */
package com.raltedor.platformapplication.account.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.utils.StringUtil;
import com.raltedor.platformapplication.utils.LocalizationUtil;
import com.raltedor.platformapplication.utils.ErrorMessageUtil;
import com.raltedor.platformapplication.base.configurations.Config;
import com.raltedor.platformapplication.base.configurations.ConfigurationFlags;
import com.raltedor.platformapplication.features.dynamicpage.ui.DynamicPageFragment;
import com.raltedor.platformapplication.repository.db.room.entity.Customer;
import com.raltedor.platformapplication.repository.webservice.model.Response;
import com.raltedor.platformapplication.core.ui.BaseFragment;
import com.raltedor.platformapplication.databinding.SignInBinding;
import com.raltedor.platformapplication.view.DialogHelper;
import com.raltedor.platformapplication.viewmodel.SignInViewModel;
import com.raltedor.platformapplication.receivers.SmsBroadcastReceiver;

public class SignInFragment extends BaseFragment {

    private SignInBinding binding;
    private SignInViewModel viewModel;
    ViewModelProvider viewModelFactory;
    /**
     * Set from the arguments in onViewCreated. It decides where a successful login leads.
     */
    private boolean fromCheckout = false;

    DialogHelper alertHelper;
    /**
     * Shared by the code-request flow and the login flow. showProgress overwrites it each time.
     */
    private Dialog progressDialog;
    /**
     * A new receiver is created on every onResume and unregistered in onPause.
     */
    private SmsBroadcastReceiver smsReceiver;
    private SmsRetrieverClient smsRetrieverClient;
    /**
     * Must be registered in onCreate. Activity-result launchers have to be registered before the
     * fragment reaches STARTED.
     */
    private ActivityResultLauncher<Intent> smsConsentLauncher;

    Config config;

    /**
     * A cancelled consent or a missing Intent leaves the code unchanged. So does an SMS with no
     * message body.
     */
    private void onSmsResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {

            // Get SMS message content
            String message = result.getData().getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);

            if (message != null) {
                // StringUtil.extractDigits takes a six-digit code from the approved message text.
                viewModel.setOtp(StringUtil.extractDigits(message, 6));
            }
        }
    }

    /**
     * The flag goes into the fragment arguments under "uri_from_checkout". Arguments are kept when
     * the fragment is recreated, and onViewCreated reads them back.
     */
    public static SignInFragment newInstance(boolean isFromCheckout) {
        SignInFragment signInFragment = new SignInFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("uri_from_checkout", isFromCheckout);
        signInFragment.setArguments(bundle);
        return signInFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only when the fragment is already attached to an activity; otherwise
        // startSmsRetriever does nothing.
        startSmsRetriever();
        smsConsentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSmsResult);
    }

    /**
     * Each call replaces smsReceiver with a fresh instance. onFailure is empty, so a failed
     * retrieval leaves the screen unchanged. Registration is skipped when there is no activity.
     */
    private void registerSmsReceiver() {
        smsReceiver = new SmsBroadcastReceiver();
        smsReceiver.listener = new SmsBroadcastReceiver.Listener() {
            @Override
            public void onSmsReceived(Intent consentIntent) {
                launchSmsConsent(consentIntent);
            }

            @Override
            public void onFailure() {

            }
        };
        if (getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            // Only a sender holding SmsRetriever's permission (Play services) reaches the receiver.
            getActivity().registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_sign_in, container, false);
        return binding.getRoot();
    }

    /**
     * Pairs with the registration in onResume, so the receiver is active only while the fragment
     * is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null && smsReceiver != null)
            getActivity().unregisterReceiver(smsReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerSmsReceiver();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Read before anything else so the login handler sees the right destination.
            fromCheckout = getArguments().getBoolean("uri_from_checkout");
        }
        viewModel = viewModelFactory.get(SignInViewModel.class);
        // Whether customers are fetched after login follows the wishlist setting.
        viewModel.setShouldFetchCustomers(config.isWishlistEnabled());
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        binding.setSignUpClickListener(this::onSignUpClick);
        binding.setForgotPasswordClickListener(this::onForgotClick);
        binding.setLoginModeChangeListener(this::onToggleChanged);
        SpannableString dontHaveAccount = new SpannableString(LocalizationUtil.getString(context, R.string.dont_have_an_acc));
        binding.signUpText.setText(dontHaveAccount);
        viewModel.customerResult.observe(getViewLifecycleOwner(), this::onLoginResponse);
        // The country list and the default country depend on the region flag.
        // resetToDefaultCountry then applies that default.
        binding.countryCodePicker.setCountryPreference(ConfigurationFlags.isSaudiRegion() ? "sa,in" : "in");
        binding.countryCodePicker.setDefaultCountryUsingNameCode(ConfigurationFlags.isSaudiRegion() ? "sa" : "in");
        binding.countryCodePicker.resetToDefaultCountry();
        binding.countryCodePicker.setCcpDialogShowTitle(false);
        // Called once by hand because the listener attached next fires only on later changes. This
        // gives the view model an initial country code.
        onCountryCodeChanged();
        binding.countryCodePicker.setOnCountryChangeListener(this::onCountryCodeChanged);
        if (!ConfigurationFlags.isSaudiRegion())
            binding.loginModeToggle.setVisibility(View.INVISIBLE);
        observeOtpRequested();
        observeOtp();
    }

    private void onCountryCodeChanged() {
        viewModel.setCountryCode(binding.countryCodePicker.getSelectedCountryCode());
    }

    private void observeOtp() {
        // Without OTP enabled, code-request responses are never observed, so no progress or error
        // is shown for them.
        if (viewModel.isOtpEnabled()) {
            viewModel.otpResponse.observe(getViewLifecycleOwner(), this::onOtpResponse);
        }
    }

    private void observeOtpRequested() {
        viewModel.getPasswordMode().observe(getViewLifecycleOwner(), this::onOtpRequestedChanged);
    }

    private void openForgotPassword() {
        setActionBar(true, true);
        // The region flag selects which forgot-password screen opens. Both are pushed under the
        // same tag, "forgotPassword".
        if (ConfigurationFlags.isSaudiRegion()) {
            replaceFragment(ForgotPasswordFragment.newInstance(), "forgotPassword", true);
        } else replaceFragment(DefaultForgotPasswordFragment.newInstance(), "forgotPassword", true);
    }

    private void openSignUp() {
        if (ConfigurationFlags.isSaudiRegion()) {
            // Sign-in is popped before sign-up is pushed, so back from sign-up does not return to
            // this screen.
            popFragmentStack();
            replaceFragment(SaudiSignUpFragment.newInstance(), "signUp", true);
        } else {
            popFragmentStack();
            replaceFragment(SignUpFragment.newInstance(), "signUp", true);
        }
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showProgress(String string) {
        progressDialog = alertHelper.createProgressDialog(context, string);
        progressDialog.show();
    }

    /**
     * On SUCCESS the view model is told a code was requested, and the code field is cleared before
     * the dialog is hidden. ERROR shows a localized version of the error message.
     */
    private void onOtpResponse(Response response) {
        switch (response.status) {
            case LOADING:
                showProgress(LocalizationUtil.getString(context, R.string.request_an_otp));
                break;
            case SUCCESS:
                viewModel.onOtpRequested();
                viewModel.setOtp("");
                hideProgress();
                break;
            case ERROR:
                hideProgress();
                alertHelper.showError(context, ErrorMessageUtil.localize(response.error.getMessage()));
                break;
            default:
                break;
        }
    }

    private void startSmsRetriever() {
        if (getActivity() != null) {
            smsRetrieverClient = SmsRetriever.getClient(getActivity());
            // Passing null as the sender number asks Play services to accept a matching SMS from
            // any sender.
            smsRetrieverClient.startSmsUserConsent(null);
        }
    }

    /**
     * resetState runs first on every switch. true means code mode: the phone number becomes the
     * login id and the password field is hidden. false shows the password field again. The button
     * label changes in each case.
     */
    private void onOtpRequestedChanged(Boolean isRequested) {
        viewModel.resetState();
        if (isRequested) {
            viewModel.setLoginId(viewModel.phoneNumber.getValue());
            binding.passwordLayout.setVisibility(View.GONE);
            viewModel.setButtonText("Request otp");
        } else {
            binding.passwordLayout.setVisibility(View.VISIBLE);
            viewModel.setButtonText("Sign In");
        }
    }

    private void onSignUpClick(View view) {
        openSignUp();
    }

    private void onForgotClick(View view) {
        openForgotPassword();
    }

    /**
     * Both inputs are cleared so text typed for one login mode is not sent in the other.
     * skipPlusPrefix follows the toggle, true for phone login.
     */
    private void onToggleChanged(CompoundButton compoundButton, boolean isPhone) {
        binding.usernameInput.getText().clear();
        binding.passwordInput.getText().clear();
        binding.setIsPhoneLogin(isPhone);
        viewModel.skipPlusPrefix = isPhone;
    }

    /**
     * On SUCCESS from checkout, the bottom navigation is restored and the stack is popped back to
     * checkout. Otherwise response.data is treated as a Customer, a welcome is shown with its
     * name, and the stack restarts at home. On ERROR both inputs are cleared before the error is
     * shown.
     */
    private void onLoginResponse(Response response) {
        switch (response.status) {
            case LOADING:
                showProgress(LocalizationUtil.getString(context, R.string.logging_in));
                break;
            case SUCCESS:
                hideProgress();
                if (fromCheckout) {
                    showDrawerAndBottomNav(2, false);
                    popFragmentStack();
                } else {
                    alertHelper.showSuccess(context, LocalizationUtil.getFormattedString(context, R.string.welcome, ((Customer) response.data).getName()));
                    showDrawerAndBottomNav(1, true);
                    startNewFragmentStack(DynamicPageFragment.newInstance("home", singlePageActivity), "home");
                }
                break;
            case ERROR:
                hideProgress();
                binding.usernameInput.getText().clear();
                binding.passwordInput.getText().clear();
                alertHelper.showError(context, ErrorMessageUtil.localize(response.error.getMessage()));
            default:
                break;
        }
    }

    /**
     * Relies on smsConsentLauncher, which onCreate registers before onResume can deliver a consent
     * Intent here.
     */
    public void launchSmsConsent(Intent consentIntent) {
        // Shows the consent dialog for the retrieved SMS
        smsConsentLauncher.launch(consentIntent);
    }
}
