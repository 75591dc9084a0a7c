package com.sollavia.nblock.bean;

/**
 * Gson model for the data of a "props" history entry that carries the volume.
 */
public class props {

    /**
     * Kept as text as sent; null when the entry has no volume.
     */
    private String volume;

    public String getVolume() {
        return volume;
    }
}
