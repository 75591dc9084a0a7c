package com.sollavia.nblock.utils;

import android.content.Context;

/**
 * 单按钮提示框：callers set only a message and one (negative) button on the AlertDialog above.
 */
public class AlertDialogTwo extends AlertDialog {

    /**
     * Behaves exactly like AlertDialog; only the way callers use it differs.
     */
    public AlertDialogTwo(Context context) {
        super(context);
    }
}
