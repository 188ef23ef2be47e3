/*
 * Runs the forgot-password screen by inflating a data-bound layout and binding it to a
 * ForgotPasswordViewModel. It turns the view model's OTP and reset responses into progress dialogs
 * and messages. onCreateView must run before onActivityCreated, which needs the binding to attach
 * the view model, the observers and the country picker. viewModelProvider and dialogHelper are
 * left package-visible so ForgotPasswordFragmentMembersInjector can fill them before use. Each
 * response status opens or closes one of two progress dialogs kept in fields.
 */
package com.raltedor.platformapplication.account.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.core.ui.BaseFragment;
import com.raltedor.platformapplication.databinding.ForgotPasswordBinding;
import com.raltedor.platformapplication.repository.webservice.model.Response;
import com.raltedor.platformapplication.viewmodel.ForgotPasswordViewModel;
import com.raltedor.platformapplication.utils.LocalizationUtil;
import com.raltedor.platformapplication.view.DialogHelper;

import org.json.JSONObject;

public class ForgotPasswordFragment extends BaseFragment {
    /**
     * Set by the injector; onActivityCreated reads it to get the view model.
     */
    ViewModelProvider viewModelProvider;
    DialogHelper dialogHelper;
    /**
     * Progress dialog for the reset call; null until the first LOADING reset response.
     */
    private Dialog resetDialog;
    private ForgotPasswordViewModel viewModel;
    /**
     * Progress dialog for the OTP call; null until the first LOADING OTP response.
     */
    private ProgressDialog verifyDialog;
    private ForgotPasswordBinding binding;

    /**
     * LOADING opens a progress dialog and SUCCESS or ERROR closes it. On ERROR, getMessage() is
     * called on the response's error field, so an error response must have it set.
     */
    private void handleOtpResponse(Response<JSONObject> otpResponse) {
        switch (otpResponse.status) {
            case LOADING:
                showVerifyDialog();
                break;
            case SUCCESS:
                dismissVerifyDialog();
                dialogHelper.showMessage(context, getResources().getString(R.string.otp_sent));
                break;
            case ERROR:
                dismissVerifyDialog();
                dialogHelper.showMessage(context, otpResponse.error.getMessage());
                break;
            default:
                break;
        }
    }

    private void handleResetResponse(Response<JSONObject> resetResponse) {
        switch (resetResponse.status) {
            case LOADING:
                showResetDialog(LocalizationUtil.getString(context, R.string.resetting_password));
                break;
            case SUCCESS:
                dismissResetDialog();
                // The action pops the fragment stack, closing this screen once the user acts on
                // the success message.
                dialogHelper.showMessageWithAction(context, getResources().getString(R.string.password_successfully_reset),
                        this::popFragmentStack);
                break;
            case ERROR:
                dismissResetDialog();
                dialogHelper.showMessage(context, resetResponse.error.getMessage());
                break;
            default:
                break;
        }
    }

    /**
     * The null check covers a SUCCESS or ERROR that arrives before any LOADING, and isShowing
     * skips a dialog that is already gone.
     */
    private void dismissVerifyDialog() {
        if (verifyDialog != null && verifyDialog.isShowing())
            verifyDialog.dismiss();
    }

    private void dismissResetDialog() {
        if (resetDialog != null)
            resetDialog.dismiss();
    }


    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    private void showVerifyDialog() {
        verifyDialog = dialogHelper.createProgressDialog(context,
                getResources().getString(R.string.number_verify));
        verifyDialog.show();
    }

    /**
     * Each call creates a new dialog and replaces the stored reference.
     */
    private void showResetDialog(String message) {
        resetDialog = dialogHelper.createProgressDialog(context, message);
        resetDialog.show();
    }


    /**
     * Runs once at setup and again on each picker change, so viewModel.countryCode follows the
     * shown selection.
     */
    private void onCountryChanged() {
        viewModel.countryCode.setValue(binding.countryCodePicker.getSelectedCountryCode());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = viewModelProvider.get(ForgotPasswordViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        // The observers are tied to the view's lifecycle, so they stop when the view is destroyed
        // and are added again when a new view reaches onActivityCreated.
        viewModel.otpResponse.observe(getViewLifecycleOwner(), this::handleOtpResponse);
        viewModel.resetResponse.observe(getViewLifecycleOwner(), this::handleResetResponse);
        // The picker lists the "sa" and "in" codes first, uses "sa" as the default, and is reset
        // to that default before the first read.
        binding.countryCodePicker.setCountryPreference("sa,in");
        binding.countryCodePicker.setDefaultCountryUsingNameCode("sa");
        binding.countryCodePicker.resetToDefaultCountry();
        binding.countryCodePicker.setCcpDialogShowTitle(false);
        // Seeds countryCode with the default before the change listener is attached.
        onCountryChanged();
        binding.countryCodePicker.setOnCountryChangeListener(this::onCountryChanged);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.vision_forgot_password, container, false);
        return binding.getRoot();
    }
}
