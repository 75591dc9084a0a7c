/*
 * Wraps one package-visible string field, data, with a getter and a setter.
 */
package com.sollavia.nblock.bean;

public class alart {

    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
