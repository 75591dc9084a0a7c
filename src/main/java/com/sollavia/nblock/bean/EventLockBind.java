package com.sollavia.nblock.bean;

/**
 * Gson model for the activation (bind) push of a lock.
 */
public class EventLockBind {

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

        /**
         * false both when the lock reports it is not activated and when the key is absent.
         */
        private boolean activated;

        public boolean isActivated() {
            return activated;
        }
    }
}
