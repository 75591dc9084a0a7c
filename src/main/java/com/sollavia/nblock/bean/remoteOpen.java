package com.sollavia.nblock.bean;

/**
 * Gson model for the data of a remote-open history entry.
 */
public class remoteOpen {

    /**
     * Both default to false when absent, the same as a reported false.
     */
    private boolean success;
    private boolean open;

    public boolean isSuccess() {
        return success;
    }

    public boolean isOpen() {
        return open;
    }
}
