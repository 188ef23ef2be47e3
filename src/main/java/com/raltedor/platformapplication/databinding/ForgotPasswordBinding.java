/*
 * Finds the forgot-password views. setViewModel ties each text field to its view-model field
 * through bindText and each button to a view-model action.
 */
package com.raltedor.platformapplication.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;
import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.viewmodel.ForgotPasswordViewModel;

/**
 * Binding of layout vision_forgot_password.
 */
public class ForgotPasswordBinding extends ViewDataBinding {
    /**
     * The country code picker is looked up but has no link to the view model in this class.
     */
    public final CountryCodePicker countryCodePicker;
    public final EditText phoneInput;
    public final Button sendOtpButton;
    public final EditText otpInput;
    public final EditText newPasswordInput;
    public final EditText confirmPasswordInput;
    public final Button resetButton;

    public ForgotPasswordBinding(View root) {
        super(root);
        countryCodePicker = root.findViewById(R.id.country_code_picker);
        phoneInput = root.findViewById(R.id.phone_input);
        sendOtpButton = root.findViewById(R.id.send_otp_button);
        otpInput = root.findViewById(R.id.otp_input);
        newPasswordInput = root.findViewById(R.id.new_password_input);
        confirmPasswordInput = root.findViewById(R.id.confirm_password_input);
        resetButton = root.findViewById(R.id.reset_button);
    }

    public void setViewModel(ForgotPasswordViewModel viewModel) {
        bindText(phoneInput, viewModel.phoneNumber);
        bindText(otpInput, viewModel.otp);
        bindText(newPasswordInput, viewModel.newPassword);
        bindText(confirmPasswordInput, viewModel.confirmPassword);
        // Send OTP calls submitOtp and reset calls requestPasswordReset. The view model decides
        // what each does with the typed values.
        sendOtpButton.setOnClickListener(v -> viewModel.submitOtp());
        resetButton.setOnClickListener(v -> viewModel.requestPasswordReset());
    }
}
