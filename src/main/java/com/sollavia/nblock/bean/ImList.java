/*
 * Holds one row of SIM card data as parsed by Gson: number, IMEIs, two ICCIDs, card number,
 * status, 3G and 4G IMSIs, and several time fields. Every value, including the times, is kept as a
 * string with no parsing or validation.
 */
package com.sollavia.nblock.bean;

import com.google.gson.annotations.SerializedName;

public class ImList {

    /**
     * The JSON keys No., 3G IMSI and 4G IMSI contain a dot or spaces, so they are mapped with
     * SerializedName. The other fields match their JSON keys exactly by field name, including
     * capital letters and underscores, as in Acitated_IMEI.
     */
    @SerializedName("No.")
    private String no;
    private String Acitated_IMEI;
    private String IMEI;
    private String ICCID;
    private String ICCID1;
    private String Card_No;
    private String Status;
    @SerializedName("3G IMSI")
    private String imsi3G;
    private String Last_change_time;
    private String Card_open_time;
    private String actived_time;
    @SerializedName("4G IMSI")
    private String imsi4G;
    private String validity_time;

    public String getValidity_time() {
        return validity_time;
    }

    public void setValidity_time(String validity_time) {
        this.validity_time = validity_time;
    }

    /**
     * get_$No289 and set_$No289 access the field bound to the No. key.
     */
    public String get_$No289() {
        return no;
    }

    public void set_$No289(String no) {
        this.no = no;
    }

    public String getAcitated_IMEI() {
        return Acitated_IMEI;
    }

    public void setAcitated_IMEI(String Acitated_IMEI) {
        this.Acitated_IMEI = Acitated_IMEI;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getICCID() {
        return ICCID;
    }

    public void setICCID(String ICCID) {
        this.ICCID = ICCID;
    }

    public String getICCID1() {
        return ICCID1;
    }

    public void setICCID1(String ICCID1) {
        this.ICCID1 = ICCID1;
    }

    public String getCard_No() {
        return Card_No;
    }

    public void setCard_No(String Card_No) {
        this.Card_No = Card_No;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    /**
     * get_$_4GIMSI228 and its setter access imsi4G, and the get_$_3GIMSI324 pair below accesses
     * imsi3G. The accessor names do not change which JSON key fills each field.
     */
    public String get_$_4GIMSI228() {
        return imsi4G;
    }

    public void set_$_4GIMSI228(String imsi4G) {
        this.imsi4G = imsi4G;
    }

    public String get_$_3GIMSI324() {
        return imsi3G;
    }

    public void set_$_3GIMSI324(String imsi3G) {
        this.imsi3G = imsi3G;
    }

    public String getLast_change_time() {
        return Last_change_time;
    }

    public void setLast_change_time(String Last_change_time) {
        this.Last_change_time = Last_change_time;
    }

    public String getCard_open_time() {
        return Card_open_time;
    }

    public void setCard_open_time(String Card_open_time) {
        this.Card_open_time = Card_open_time;
    }

    public String getActived_time() {
        return actived_time;
    }

    public void setActived_time(String actived_time) {
        this.actived_time = actived_time;
    }
}
