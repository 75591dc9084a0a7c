/*
 * Holds one swnVersion message: a hub string, an untyped pid, a MessageBean with an event name and
 * a swnVersion string, and a PropertiesBean with its own swnVersion. The two strings are
 * independent, and setting one never updates the other.
 */
package com.sollavia.nblock.bean;

public class swnVersion {

    private String hub;
    /**
     * Declared as Object, so a value of any type can be stored here, and callers must check its
     * runtime type before casting.
     */
    private Object pid;
    private MessageBean message;
    private PropertiesBean properties;

    public String getHub() {
        return hub;
    }

    public void setHub(String hub) {
        this.hub = hub;
    }

    public Object getPid() {
        return pid;
    }

    public void setPid(Object pid) {
        this.pid = pid;
    }

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public PropertiesBean getProperties() {
        return properties;
    }

    public void setProperties(PropertiesBean properties) {
        this.properties = properties;
    }

    public static class MessageBean {

        private String event;
        private String swnVersion;

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public String getSwnVersion() {
            return swnVersion;
        }

        public void setSwnVersion(String swnVersion) {
            this.swnVersion = swnVersion;
        }
    }

    public static class PropertiesBean {

        private String swnVersion;

        public String getSwnVersion() {
            return swnVersion;
        }

        public void setSwnVersion(String swnVersion) {
            this.swnVersion = swnVersion;
        }
    }
}
