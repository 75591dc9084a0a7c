package com.sollavia.nblock.bean;

/**
 * Gson model for one user of a door-open history entry. alias is an Object (callers cast it).
 */
public class doorOpen {

    private int user_id;
    private String type;
    /**
     * Gson fills an Object with the JSON's own type, so check the type before casting.
     */
    private Object alias;
    private String tag;

    public int getUser_id() {
        return user_id;
    }

    public String getType() {
        return type;
    }

    public Object getAlias() {
        return alias;
    }

    public String getTag() {
        return tag;
    }
}
