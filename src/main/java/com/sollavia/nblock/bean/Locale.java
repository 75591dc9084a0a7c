package com.sollavia.nblock.bean;

/**
 * Gson model for the data of a "props" history entry that carries the locale.
 */
public class Locale {

    /**
     * Same simple name as java.util.Locale; import this one explicitly where both are used.
     */
    private String locale;

    public String getLocale() {
        return locale;
    }
}
