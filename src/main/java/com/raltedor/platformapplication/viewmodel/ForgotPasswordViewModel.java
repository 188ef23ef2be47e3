/*
 * Holds the forgot-password form and runs two background calls through AppRepository: OTP
 * verification and password reset. Each call publishes loading, then success or error, on its own
 * LiveData, which ForgotPasswordFragment turns into dialogs. Both calls read phoneNumber and otp
 * inside the task, so those fields need their values before the call starts.
 */
package com.raltedor.platformapplication.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.raltedor.platformapplication.common.async.task.CallbackTask;
import com.raltedor.platformapplication.repository.db.room.source.AppRepository;
import com.raltedor.platformapplication.repository.webservice.model.Response;

import org.json.JSONObject;

public class ForgotPasswordViewModel extends ViewModel {
    /**
     * A plain MutableLiveData, so it keeps the latest response and replays it to any new observer.
     */
    public MutableLiveData<Response<JSONObject>> resetResponse = new MutableLiveData<>();
    /**
     * Filled from the fragment's country picker; neither call in this class reads it.
     */
    public MutableLiveData<String> countryCode = new MutableLiveData<>();
    public MutableLiveData<String> phoneNumber = new MutableLiveData<>();
    public MutableLiveData<String> password = new MutableLiveData<>();
    public MutableLiveData<String> newPassword = new MutableLiveData<>();
    public MutableLiveData<String> confirmPassword = new MutableLiveData<>();
    public MutableLiveData<String> otp = new MutableLiveData<>();
    public MutableLiveData<Response<JSONObject>> otpResponse = new MutableLiveData<>();
    private AppRepository appRepository;

    public ForgotPasswordViewModel(AppRepository appRepository) {
        this.appRepository = appRepository;
    }

    private JSONObject verifyOtp() throws Exception {
        return appRepository.verifyOtp(phoneNumber.getValue(), otp.getValue());
    }

    private JSONObject resetPassword() throws Exception {
        // Arguments go in this order: phone, OTP, new password, confirmation, then password.
        return appRepository.resetPassword(phoneNumber.getValue(), otp.getValue(), newPassword.getValue(),
                confirmPassword.getValue(), password.getValue());
    }

    public void submitOtp() {
        otpResponse.postValue(Response.loading());
        new CallbackTask<JSONObject>(() -> verifyOtp()) {

            @Override
            public void onError(Throwable errorOrException) {
                otpResponse.postValue(Response.error(errorOrException));
            }

            @Override
            public void onSuccess(JSONObject response) {
                otpResponse.setValue(Response.success(response));
            }
        }.execute();
    }

    public void requestPasswordReset() throws ServiceException {
        // Because setValue is used here, requestPasswordReset must be called on the main thread.
        resetResponse.setValue(Response.loading());
        new CallbackTask<JSONObject>(() -> resetPassword()) {

            @Override
            public void onError(Throwable errorOrException) {
                resetResponse.setValue(Response.error(errorOrException));
            }

            @Override
            public void onSuccess(JSONObject response) {
                resetResponse.setValue(Response.success(response));
            }
        }.execute();
    }

    public void setOtp(String otp) {
        // postValue applies the OTP only when the main thread handles it, so a verify started
        // right after may still read the previous value.
        this.otp.postValue(otp);
    }
}
