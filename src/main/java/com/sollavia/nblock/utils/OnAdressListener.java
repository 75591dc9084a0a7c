/*
 * Two callbacks, childCheck and childOpendoor, each passed an int position.
 */
package com.sollavia.nblock.utils;

public interface OnAdressListener {
    void childCheck(int pos);
    void childOpendoor(int pos);

}
