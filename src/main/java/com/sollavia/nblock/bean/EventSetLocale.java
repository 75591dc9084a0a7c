/*
 * Carries the hub id and the locale string found under properties.locale. Both stay null when
 * absent, and pid is read but has no getter.
 */
package com.sollavia.nblock.bean;

/**
 * Gson model for a locale push.
 */
public class EventSetLocale {

    private String hub;
    private Object pid;
    private PropertiesBean properties;

    public String getHub() {
        return hub;
    }

    public PropertiesBean getProperties() {
        return properties;
    }

    public static class PropertiesBean {

        private String locale;

        public String getLocale() {
            return locale;
        }
    }
}
