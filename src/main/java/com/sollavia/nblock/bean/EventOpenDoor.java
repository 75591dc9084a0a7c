/*
 * Carries the hub id and properties.open. Gson leaves open false when only the key is missing, but
 * getProperties returns null when the whole properties object is absent.
 */
package com.sollavia.nblock.bean;

/**
 * Gson model for a door opened/closed push.
 */
public class EventOpenDoor {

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

        private boolean open;

        public boolean isOpen() {
            return open;
        }
    }
}
