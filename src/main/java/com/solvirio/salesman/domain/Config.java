/*
 * Groups string key constants with no behaviour.
 */
package com.solvirio.salesman.domain;

public class Config {
    public static final String SERVICE_ID = "service_id";
    public static final String IS_FIRST="is_first";
    public static final String IS_READ_DISCLAIMER="is_read_disclaimer";
    /**
     * This value and the next are upper case, unlike the other keys, so anything stored under them
     * must use this exact spelling.
     */
    public static final String IS_NEW_FEEDBACK="IS_NEW_FEEDBACK";
    public static final String IS_NEW_MESSAGE="IS_NEW_MESSAGE";
    public static final String SUPPLY_TYPE="supply_type";
    public static final String USER_TYPE="user_type";
    public static final String FEEDBACK_ID="feedback_id";
}
