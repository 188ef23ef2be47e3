/*
 * Runs the forgot-password screen end to end in the Saudi region, opened from the sign-in screen's
 * link. requestOtp leaves the form holding a valid OTP taken from the backend's map, after
 * checking that an unknown number is refused, and the two tests then submit matching and
 * mismatched passwords.
 */
package com.raltedor.platformapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.account.ui.SignInFragment;
import com.raltedor.platformapplication.databinding.ForgotPasswordBinding;
import com.raltedor.platformapplication.databinding.SignInBinding;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ForgotPasswordFragmentTest extends AppTestBase {

    @Override
    protected void configure(JSONObject data) throws Exception {
        // Set before the backend starts, so the first config the app fetches is already Saudi and
        // the sign-in link leads to this screen.
        data.getJSONObject("config").put("region", "sa");
    }

    private ForgotPasswordBinding open() {
        tapBottom(R.id.nav_account);
        click(new SignInBinding(screen().requireView()).forgotPasswordText);
        return new ForgotPasswordBinding(screen().requireView());
    }

    private ForgotPasswordBinding requestOtp() throws Exception {
        ForgotPasswordBinding binding = open();
        assertEquals("", binding.otpInput.getText().toString());
        // An unregistered number is sent first, so the refusal dialog appears before the valid
        // request is made.
        type(binding.phoneInput, "500000000");
        click(binding.sendOtpButton);
        await(() -> "No customer with this phone number".equals(dialogMessage()));
        type(binding.phoneInput, "501234567");
        click(binding.sendOtpButton);
        await(() -> "OTP sent".equals(dialogMessage()));
        // Only 501234567 was typed, but the backend's suffix match found the stored customer and
        // filed the OTP under that customer's full digits, 966501234567.
        type(binding.otpInput, backend.otps.get("966501234567"));
        return binding;
    }

    @Test
    public void resetWithTheOtpLetsTheCustomerSignInWithTheNewPassword() throws Exception {
        ForgotPasswordBinding binding = requestOtp();
        type(binding.newPasswordInput, "fresh42");
        type(binding.confirmPasswordInput, "fresh42");
        click(binding.resetButton);
        await(() -> "Password successfully reset".equals(dialogMessage()));
        // Button -1 is DialogInterface.BUTTON_POSITIVE; confirming the dialog returns to the
        // sign-in screen.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(-1));
        assertTrue(screen() instanceof SignInFragment);

        SignInBinding signIn = new SignInBinding(screen().requireView());
        // The new password now signs in the same customer, whose name the welcome dialog shows.
        type(signIn.usernameInput, "501234567");
        type(signIn.passwordInput, "fresh42");
        click(signIn.submitButton);
        await(() -> "Welcome, Omar Saleh".equals(dialogMessage()));
    }

    @Test
    public void mismatchedPasswordsShowTheServersError() throws Exception {
        ForgotPasswordBinding binding = requestOtp();
        type(binding.newPasswordInput, "fresh42");
        type(binding.confirmPasswordInput, "fresh43");
        click(binding.resetButton);
        // The expected text is the backend's own refusal message.
        await(() -> "Passwords do not match".equals(dialogMessage()));
    }
}
