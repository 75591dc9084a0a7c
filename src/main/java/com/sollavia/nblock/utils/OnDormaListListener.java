/*
 * Three callbacks, childItem, childOpen and childClose, each given an int position.
 */
package com.sollavia.nblock.utils;

public interface OnDormaListListener {
    void childItem(int pos);
    void childOpen(int pos);

    void childClose(int pos);
}
