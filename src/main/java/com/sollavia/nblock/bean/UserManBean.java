package com.sollavia.nblock.bean;

/**
 * Gson model for one lock user in the "users" property (same JSON as UserMan).
 */
public class UserManBean {

    /**
     * Same keys as UserMan; tag has no getter here, so read tag through UserMan.
     */
    private int id;
    private int user_id;
    private String type;
    private String alias;
    private String tag;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getType() {
        return type;
    }

    public String getAlias() {
        return alias;
    }
}
