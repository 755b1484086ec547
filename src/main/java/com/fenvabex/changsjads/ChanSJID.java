/*
 * A single constant that the tests expect to see in the ad SDK's start log.
 */
package com.fenvabex.changsjads;

public final class ChanSJID {

    /** The app's id at the ad network. */
    public static final String APP_ID = "5000000";
}
