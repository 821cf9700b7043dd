/*
 * Starts the MIDlet in the emulator, selects item 4 with Right, presses Fire, and waits until the
 * emulator no longer reports this MIDlet as current.
 */
package com.dortavex.efishing;

import static com.dortavex.efishing.Emulator.waitFor;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void fireOnExitEndsTheMidlet() throws Exception {
        Emulator.start("");
        MainCanvas menu = EnjoyFishingMidlet.midlet.mainCanvas;
        menu.keyPressed(-4);
        menu.keyPressed(-5);
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != EnjoyFishingMidlet.midlet);
    }
}
