/*
 * Holds an address form and saves it through AppRepository. The chosen place is stored in
 * AppRepository, so a new instance restores it in its constructor. Selecting or restoring a place
 * fills the address text and uses the Android Geocoder to fill the postal code and city.
 * saveAddress builds the phone from a "+" and the dial code and takes coordinates from the stored
 * place. It reports loading, then success or error, through createResponse. Custom field values
 * come from setCustomFields, and their definitions from Config.
 */
package com.raltedor.platformapplication.viewmodel;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.libraries.places.api.model.Place;
import com.raltedor.platformapplication.base.configurations.Config;
import com.raltedor.platformapplication.common.async.task.CallbackTask;
import com.raltedor.platformapplication.model.GooglePlace;
import com.raltedor.platformapplication.repository.db.room.source.AppRepository;
import com.raltedor.platformapplication.repository.webservice.model.OrganizationData;
import com.raltedor.platformapplication.repository.webservice.model.Response;
import com.raltedor.platformapplication.util.event.SingleLiveEvent;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddressViewModel extends ViewModel {
    public MutableLiveData<String> name = new MutableLiveData<>();
    public MutableLiveData<String> phoneNumber = new MutableLiveData<>();
    public MutableLiveData<String> flatNumber = new MutableLiveData<>();
    public MutableLiveData<String> landmark = new MutableLiveData<>();
    public MutableLiveData<String> address = new MutableLiveData<>();
    public MutableLiveData<String> postalCode = new MutableLiveData<>();
    public MutableLiveData<String> city = new MutableLiveData<>();
    /**
     * Plain field, not LiveData; saveAddress places it between the "+" and phoneNumber.
     */
    public String dialCode;
    public MutableLiveData<Map<String, String>> customFields = new MutableLiveData<>();
    public SingleLiveEvent<Response<JSONObject>> createResponse = new SingleLiveEvent<>();

    private final AppRepository appRepository;
    private final Application application;
    private final Config config;

    public AddressViewModel(AppRepository appRepository, Application application, Config config) {
        this.appRepository = appRepository;
        this.application = application;
        this.config = config;
        // A place already stored in AppRepository refills the form as soon as a view model is
        // built.
        if (appRepository.getSelectedPlace() != null)
            restorePlace(appRepository.getSelectedPlace());
    }

    /**
     * Only the phone and coordinates are passed in; every other field is read from its LiveData
     * when the task runs.
     */
    private JSONObject createAddress(String phone, double lat, double lng) throws Exception {
        return appRepository.createAddress(name.getValue(),
                phone,
                flatNumber.getValue(),
                landmark.getValue(),
                address.getValue(),
                postalCode.getValue(),
                city.getValue(),
                lat, lng, customFields.getValue());
    }

    /**
     * Field definitions from Config, while customFields holds the values entered.
     */
    public Map<String, OrganizationData.CustomerFields> getCustomFields() {
        return config.getCustomFieldsMap();
    }

    /**
     * Only the first geocoder match is used. An empty result makes get(0) throw, and every failure
     * is caught and clears postalCode and city, so none of an earlier place's are kept.
     */
    private void updateLocationDetails(GooglePlace place) {
        try {
            // maxResults is 1, so at most one address is requested.
            List<Address> addresses = new Geocoder(application).getFromLocation(place.getLatitude(), place.getLongitude(), 1);
            Address addressFromLatLong = addresses.get(0);
            postalCode.setValue(addressFromLatLong.getPostalCode());
            city.setValue(addressFromLatLong.getLocality());
        } catch (Exception e) {
            e.printStackTrace();
            postalCode.setValue(null);
            city.setValue(null);
        }
    }

    public String getRegionCode() {
        return appRepository.getRegionCode();
    }

    public void setCustomFields(Map<String, String> customFields) {
        this.customFields.setValue(customFields);
    }

    /**
     * A null place leaves both the form and the stored place unchanged.
     */
    public void selectPlace(Place place) {
        if (place == null)
            return;
        address.setValue(place.getAddress());
        updateLocationDetails(new GooglePlace(place));
        appRepository.setSelectedPlace(new GooglePlace(place));
    }

    /**
     * This is also the constructor's path; unlike selectPlace, it stores the given object itself
     * rather than a new wrapper.
     */
    public void restorePlace(GooglePlace place) {
        if (place == null)
            return;
        address.setValue(place.getAddress());
        appRepository.setSelectedPlace(place);
        updateLocationDetails(place);
    }

    public void saveAddress() {
        createResponse.postValue(Response.loading());
        // With dialCode "966" and phoneNumber "501234567" this gives "+966501234567".
        String phone = "+" + dialCode + phoneNumber.getValue();
        GooglePlace place = appRepository.getSelectedPlace();
        // With no stored place, the address is sent with coordinates 0, 0.
        double lat = place == null ? 0 : place.getLatitude();
        double lng = place == null ? 0 : place.getLongitude();
        // phone, lat and lng are fixed at this point, because the lambda can only capture
        // effectively final locals.
        new CallbackTask<JSONObject>(() -> createAddress(phone, lat, lng)) {

            @Override
            public void onError(Throwable errorOrException) {
                createResponse.postValue(Response.error(errorOrException));
            }

            @Override
            public void onSuccess(JSONObject response) {
                createResponse.postValue(Response.success(response));
            }
        }.execute();
    }
}
