/*
 * Holds one country entry with its name, number, sort key, an optional picture and a compact form
 * of the number.
 */
package com.sollavia.nblock.utils;

import android.graphics.drawable.Drawable;

public class CountryModel {

    public Drawable  contactPhoto;//联系人头像
    public String countryName;
    public String countryNumber;
    public String countrySortKey;
    public String simpleCountryNumber;

    public CountryModel(String countryName, String countryNumber, String sortKey) {
        this.countryName = countryName;
        this.countryNumber = countryNumber;
        this.countrySortKey = sortKey;
        if (countryNumber != null) {
            // Removes every hyphen and whitespace character, so "12-34 56" becomes "123456"; a
            // null number leaves the field null.
            this.simpleCountryNumber = countryNumber.replaceAll("\\-|\\s", "");
        }
    }
}
