/*
 * Starts the game and switches between the menu and the game canvas. The first startApp builds the
 * menu and fills the static midlet and display fields that other classes use. Later calls only
 * re-show the current screen. The game canvas is made on first use and kept. Each switch to it
 * resets its state to the start screen and rewrites its help text from the menu's ad flag.
 * midpStop ends the MIDlet, and iOpenUrl hands addresses to the platform.
 */
package com.dortavex.efishing;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.FishingCanvas;

/**
 * The MIDlet: it starts on the menu (MainCanvas) and switches between the menu and the game
 * (FishingCanvas).
 */
public final class EnjoyFishingMidlet extends MIDlet {

    /**
     * Null until the first startApp; ShareHelper and the tests reach the running MIDlet and its
     * display through these statics.
     */
    public static EnjoyFishingMidlet midlet;
    public static Display display;
    public static boolean isRFWP = false;
    // 1 while the menu owns the ad callbacks, 2 while the game does; each canvas sets it in paint.
    public static int callbackOwner = 1;

    public MainCanvas mainCanvas;
    public FishingCanvas gameCanvas;

    protected final void startApp() {
        // mainCanvas doubles as the first-run flag: startApp runs again after a pause, and only
        // the first call may build the menu.
        if (mainCanvas == null) {
            midlet = this;
            display = Display.getDisplay(this);
            mainCanvas = new MainCanvas();
            display.setCurrent(mainCanvas);
        } else {
            // On a later start, whatever screen was showing, menu or game, is put back as it was.
            display.setCurrent(display.getCurrent());
        }
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }

    public static boolean isNokiaAsha501() {
        // Null-safe: a host without the property gives false, and both substrings must appear for
        // true.
        String platform = System.getProperty("microedition.platform");
        return platform != null && platform.indexOf("Asha") != -1 && platform.indexOf("501") != -1;
    }

    public final void callMainCanvas() {
        display.setCurrent(mainCanvas);
    }

    public final void callGameCanvas() {
        // Built once and reused, so the canvas's fields carry over between visits; GameTest relies
        // on this when it reads the same object after each switch.
        if (gameCanvas == null) {
            gameCanvas = new FishingCanvas();
        }
        gameCanvas.state = gameCanvas.stateStart;
        // The flag is read at the moment of each switch, so the ads sentence follows whatever the
        // menu last set.
        if (MainCanvas.adVisible) {
            gameCanvas.messagePopup.setText(UrlConstants.MESSAGE_ADS_ON);
        } else {
            gameCanvas.messagePopup.setText(UrlConstants.MESSAGE_ADS_OFF);
        }
        display.setCurrent(gameCanvas);
    }

    /**
     * destroyApp does nothing here, so this amounts to notifyDestroyed; ExitTest checks the
     * emulator drops the MIDlet afterwards.
     */
    public final void midpStop() {
        destroyApp(true);
        notifyDestroyed();
    }

    public final void iOpenUrl(String url) {
        try {
            // A host that cannot handle the address only prints the stack trace; the caller gets
            // no sign of failure.
            platformRequest(url);
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
