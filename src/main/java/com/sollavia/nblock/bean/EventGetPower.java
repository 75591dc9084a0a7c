/*
 * Holds the hub id and the battery level that Gson reads from properties.power.percent. When
 * properties or power is missing from the JSON, the matching getter returns null.
 */
package com.sollavia.nblock.bean;

/**
 * Gson model for a battery (power) push.
 */
public class EventGetPower {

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

        private PowerBean power;

        public PowerBean getPower() {
            return power;
        }

        public static class PowerBean {

            /**
             * Stays 0 when the JSON has no percent key.
             */
            private int percent;

            public int getPercent() {
                return percent;
            }
        }
    }
}
