/*
 * Drives the sign-in screen through SignInBinding and the activity-scoped SignInViewModel against
 * ShopBackend: password and OTP login, the SMS consent broadcast, the links of each region, and
 * the submit rule and phone formats. The last test works on view models directly and swaps in a
 * recording AppRepository to see the exact phone string that signIn and requestOtp hand on.
 */
package com.raltedor.platformapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.account.ui.DefaultForgotPasswordFragment;
import com.raltedor.platformapplication.account.ui.ForgotPasswordFragment;
import com.raltedor.platformapplication.account.ui.SaudiSignUpFragment;
import com.raltedor.platformapplication.account.ui.SignUpFragment;
import com.raltedor.platformapplication.databinding.SignInBinding;
import com.raltedor.platformapplication.features.dynamicpage.ui.DynamicPageFragment;
import com.raltedor.platformapplication.repository.db.room.entity.Customer;
import com.raltedor.platformapplication.repository.db.room.source.AppRepository;
import com.raltedor.platformapplication.viewmodel.SignInViewModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class SignInFragmentTest extends AppTestBase {

    private SignInBinding open() {
        tapBottom(R.id.nav_account);
        return new SignInBinding(screen().requireView());
    }

    /**
     * Activity-scoped, so the tests can read values the screen has put into the model.
     */
    private SignInViewModel viewModel() {
        return new ViewModelProvider(activity, app.viewModelFactory).get(SignInViewModel.class);
    }

    @Test
    public void passwordLoginWelcomesTheCustomerAndGoesHome() throws Exception {
        SignInBinding binding = open();
        assertFalse(binding.submitButton.isEnabled());
        type(binding.usernameInput, "9876543210");
        type(binding.passwordInput, "secret1");
        // Changed after startup fetched the config, so app.config can only turn false if signing
        // in fetches the config again, which the final await checks.
        data.getJSONObject("config").put("wishlistEnabled", false);
        click(binding.submitButton);
        await(() -> "Welcome, Asha Rao".equals(dialogMessage()));
        assertTrue(screen() instanceof DynamicPageFragment);
        await(() -> !app.config.isWishlistEnabled());
    }

    @Test
    public void wrongPasswordClearsTheInputsAndShowsTheServersMessage() throws Exception {
        SignInBinding binding = open();
        type(binding.usernameInput, "9876543210");
        type(binding.passwordInput, "wrong");
        click(binding.submitButton);
        await(() -> "Invalid phone number or password".equals(dialogMessage()));
        assertEquals("", binding.usernameInput.getText().toString());
        assertEquals("", binding.passwordInput.getText().toString());
    }

    @Test
    public void otpIsRequestedThenSignsIn() throws Exception {
        SignInBinding binding = open();
        // The OTP link hides the password field and relabels submit before any request is made.
        click(binding.otpLoginText);
        assertEquals(View.GONE, binding.passwordLayout.getVisibility());
        assertEquals("Request otp", binding.submitButton.getText().toString());
        type(binding.usernameInput, "9876543210");
        click(binding.submitButton);
        // The OTP field appears only after the backend has answered the request, so the test waits
        // for it.
        await(() -> binding.otpInput.getVisibility() == View.VISIBLE);
        assertEquals("Submit otp", binding.submitButton.getText().toString());
        assertFalse(binding.submitButton.isEnabled());
        // Only 9876543210 was typed, but the OTP is filed under the stored phone's full digits,
        // 919876543210.
        type(binding.otpInput, backend.otps.get("919876543210"));
        click(binding.submitButton);
        await(() -> "Welcome, Asha Rao".equals(dialogMessage()));
    }

    @Test
    public void consentedSmsBecomesTheOtp() throws Exception {
        open();
        Intent consent = new Intent("consent");
        Intent retrieved = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent);
        activity.sendBroadcast(retrieved);
        idle();
        // Without SmsRetriever.SEND_PERMISSION the broadcast starts nothing; only the permitted
        // one below launches the consent intent for a result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        activity.sendBroadcast(retrieved, SmsRetriever.SEND_PERMISSION);
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("consent", started.intent.getAction());
        // The reply carries the SMS text; from "Your code is 123456. Valid 10 min" the model's
        // password becomes 123456.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code is 123456. Valid 10 min"));
        idle();
        assertEquals("123456", viewModel().password.getValue());
    }

    @Test
    public void linksOpenTheScreensOfEachRegion() throws Exception {
        SignInBinding binding = open();
        // The data file's config is not Saudi, and there the login-mode toggle is INVISIBLE.
        assertEquals(View.INVISIBLE, binding.loginModeToggle.getVisibility());
        click(binding.signUpText);
        // assertSame on the class, so a subclass of SignUpFragment would fail here.
        assertSame(SignUpFragment.class, screen().getClass());
        binding = open();
        click(binding.forgotPasswordText);
        assertTrue(screen() instanceof DefaultForgotPasswordFragment);

        // After the backend's region becomes sa and is fetched again, the reopened screen
        // preselects country code 966.
        setConfig("region", "sa");
        binding = open();
        assertEquals("966", binding.countryCodePicker.getSelectedCountryCode());
        type(binding.usernameInput, "501234567");
        type(binding.passwordInput, "x");
        // Switching login mode clears both inputs and sets skipPlusPrefix on the shared model.
        click(binding.loginModeToggle);
        assertEquals("", binding.usernameInput.getText().toString());
        assertEquals("", binding.passwordInput.getText().toString());
        assertTrue(viewModel().skipPlusPrefix);
        click(binding.forgotPasswordText);
        // In the Saudi region the link opens ForgotPasswordFragment itself, not
        // DefaultForgotPasswordFragment.
        assertSame(ForgotPasswordFragment.class, screen().getClass());
        binding = open();
        click(binding.signUpText);
        assertTrue(screen() instanceof SaudiSignUpFragment);
    }

    @Test
    public void submitRuleAndNumberFormats() throws Exception {
        SignInViewModel viewModel = viewModel();
        // An observer makes submitEnabled active; a derived LiveData such as a MediatorLiveData
        // follows its sources only while it has an active observer.
        viewModel.submitEnabled.observeForever(enabled -> { });
        viewModel.setPhoneNumber("0987");
        idle();
        // A phone alone leaves submit off, a password turns it on, and with password login
        // enabled, clearing the password keeps it on.
        assertFalse(viewModel.submitEnabled.getValue());
        viewModel.setPassword("pw");
        idle();
        assertTrue(viewModel.submitEnabled.getValue());
        viewModel.setPasswordLoginEnabled(true);
        viewModel.setPassword("");
        idle();
        assertTrue(viewModel.submitEnabled.getValue());

        String[] sent = new String[1];
        // Records the phone passed to login or sendOtp and returns at once, so no request reaches
        // the backend; the other constructor arguments are null.
        AppRepository recorder = new AppRepository(app, null, null, null, app.config) {
            @Override
            public Customer login(String phone, String secret, boolean isOtp) {
                sent[0] = phone;
                return null;
            }

            @Override
            public String sendOtp(String phone) {
                sent[0] = phone;
                return "sent";
            }
        };
        SignInViewModel formats = new SignInViewModel(recorder, app.configRepository, null, app.config);
        formats.setCountryCode("91");
        formats.setPhoneNumber("0987");
        idle();
        // Trace for code 91 and number 0987: signIn drops the leading zero and adds a plus, giving
        // +91987; skipPlusPrefix drops the plus; from i == 2 on, localNumberFormat stays on, so
        // signIn and then requestOtp both send 91987.
        String[] expected = {"+91987", "91987", "91987", "91987"};
        for (int i = 0; i < expected.length; i++) {
            formats.skipPlusPrefix = i == 1;
            if (i == 2)
                setConfig("localNumberFormat", true);
            // Cleared before each call so the await waits for this call's phone, not the previous
            // one.
            sent[0] = null;
            if (i == 3)
                formats.requestOtp();
            else
                formats.signIn();
            // Waits instead of asserting at once, so a call made off the test thread has time to
            // record.
            await(() -> sent[0] != null);
            assertEquals(expected[i], sent[0]);
        }
    }
}
