package com.sollavia.nblock.bean;

/**
 * Gson model for the account returned by sign-up and login.
 */
public class User {

    private String email;
    /**
     * Stored as TOKEN after login; null if the reply lacks auth_key.
     */
    private String auth_key;
    private boolean email_activated;

    public String getEmail() {
        return email;
    }

    public String getAuth_key() {
        return auth_key;
    }

    public boolean isEmail_activated() {
        return email_activated;
    }
}
