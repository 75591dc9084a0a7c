package com.sollavia.nblock.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a user-management push (a lock user added, changed or removed).
 */
public class EventUserMannage {

    private String hub;
    private Object pid;
    /**
     * Holds one usermanager record; null if the push has no properties object.
     */
    private PropertiesBean properties;

    public String getHub() {
        return hub;
    }

    public PropertiesBean getProperties() {
        return properties;
    }

    public static class PropertiesBean {

        /**
         * The JSON key has a hyphen; the plain spelling is accepted too.
         */
        @SerializedName(value = "user-management", alternate = {"usermanagement"})
        private usermanager usermanagement;

        /**
         * Returns null when neither the hyphenated nor the plain key is present.
         */
        public usermanager getUsermanagement() {
            return usermanagement;
        }
    }
}
