/*
 * Drives a sign-in screen that logs in with a phone number and either a password or an OTP.
 * buttonText doubles as the mode: "Sign In" and "Submit otp" both sign in, "Request otp" sends an
 * OTP, and a successful requestOtp switches the text to "Submit otp". Several flags derive from
 * that text and from passwordLoginEnabled: submitEnabled through SubmitStateMediator,
 * otpProviderAvailable from OTP field visibility, and passwordSignInEnabled from otpEnabled.
 * Config's authentication providers decide what is offered. signIn formats the phone and calls
 * AppRepository.login in a background task, and after a non-null customer it fetches config and,
 * if asked, customers.
 */
package com.raltedor.platformapplication.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.raltedor.platformapplication.base.configurations.Config;
import com.raltedor.platformapplication.base.configurations.ConfigurationFlags;
import com.raltedor.platformapplication.common.async.task.CallbackTask;
import com.raltedor.platformapplication.common.async.task.TaskRunner;
import com.raltedor.platformapplication.repository.db.room.entity.Customer;
import com.raltedor.platformapplication.repository.db.room.source.AppRepository;
import com.raltedor.platformapplication.repository.db.room.source.ConfigRepository;
import com.raltedor.platformapplication.repository.db.room.source.CustomerRepository;
import com.raltedor.platformapplication.repository.webservice.model.Response;
import com.raltedor.platformapplication.util.event.SingleLiveEvent;

import java.util.List;

import org.json.JSONObject;

public class SignInViewModel extends ViewModel {
    /**
     * Starts true and is recomputed by updateOtpEnabled; its read-only view otpEnabledLive feeds
     * passwordSignInEnabled.
     */
    private final MutableLiveData<Boolean> otpEnabled;
    /**
     * Starts as "Sign In"; its text decides what onSubmit does.
     */
    private MutableLiveData<String> buttonText;
    public LiveData<String> buttonTextLive;
    public MutableLiveData<String> phoneNumber = new MutableLiveData<>();
    public MutableLiveData<String> password = new MutableLiveData<>();
    /**
     * Created during field initialization, so phoneNumber and password, declared just above,
     * already exist when it subscribes to them.
     */
    public MutableLiveData<Boolean> submitEnabled = new SubmitStateMediator(phoneNumber, password);
    public LiveData<Boolean> otpEnabledLive;
    /**
     * Starts false; updateOtpFieldVisibility sets it true only while the button reads "Submit
     * otp", and resetState sets it back to false.
     */
    private final MutableLiveData<Boolean> otpFieldVisible;
    public LiveData<Boolean> otpFieldVisibleLive;
    /**
     * Passed as login's third argument; it is forced to true whenever Config has a provider list
     * without "PASSWORD".
     */
    public final MutableLiveData<Boolean> passwordLoginEnabled = new MutableLiveData<>(false);
    public SingleLiveEvent<Response<Customer>> customerResult = new SingleLiveEvent<>();
    /**
     * When true and the number format is not local, signIn prepends the country code without a
     * "+".
     */
    public boolean skipPlusPrefix = false;
    public MutableLiveData<Response<String>> otpResponse = new MutableLiveData<>();
    public MediatorLiveData<Boolean> otpProviderAvailable = new MediatorLiveData<>();
    public MediatorLiveData<Boolean> passwordSignInEnabled = new MediatorLiveData<>();
    /**
     * The same object as passwordLoginEnabled, exposed read-only through getPasswordMode.
     */
    private final LiveData<Boolean> passwordMode;
    private AppRepository authRepository;
    private final MutableLiveData<String> countryCode = new MutableLiveData<>();

    /**
     * Set through setShouldFetchCustomers and read only after a successful sign-in.
     */
    private boolean shouldFetchCustomers;
    private ConfigRepository configRepository;
    private CustomerRepository customerRepository;
    private Config config;

    public SignInViewModel(AppRepository authRepository,
                           ConfigRepository configRepository,
                           CustomerRepository customerRepository,
                           Config config) {
        passwordMode = passwordLoginEnabled;
        buttonText = new MutableLiveData<>("Sign In");
        buttonTextLive = buttonText;
        otpEnabled = new MutableLiveData<>(true);
        otpEnabledLive = otpEnabled;
        otpFieldVisible = new MutableLiveData<>(false);
        otpFieldVisibleLive = otpFieldVisible;
        this.authRepository = authRepository;
        this.configRepository = configRepository;
        this.customerRepository = customerRepository;
        // submitEnabled stays false until the phone or password changes.
        submitEnabled.setValue(false);
        this.config = config;
        // A MediatorLiveData listens to its sources only while it has active observers, so these
        // callbacks run only while something observes the mediators.
        otpProviderAvailable.addSource(otpFieldVisibleLive, this::updateOtpProviderState);
        passwordSignInEnabled.addSource(otpEnabledLive, this::updateSignInEnabled);
        // A provider list without "PASSWORD" turns the flag on at once; a null list counts as
        // having a password provider, so nothing changes.
        if (!hasPasswordProvider())
            setPasswordLoginEnabled(true);

    }

    /**
     * While the OTP field is hidden, this posts whether Config lists "OTP"; while the field is
     * shown, it posts false.
     */
    private void updateOtpProviderState(Boolean otpFieldVisibility) {
        if (!otpFieldVisibility)
            otpProviderAvailable.postValue(hasOtpProvider());
        else
            otpProviderAvailable.postValue(false);

    }

    /**
     * With otpEnabled false, the result is false. With it true, password-login mode gives true,
     * and otherwise the result follows hasPasswordProvider. Example: otpEnabled true, the flag off
     * and providers ["OTP"] give false.
     */
    private void updateSignInEnabled(Boolean aBoolean) {
        if (aBoolean) {
            if (isPasswordLogin())
                passwordSignInEnabled.postValue(true);
            else
                passwordSignInEnabled.postValue(hasPasswordProvider());
        } else
            passwordSignInEnabled.postValue(false);
    }

    private JSONObject fetchConfig() throws Exception {
        return configRepository.fetchConfig();
    }

    private List fetchCustomers() throws Exception {

        return customerRepository.fetchCustomers();
    }

    private String sendOtp(String phone) throws Exception {
        return authRepository.sendOtp(phone);
    }

    /**
     * The fetched customers are not read anywhere in this class.
     */
    private void loadCustomers() {
        new TaskRunner<>(this::fetchCustomers)
                .run();
    }

    /**
     * The fetched config is not read anywhere in this class.
     */
    private void loadConfig() {
        new TaskRunner<>(this::fetchConfig)
                .run();
    }

    private void postCustomerResponse(Response<Customer> response) {
        customerResult.postValue(response);
    }

    private boolean isPasswordLogin() {
        return passwordLoginEnabled.getValue() != null && passwordLoginEnabled.getValue();
    }

    /**
     * Outside password-login mode, with both values set, submit needs both non-empty. In
     * password-login mode only one value counts: the phone before an OTP is sent, and the
     * password, which holds the OTP, once the button reads "Submit otp". Any other case, such as a
     * null phone outside that mode, disables submit. Example: mode on, button "Sign In" and phone
     * "5012" give true even with an empty password.
     */
    private void updateSubmitEnabled() {
        if (phoneNumber.getValue() == null || password.getValue() == null || isPasswordLogin()) {
            if (phoneNumber.getValue() != null && isPasswordLogin() && !isSubmitOtpState()) {
                submitEnabled.setValue(!phoneNumber.getValue().isEmpty());
            } else if (password.getValue() != null && isPasswordLogin() && isSubmitOtpState()) {
                submitEnabled.setValue(!password.getValue().isEmpty());
            } else
                submitEnabled.setValue(false);
        } else
            submitEnabled.setValue(!phoneNumber.getValue().isEmpty() && !password.getValue().isEmpty());
    }

    private Customer authenticate(String phoneNumber) throws Exception {
        // The password field carries either the typed password or the OTP stored by setOtp.
        return authRepository.login(phoneNumber, password.getValue(), isPasswordLogin());
    }

    public void requestOtp() {
        String number = phoneNumber.getValue();
        if (number == null)
            return;
        // Unlike signIn, no "+" is ever added. For example, "0501234567" with code "966" becomes
        // "966501234567"; with no country code set, it becomes "501234567".
        String ccCodeStr = countryCode.getValue();
        String ccCode = ccCodeStr == null ? "" : ccCodeStr;
        if (number.startsWith("0"))
            number = number.substring(1);
        String finalNumber = ccCode.concat(number);

        otpResponse.postValue(Response.loading());
        new CallbackTask<String>(() -> sendOtp(finalNumber)) {
            @Override
            public void onError(Throwable errorOrException) {
                otpResponse.postValue(Response.error(errorOrException));
            }

            @Override
            public void onSuccess(String response) {
                // The new text sends onSubmit to signIn, and it is what isSubmitOtpState and
                // updateOtpEnabled test.
                buttonText.setValue("Submit otp");
                otpResponse.postValue(Response.success(response));
                // setValue above is synchronous, so isSubmitOtpState already sees "Submit otp"
                // here.
                updateOtpEnabled();
            }
        }.execute();
    }

    public void setButtonText(String text) {
        buttonText.postValue(text);
    }

    /**
     * A null number becomes an empty string, so updateSubmitEnabled treats it as empty rather than
     * missing.
     */
    public void setPhoneNumber(String number) {
        if (number == null)
            phoneNumber.postValue("");
        else
            phoneNumber.postValue(number);
    }

    /**
     * A null provider list means OTP is not offered.
     */
    public boolean hasOtpProvider() {
        return config.getAuthenticationProviders() != null
                && config.getAuthenticationProviders().contains("OTP");
    }

    /**
     * A null provider list counts as password sign-in being available, the opposite default to
     * hasOtpProvider.
     */
    public boolean hasPasswordProvider() {
        return config.getAuthenticationProviders() == null || config.getAuthenticationProviders()
                .contains("PASSWORD");
    }

    public void setShouldFetchCustomers(boolean shouldFetch) {
        shouldFetchCustomers = shouldFetch;
    }

    /**
     * Any other text, or a null one, does nothing.
     */
    public void onSubmit() {
        String text = buttonText.getValue();
        if (text == null)
            return;
        switch (text) {
            case "Sign In":
            case "Submit otp":
                signIn();
                break;
            case "Request otp":
                requestOtp();
                break;
            default:
                break;
        }
    }

    /**
     * Without a password provider, the requested value is ignored and the flag is posted as true.
     */
    public void setPasswordLoginEnabled(boolean enabled) {
        if (!hasPasswordProvider()) {
            passwordLoginEnabled.postValue(true);
            return;
        }
        passwordLoginEnabled.postValue(enabled);
    }

    /**
     * postValue applies the code only when the main thread handles it, so a requestOtp or signIn
     * called right after may read the previous code.
     */
    public void setCountryCode(String codeStr) {
        countryCode.postValue(codeStr);
    }

    public void updateOtpEnabled() {
        // A missing LiveData or a null value counts as off. With the mode off, otpEnabled is
        // always true; with it on, otpEnabled is true only while the button reads "Submit otp".
        boolean isPasswordMode = getPasswordMode() != null && getPasswordMode().getValue() != null && getPasswordMode().getValue();
        if (isPasswordMode)
            otpEnabled.setValue(isSubmitOtpState());
        else
            otpEnabled.setValue(true);
    }

    public void updateOtpFieldVisibility() {
        // Visible exactly when the button reads "Submit otp"; the value is posted, so it applies
        // later on the main thread.
        otpFieldVisible.postValue(isSubmitOtpState());
    }

    public LiveData<String> getButtonTextLive() {
        return buttonTextLive;
    }

    public LiveData<Boolean> getPasswordMode() {
        return passwordMode;
    }

    public void setPassword(String pass) {
        password.postValue(pass);
    }

    /**
     * One leading zero is dropped. Local format and skipPlusPrefix prepend the bare code, otherwise
     * "+" and the code. For example, "0987" with "91" gives "91987" or "+91987".
     */
    public void signIn() {
        postCustomerResponse(Response.loading());
        String ccCodeStr = countryCode.getValue();
        String ccCode = ccCodeStr == null ? "" : ccCodeStr;
        String number = phoneNumber.getValue();
        if (number != null && number.startsWith("0"))
            number = number.substring(1);
        // local number format sends the country code without a leading "+"
        if (ConfigurationFlags.isLocalNumberFormat())
            number = ccCode.concat(number);
        else {
            if (!skipPlusPrefix)
                number = "+".concat(ccCode.concat(number));
            else
                number = ccCode.concat(number);
        }
        // Copied into a new local because number is reassigned above and the lambda needs an
        // effectively final value.
        String finalNumber = number;
        new CallbackTask<Customer>(() -> authenticate(finalNumber)) {

            @Override
            public void onError(Throwable errorOrException) {
                postCustomerResponse(Response.error(errorOrException));
            }

            @Override
            public void onSuccess(Customer response) {
                // A null customer posts nothing further, so observers keep the loading response.
                if (response != null) {
                    // Both fetches are started before the success response is posted.
                    loadConfig();
                    if (shouldFetchCustomers)
                        loadCustomers();
                    postCustomerResponse(Response.success(response));
                }

            }
        }.execute();

    }

    /**
     * The OTP is sent as the secret that authenticate passes on, so it lives in password.
     */
    public void setOtp(String otp) {
        setPassword(otp);
    }

    public boolean isOtpEnabled() {
        // A null value counts as false.
        return Boolean.TRUE.equals(otpEnabled.getValue());
    }

    /**
     * An OTP was sent: the field for it is shown.
     */
    public void onOtpRequested() {
        updateOtpFieldVisibility();
    }

    /**
     * Hides the OTP field and clears the secret typed so far.
     */
    public void resetState() {
        otpFieldVisible.setValue(false);
        setPassword("");
    }

    public void setLoginId(String loginId) {
        setPhoneNumber(loginId);
    }

    public boolean isSubmitOtpState() {
        // Case-insensitive, so "SUBMIT OTP" set through setButtonText also counts.
        return buttonText.getValue() != null && buttonText.getValue().equalsIgnoreCase("Submit otp");
    }

    /**
     * An inner class so its callbacks can reach the view model's updateSubmitEnabled. Both sources
     * trigger the same recomputation, which ignores the changed value and rereads all state.
     */
    class SubmitStateMediator extends MediatorLiveData<Boolean> {

        SubmitStateMediator(LiveData<String> phoneNumber, LiveData<String> password) {
            addSource(phoneNumber, this::onPhoneNumberChanged);
            addSource(password, this::onPasswordChanged);
        }

        private void onPasswordChanged(String s) {
            updateSubmitEnabled();
        }

        private void onPhoneNumberChanged(String s) {
            updateSubmitEnabled();
        }
    }
}
