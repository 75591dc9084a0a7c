package com.sollavia.nblock.bean;

/**
 * Gson model for a remote-switch push: whether the remote open/close was asked and how it went.
 */
public class remoteswitch {

    private String hub;
    private Object pid;
    private MessageBean message;

    public String getHub() {
        return hub;
    }

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {

        private String event;
        private boolean open;
        /**
         * operation is raw text; open defaults to false when missing, so a missing flag reads as
         * not open.
         */
        private String operation;

        public boolean isOpen() {
            return open;
        }

        public String getOperation() {
            return operation;
        }
    }
}
