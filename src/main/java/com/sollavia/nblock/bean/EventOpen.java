package com.sollavia.nblock.bean;

/**
 * Gson model for an open push; callers read only the hub.
 */
public class EventOpen {

    private String hub;
    /**
     * Has no getter; the hub is the only value callers get.
     */
    private Object pid;

    public String getHub() {
        return hub;
    }
}
