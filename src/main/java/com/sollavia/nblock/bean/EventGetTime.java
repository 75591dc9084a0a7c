package com.sollavia.nblock.bean;

/**
 * Gson model for a lock clock reply (get-time); time is yyMMddHHmmss.
 */
public class EventGetTime {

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
        /**
         * Kept as the raw 12-character yyMMddHHmmss text; null if the lock sent no time.
         */
        private String time;

        public String getTime() {
            return time;
        }
    }
}
