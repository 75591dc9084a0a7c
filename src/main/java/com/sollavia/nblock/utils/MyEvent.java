/*
 * Event with a type string and an optional value, both fixed at construction.
 */
package com.sollavia.nblock.utils;

/**
 * EventBus 事件：type 为推送的 JSON 或 "reLogin" 等标记
 */
public class MyEvent {

    private String type;
    private String value;

    /**
     * The one-argument form leaves value null.
     */
    public MyEvent(String type) {
        this.type = type;
    }

    public MyEvent(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
