/*
 * Holds one product-date message: a hub string, an untyped pid, a MessageBean with an event name
 * and a productDate, and a PropertiesBean with its own productDate. The two productDate fields are
 * separate strings, and setting one never updates the other.
 */
package com.sollavia.nblock.bean;

public class productData {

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
        private String productDate;

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public String getProductDate() {
            return productDate;
        }

        public void setProductDate(String productDate) {
            this.productDate = productDate;
        }
    }

    public static class PropertiesBean {

        private String productDate;

        public String getProductDate() {
            return productDate;
        }

        public void setProductDate(String productDate) {
            this.productDate = productDate;
        }
    }
}
