package com.sollavia.nblock.bean;

/**
 * Gson model for an alert push; the alert text is in message and in properties.
 */
public class EventAlert {

    /**
     * pid is an Object, so Gson fills it with whatever JSON type arrives; this class has no getter
     * for it.
     */
    private String hub;
    private Object pid;
    private MessageBean message;
    private PropertiesBean properties;

    public String getHub() {
        return hub;
    }

    public MessageBean getMessage() {
        return message;
    }

    public PropertiesBean getProperties() {
        return properties;
    }

    /**
     * message and properties each carry an alert; either object is null when it is absent from the
     * JSON.
     */
    public static class MessageBean {

        private String event;
        private String alert;

        public String getAlert() {
            return alert;
        }
    }

    public static class PropertiesBean {

        private String alert;

        public String getAlert() {
            return alert;
        }
    }
}
