/*
 * Posts to the backend's "customers" path without a token and turns each element of the reply's
 * "customers" array into a Customer through Customer.fromJson.
 */
package com.raltedor.platformapplication.repository.db.room.source;

import com.raltedor.platformapplication.repository.db.room.entity.Customer;
import com.raltedor.platformapplication.repository.webservice.ApiClient;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class CustomerRepository {
    private final ApiClient api;

    public CustomerRepository(ApiClient api) {
        this.api = api;
    }

    public List<Customer> fetchCustomers() throws Exception {
        // A reply without that array, or with a non-object element, throws JSONException instead
        // of returning a partial list. An empty array gives an empty list.
        JSONArray list = api.post("customers", null, null).getJSONArray("customers");
        List<Customer> customers = new ArrayList<>();
        for (int i = 0; i < list.length(); i++)
            customers.add(Customer.fromJson(list.getJSONObject(i)));
        return customers;
    }
}
