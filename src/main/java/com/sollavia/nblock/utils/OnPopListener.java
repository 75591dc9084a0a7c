/*
 * Single callback, selectCheck, handing the implementer an int position.
 */
package com.sollavia.nblock.utils;

public interface OnPopListener {
    void selectCheck(int pos);
}
