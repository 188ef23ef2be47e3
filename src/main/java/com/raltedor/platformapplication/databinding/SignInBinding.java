/*
 * Finds the sign-in views and ties them to SignInViewModel. Text fields write into its fields,
 * visibility and enabled state follow its live values, and clicks call its actions. Listeners for
 * sign-up, forgot password and the login mode toggle come in through separate setters. The
 * username field starts as plain text and switches to a phone keypad through setIsPhoneLogin.
 */
package com.raltedor.platformapplication.databinding;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;
import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.viewmodel.SignInViewModel;

/**
 * Binding of layout activity_sign_in. The OTP field shares the password's value: the OTP is the
 * secret sent in OTP mode.
 */
public class SignInBinding extends ViewDataBinding {
    public final CompoundButton loginModeToggle;
    public final CountryCodePicker countryCodePicker;
    public final EditText usernameInput;
    public final View passwordLayout;
    public final EditText passwordInput;
    public final EditText otpInput;
    public final Button submitButton;
    public final TextView otpLoginText;
    public final TextView passwordLoginText;
    public final TextView forgotPasswordText;
    public final TextView signUpText;

    public SignInBinding(View root) {
        super(root);
        loginModeToggle = root.findViewById(R.id.login_mode_toggle);
        countryCodePicker = root.findViewById(R.id.country_code_picker);
        usernameInput = root.findViewById(R.id.username_input);
        passwordLayout = root.findViewById(R.id.password_layout);
        passwordInput = root.findViewById(R.id.password_input);
        otpInput = root.findViewById(R.id.otp_input);
        submitButton = root.findViewById(R.id.submit_button);
        otpLoginText = root.findViewById(R.id.otp_login_text);
        passwordLoginText = root.findViewById(R.id.password_login_text);
        forgotPasswordText = root.findViewById(R.id.forgot_password_text);
        signUpText = root.findViewById(R.id.sign_up_text);
        // Plain text until the screen says the login is by phone.
        setIsPhoneLogin(false);
    }

    public void setViewModel(SignInViewModel viewModel) {
        bindText(usernameInput, viewModel.phoneNumber);
        bindText(passwordInput, viewModel.password);
        // Both inputs are bound to viewModel.password, so text typed in either one ends up in that
        // single field.
        bindText(otpInput, viewModel.password);
        bindVisible(otpInput, viewModel.otpFieldVisibleLive);
        bindVisible(otpLoginText, viewModel.otpProviderAvailable);
        bindVisible(passwordLoginText, viewModel.passwordLoginEnabled);
        // passwordSignInEnabled decides whether the password-login link can be tapped, and
        // passwordLoginEnabled decides whether it is shown at all.
        observe(viewModel.passwordSignInEnabled, passwordLoginText::setEnabled);
        observe(viewModel.buttonTextLive, submitButton::setText);
        observe(viewModel.submitEnabled, submitButton::setEnabled);
        submitButton.setOnClickListener(v -> viewModel.onSubmit());
        otpLoginText.setOnClickListener(v -> viewModel.setPasswordLoginEnabled(true));
        passwordLoginText.setOnClickListener(v -> viewModel.setPasswordLoginEnabled(false));
    }

    public void setSignUpClickListener(View.OnClickListener listener) {
        signUpText.setOnClickListener(listener);
    }

    public void setForgotPasswordClickListener(View.OnClickListener listener) {
        forgotPasswordText.setOnClickListener(listener);
    }

    public void setLoginModeChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Replaces any earlier listener. Nothing here changes the username input type when the
        // toggle flips, so the listener passed in handles that.
        loginModeToggle.setOnCheckedChangeListener(listener);
    }

    public void setIsPhoneLogin(boolean isPhoneLogin) {
        // TYPE_CLASS_PHONE asks for a phone keypad and TYPE_CLASS_TEXT for a normal keyboard.
        // Setting the type replaces the whole value, so any variation flags from the layout, such
        // as a password or email variation, are dropped.
        usernameInput.setInputType(isPhoneLogin ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT);
    }
}
