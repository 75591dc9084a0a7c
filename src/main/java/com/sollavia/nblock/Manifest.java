package com.sollavia.nblock;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name used for push messages; it must match the permission declared for the
         * package.
         */
        public static final String JPUSH_MESSAGE="com.sollavia.nblock.permission.JPUSH_MESSAGE";
    }
}
