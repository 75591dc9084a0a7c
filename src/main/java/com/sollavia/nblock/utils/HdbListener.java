/*
 * Three callbacks, each passed the int position its event concerns.
 */
package com.sollavia.nblock.utils;

public interface HdbListener {
    void childIntent(int position);

    void childDel(int position);
    void childCheck(int position);
}
