/*
 * Plain mutable holder with a getter and a setter for each field. The ssid array is stored and
 * returned as the same reference, so changing that array from outside also changes this object's
 * ssid.
 */
package com.sollavia.nblock.bean;

/**
 * One Wi-Fi network reported by the hub (filled by utils/ConnectHub).
 */
public class WifiInfo {

    private String name;
    private String passwordType;
    private byte[] ssid;

    public String getName() {
        return name;
    }

    public String getPasswordType() {
        return passwordType;
    }

    public byte[] getSsid() {
        return ssid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPasswordType(String passwordType) {
        this.passwordType = passwordType;
    }

    public void setSsid(byte[] ssid) {
        this.ssid = ssid;
    }
}
