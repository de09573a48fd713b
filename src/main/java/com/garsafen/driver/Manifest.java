package com.garsafen.driver;

/**
 * Permission name strings prefixed with com.garsafen.driver; MESSAGE alone adds a push segment.
 */
public final  class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.garsafen.driver.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.garsafen.driver.permission.JPUSH_MESSAGE";
        public static final String MESSAGE = "com.garsafen.driver.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.garsafen.driver.permission.MIPUSH_RECEIVE";
    }
}
