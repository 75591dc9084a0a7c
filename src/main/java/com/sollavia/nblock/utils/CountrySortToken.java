/*
 * Holds three public string fields, each starting empty rather than null.
 */
package com.sollavia.nblock.utils;

public class CountrySortToken {
    public String simpleSpell = "";
    public String wholeSpell = "";
    public String chName = "";
}
