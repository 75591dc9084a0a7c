package com.sollavia.nblock.utils;

/**
 * Reports the position chosen in a popup list.
 */
public interface OnPopListener {
    void selctCheck(int pos);
}
