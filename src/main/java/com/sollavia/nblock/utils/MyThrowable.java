/*
 * Throwable carrying an integer error code next to its message.
 */
package com.sollavia.nblock.utils;

/**
 * 服务器返回的错误：错误码 + 服务器的原文
 */
public class MyThrowable extends Throwable {

    private int errorCode;

    /**
     * msg becomes getMessage(), and the code cannot change afterwards.
     */
    public MyThrowable(int code, String msg) {
        super(msg);
        errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
