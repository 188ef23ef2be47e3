/*
 * Wraps configRepository and reads each setting from the JSON object that getConfig returns,
 * afresh on every call, so no value is cached here. The org.json opt methods make a missing key
 * yield null, false or the given default instead of throwing.
 */
package com.raltedor.platformapplication.base.configurations;

import com.raltedor.platformapplication.repository.db.room.source.ConfigRepository;
import com.raltedor.platformapplication.repository.webservice.model.OrganizationData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the organization config last fetched from the backend.
 */
public class Config {
    private final ConfigRepository configRepository;

    public Config(ConfigRepository configRepository) {
        this.configRepository = configRepository;
    }

    /**
     * null when the config names no providers.
     */
    public List<String> getAuthenticationProviders() {
        JSONArray providers = configRepository.getConfig().optJSONArray("authenticationProviders");
        if (providers == null)
            return null;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < providers.length(); i++)
            list.add(providers.optString(i));
        return list;
    }

    /**
     * Custom sign-up fields by key, in the config's order; null when there are none.
     */
    public Map<String, OrganizationData.CustomerFields> getCustomFieldsMap() {
        JSONObject fields = configRepository.getConfig().optJSONObject("customFields");
        if (fields == null || fields.length() == 0)
            return null;
        Map<String, OrganizationData.CustomerFields> map = new LinkedHashMap<>();
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject field = fields.optJSONObject(key);
            // A field given as an object takes its label, or its key when it has no label. A field
            // given as anything else is labelled by its key. Example: {"gst": {"label": "GST No"},
            // "ref": "x"} gives the labels "GST No" and "ref".
            map.put(key, new OrganizationData.CustomerFields(field == null ? key : field.optString("label", key)));
        }
        return map;
    }

    public boolean isWishlistEnabled() {
        return configRepository.getConfig().optBoolean("wishlistEnabled");
    }

    public String getRegion() {
        // A config without a region counts as "in".
        return configRepository.getConfig().optString("region", "in");
    }

    public boolean isLocalNumberFormat() {
        return configRepository.getConfig().optBoolean("localNumberFormat");
    }
}
