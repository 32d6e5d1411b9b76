/*
 * Holds the full names of two custom permissions in the app's package as string constants.
 */
package com.solvirio.salesman;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.solvirio.salesman.permission.JPUSH_MESSAGE";
        public static final java.lang.String RECEIVE_MSG = "com.solvirio.salesman.permission.RECEIVE_MSG";
    }
}
