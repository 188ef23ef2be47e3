/*
 * Posts account requests through ApiClient and keeps what must persist in two SharedPreferences
 * files. The session token and the selected place go in PreferenceRepository's file, and the
 * customer JSON goes in ProfileRepository's. login writes the token that getUserName and logout
 * later send, so those calls only carry a session after a successful login. clearData wipes both
 * files, after which getCustomer returns null. Language and region are delegated to
 * LocalizationUtil and Config.
 */
package com.raltedor.platformapplication.repository.db.room.source;

import android.content.Context;

import com.raltedor.platformapplication.account.ui.AccountFragment;
import com.raltedor.platformapplication.base.configurations.Config;
import com.raltedor.platformapplication.common.async.task.TaskRunner;
import com.raltedor.platformapplication.model.GooglePlace;
import com.raltedor.platformapplication.repository.db.room.entity.Customer;
import com.raltedor.platformapplication.repository.webservice.ApiClient;
import com.raltedor.platformapplication.utils.LocalizationUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The account calls to the backend, and the session, customer and selected place they leave on
 * the device.
 */
public class AppRepository {
    private final Context context;
    private final ApiClient api;
    private final PreferenceRepository preferenceRepository;
    private final ProfileRepository profileRepository;
    private final Config config;

    public AppRepository(Context context, ApiClient api, PreferenceRepository preferenceRepository,
                         ProfileRepository profileRepository, Config config) {
        this.context = context;
        this.api = api;
        this.preferenceRepository = preferenceRepository;
        this.profileRepository = profileRepository;
        this.config = config;
    }

    /**
     * Null when no login has stored a token, and ApiClient then sends no Authorization header.
     */
    private String token() {
        return preferenceRepository.preferences.getString("token", null);
    }

    public String getUserName() throws Exception {
        // Throws rather than returning null when the server refuses the token or the reply lacks
        // "name".
        return api.post("user-name", null, token()).getString("name");
    }

    public void setLanguage(AccountFragment.Language language) {
        LocalizationUtil.setLanguage(context, language.getCode());
    }

    /**
     * Ends the session at the backend in the background, with the token held now.
     */
    public void logout() {
        // The token is captured now, on the calling thread, so a clearData that follows right
        // after still lets the background call send the old session.
        String token = token();
        new TaskRunner<>(() -> api.post("logout", null, token)).run();
    }

    public void clearData() {
        // The language lives in LocalizationUtil's separate settings file, so it survives this.
        preferenceRepository.clearPreferences();
        profileRepository.clearProfile();
    }

    public Customer getCustomer() {
        // This is the raw JSON text that login stored. Missing or unparsable text yields null
        // instead of an exception.
        String customer = profileRepository.profile.getString("customer", null);
        try {
            return customer == null ? null : Customer.fromJson(new JSONObject(customer));
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONObject createAddress(String name, String phone, String flatNumber, String landmark, String address,
                                    String postalCode, String city, double lat, double lng,
                                    Map<String, String> customFields) throws Exception {
        // A null customFields becomes an empty object, so that key is always sent. A null string
        // argument drops its key, because JSONObject.put with null removes the mapping. A NaN or
        // infinite coordinate throws JSONException.
        JSONObject body = new JSONObject()
                .put("name", name).put("phone", phone).put("flatNumber", flatNumber).put("landmark", landmark)
                .put("address", address).put("postalCode", postalCode).put("city", city)
                .put("latitude", lat).put("longitude", lng)
                .put("customFields", customFields == null ? new JSONObject() : new JSONObject(customFields));
        // The reply is returned as is, and a refused request throws from ApiClient.
        return api.post("signup", body, null);
    }

    public String getRegionCode() {
        return config.getRegion();
    }

    public GooglePlace getSelectedPlace() {
        // Stored by setSelectedPlace as JSON text in the preferences file, so clearData drops it
        // too.
        String place = preferenceRepository.preferences.getString("place", null);
        try {
            if (place == null)
                return null;
            JSONObject json = new JSONObject(place);
            // getString and getDouble throw on a missing key, and the catch turns that into null
            // just like unparsable text.
            return new GooglePlace(json.getString("address"), json.getDouble("latitude"), json.getDouble("longitude"));
        } catch (JSONException e) {
            return null;
        }
    }

    public void setSelectedPlace(GooglePlace place) {
        try {
            JSONObject json = new JSONObject().put("address", place.getAddress())
                    .put("latitude", place.getLatitude()).put("longitude", place.getLongitude());
            // apply writes in the background, but SharedPreferences updates its in-memory copy at
            // once, so getSelectedPlace right after sees the new value.
            preferenceRepository.preferences.edit().putString("place", json.toString()).apply();
        } catch (JSONException e) {
            // JSONObject.put throws JSONException for a NaN or infinite coordinate, and it is
            // rethrown unchecked. A null place fails earlier with a NullPointerException.
            throw new IllegalArgumentException(e);
        }
    }

    public String sendOtp(String phone) throws Exception {
        // Returns the reply's "message" text, and a reply without one throws JSONException.
        return api.post("otp", new JSONObject().put("phone", phone), null).getString("message");
    }

    /**
     * The secret is an OTP when isOtp is set, else the password. The session and the customer are
     * kept on the device.
     */
    public Customer login(String phone, String secret, boolean isOtp) throws Exception {
        JSONObject reply = api.post("login", new JSONObject().put("phone", phone).put(isOtp ? "otp" : "password", secret), null);
        // A reply without "token" throws here, before anything is saved.
        preferenceRepository.preferences.edit().putString("token", reply.getString("token")).apply();
        profileRepository.profile.edit().putString("customer", reply.getJSONObject("customer").toString()).apply();
        // Parses the same customer object that was just saved, so the result matches what
        // getCustomer reads later.
        return Customer.fromJson(reply.getJSONObject("customer"));
    }

    /**
     * Asks the backend to send an OTP to this phone for a password reset.
     */
    public JSONObject verifyOtp(String phone, String otp) throws Exception {
        // Posts to the same "otp" path as sendOtp with the otp added to the body, and returns the
        // full reply.
        return api.post("otp", new JSONObject().put("phone", phone).put("otp", otp), null);
    }

    public JSONObject resetPassword(String phone, String otp, String newPassword, String confirmPassword,
                                    String password) throws Exception {
        // All five values go in one body to "reset-password" with no token, and null ones are left
        // out by JSONObject.put.
        return api.post("reset-password", new JSONObject().put("phone", phone).put("otp", otp)
                .put("newPassword", newPassword).put("confirmPassword", confirmPassword).put("password", password), null);
    }
}
