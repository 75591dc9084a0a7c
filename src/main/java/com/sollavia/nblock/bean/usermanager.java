/*
 * EventUserMannage also reads this type from a push under user-management, so one model serves
 * both sources. Absent keys leave the strings null and id 0.
 */
package com.sollavia.nblock.bean;

/**
 * Gson model for the data of a "user-management" history entry.
 */
public class usermanager {

    private int id;
    private String type;
    private String operation;
    private String tag;
    private String group;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getOperation() {
        return operation;
    }

    public String getTag() {
        return tag;
    }

    public String getGroup() {
        return group;
    }
}
