/*
 * Models a fingerprint header version event envelope with hub, pid, message and properties. The
 * message pairs the event name with the version string. Properties repeats only the version. Every
 * value except pid is a plain string exposed through a getter and a setter.
 */
package com.sollavia.nblock.bean;

public class fingerPrintHeaderVersion {

    private String hub;
    /**
     * pid is typed Object, so it can hold a value of any type.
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
        private String fingerPrintHeaderVersion;

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public String getFingerPrintHeaderVersion() {
            return fingerPrintHeaderVersion;
        }

        public void setFingerPrintHeaderVersion(String fingerPrintHeaderVersion) {
            this.fingerPrintHeaderVersion = fingerPrintHeaderVersion;
        }
    }

    /**
     * Carries only the version string, with no event name.
     */
    public static class PropertiesBean {

        private String fingerPrintHeaderVersion;

        public String getFingerPrintHeaderVersion() {
            return fingerPrintHeaderVersion;
        }

        public void setFingerPrintHeaderVersion(String fingerPrintHeaderVersion) {
            this.fingerPrintHeaderVersion = fingerPrintHeaderVersion;
        }
    }
}
