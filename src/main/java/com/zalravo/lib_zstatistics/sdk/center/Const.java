/*
 * Shared integer tags and message codes; ACTION_CONFIG and ACTION_EVENT are the Message.what
 * values SDKCenter sends and SDKService dispatches on.
 */
package com.zalravo.lib_zstatistics.sdk.center;

public class Const {

    public static final int VIEW_TAG = 84159245;
    public static final int RECYCLERVIEW_TAG = 84159246;
    public static final int FRAGMENT_NAME_TAG = 84159247;

    public static final int ACTION_CONFIG = 0x12;
    public static final int ACTION_EVENT = 0x13;

    public static final String CONFIG_KEY = "config_key";
}
