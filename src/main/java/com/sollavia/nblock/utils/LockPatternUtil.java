/*
 * Encodes a cell list as one byte per cell in touch order and compares it with stored bytes.
 */
package com.sollavia.nblock.utils;

import com.sollavia.nblock.view.LockPatternView;

import java.util.Arrays;
import java.util.List;

/**
 * 手势密码的存取格式：每个点一个 ASCII 数字 '0'+row*3+col，所以 ACache 里同一条目
 * 按字符串读出来也是非空的 "0124..."。
 */
public class LockPatternUtil {

    public static byte[] patternToBytes(List<LockPatternView.Cell> pattern) {
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < bytes.length; i++) {
            LockPatternView.Cell cell = pattern.get(i);
            // Row 1, column 2 gives '0' + 5, the byte for '5'; the nine cells map to '0' through
            // '8'.
            bytes[i] = (byte) ('0' + cell.getRow() * 3 + cell.getColumn());
        }
        return bytes;
    }

    public static boolean checkPattern(List<LockPatternView.Cell> pattern, byte[] stored) {
        // Order counts: the same cells drawn in a different order give different bytes and fail
        // the check.
        return pattern != null && stored != null && Arrays.equals(patternToBytes(pattern), stored);
    }
}
