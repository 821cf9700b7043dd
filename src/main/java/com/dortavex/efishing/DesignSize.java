package com.dortavex.efishing;

/**
 * The screen size the art is drawn for; other sizes rescale it.
 */
public final class DesignSize {

    /**
     * Tests run the emulator at this same 240 by 320.
     */
    public static final int DESIGN_WIDTH = 240;
    public static final int DESIGN_HEIGHT = 320;
}
