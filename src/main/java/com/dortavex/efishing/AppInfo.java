package com.dortavex.efishing;

/**
 * The names shown on the about screen.
 */
public final class AppInfo {

    /**
     * MenuTest expects the about screen to draw this on the line just above APP_SUBTITLE.
     */
    public static final String APP_NAME = "Enjoy Fishing";
    public static final String APP_SUBTITLE = "Version 1.0";
    public static final String APP_PUBLISHER = "Acme Games";
}
