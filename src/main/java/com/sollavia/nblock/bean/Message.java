package com.sollavia.nblock.bean;

/**
 * Gson model for one history entry of a lock. data stays an Object: its shape depends on event.
 */
public class Message {

    private String event;
    /**
     * For a JSON object Gson stores a LinkedTreeMap here, not a bean; convert it for each event.
     */
    private Object data;
    private String created_at;
    private String updated_at;

    public String getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
