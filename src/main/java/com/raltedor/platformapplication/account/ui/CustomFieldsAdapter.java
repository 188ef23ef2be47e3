/*
 * Shows one EditText per custom field and keeps what the user types in a map keyed by field key.
 * setFields replaces the fields and their order, binding fills each input from that map, and each
 * holder writes changes back through its own TextWatcher. getFields hands out a copy, so the
 * caller cannot change the adapter's values through it.
 */
package com.raltedor.platformapplication.account.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltedor.platformapplication.repository.webservice.model.OrganizationData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One input for each custom field of the organization; getFields returns what was typed, by key.
 */
public class CustomFieldsAdapter extends RecyclerView.Adapter<CustomFieldsAdapter.FieldHolder> {
    private final List<String> keys = new ArrayList<>();
    private final Map<String, OrganizationData.CustomerFields> fields = new LinkedHashMap<>();
    /**
     * Kept apart from fields, and setFields never clears it. Text typed for a key therefore
     * survives a new set of fields that has the same key, and values for keys no longer shown are
     * still returned by getFields.
     */
    private final Map<String, String> values = new LinkedHashMap<>();

    public void setFields(Map<String, OrganizationData.CustomerFields> fields) {
        this.fields.clear();
        this.fields.putAll(fields);
        keys.clear();
        // Positions follow the iteration order of the map passed in.
        keys.addAll(fields.keySet());
        notifyDataSetChanged();
    }

    public Map<String, String> getFields() {
        return new LinkedHashMap<>(values);
    }

    @NonNull
    @Override
    public FieldHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EditText input = new EditText(parent.getContext());
        input.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FieldHolder(input);
    }

    @Override
    public void onBindViewHolder(@NonNull FieldHolder holder, int position) {
        String key = keys.get(position);
        // The key is cleared before setText, because setText fires the watcher. Without this, a
        // recycled holder would store the new text under its old key. A key with no typed value
        // gives setText a null, which shows an empty field with the label as its hint.
        holder.key = null;
        holder.input.setHint(fields.get(key).getLabel());
        holder.input.setText(values.get(key));
        holder.key = key;
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    class FieldHolder extends RecyclerView.ViewHolder implements TextWatcher {
        final EditText input;
        String key;

        FieldHolder(EditText input) {
            super(input);
            this.input = input;
            input.addTextChangedListener(this);
        }

        @Override
        public void afterTextChanged(Editable text) {
            // key is null only while the holder is being bound.
            if (key != null)
                values.put(key, text.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }
    }
}
