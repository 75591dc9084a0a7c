/*
 * Holds one product-mode message: a hub string, an untyped pid, a MessageBean with an event name
 * and a productMode, and a PropertiesBean with its own productMode. The two productMode strings
 * are independent, and setting one never updates the other.
 */
package com.sollavia.nblock.bean;

public class productMode {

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
        private String productMode;

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public String getProductMode() {
            return productMode;
        }

        public void setProductMode(String productMode) {
            this.productMode = productMode;
        }
    }

    public static class PropertiesBean {

        private String productMode;

        public String getProductMode() {
            return productMode;
        }

        public void setProductMode(String productMode) {
            this.productMode = productMode;
        }
    }
}
