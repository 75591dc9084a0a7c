/*
 * Carries the hub id and properties.volume. Volume is kept as a String, the same type that
 * props.getVolume returns for history entries.
 */
package com.sollavia.nblock.bean;

/**
 * Gson model for a volume push.
 */
public class EventVolume {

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

        private String volume;

        public String getVolume() {
            return volume;
        }
    }
}
