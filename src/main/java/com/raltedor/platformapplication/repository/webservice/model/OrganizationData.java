package com.raltedor.platformapplication.repository.webservice.model;

/**
 * Parts of the organization config sent by the backend.
 */
public class OrganizationData {

    /**
     * A field the organization asks for when a customer signs up, beside the standard ones.
     */
    public static class CustomerFields {
        private final String label;

        public CustomerFields(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
