/*
 * Models an electronic serial event envelope with hub, pid, message and properties. The message
 * holds the event name and the serial. Properties holds only the serial. Both values are plain
 * strings.
 */
package com.sollavia.nblock.bean;

public class electronicSerial {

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
        private String electronicSerial;

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public String getElectronicSerial() {
            return electronicSerial;
        }

        public void setElectronicSerial(String electronicSerial) {
            this.electronicSerial = electronicSerial;
        }
    }

    /**
     * Repeats the serial string on its own, without the event name.
     */
    public static class PropertiesBean {
        private String electronicSerial;

        public String getElectronicSerial() {
            return electronicSerial;
        }

        public void setElectronicSerial(String electronicSerial) {
            this.electronicSerial = electronicSerial;
        }
    }
}
