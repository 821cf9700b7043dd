/*
 * Starts the MIDlet once for the class and drives the menu canvas with key codes and touches,
 * reading its private fields by reflection. All tests share one running MIDlet and its statics, so
 * each one first brings the menu back to its main screen with the middle item selected.
 */
package com.dortavex.efishing;

import static com.dortavex.efishing.Emulator.get;
import static com.dortavex.efishing.Emulator.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.FishingCanvas;
import unnamed.SoundPlayer;

public class MenuTest {

    /**
     * The emulator's key codes for the arrows, Fire and the right soft key, as the canvases
     * receive them.
     */
    private static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_RIGHT = -7;
    private MainCanvas menu;

    @BeforeClass
    public static void startMidlet() throws Exception {
        Emulator.start("");
    }

    @Before
    public void backToTheMenu() throws Exception {
        // The previous test may have left the game or a sub-screen up, so the menu is shown again
        // and awaited.
        EnjoyFishingMidlet.midlet.callMainCanvas();
        waitFor(() -> Emulator.current() instanceof MainCanvas);
        menu = EnjoyFishingMidlet.midlet.mainCanvas;
        // The right soft key leaves any sub-screen for the main one, and one Right press is relied
        // on to bring the selection back to item 0.
        menu.keyPressed(SOFT_RIGHT);
        if (!get(menu, "selectedItem").equals(0)) {
            menu.keyPressed(RIGHT);
        }
    }

    private int screen() throws Exception {
        return (Integer) get(menu, "currentScreen");
    }

    @Test
    public void startShowsTheMenu() {
        assertSame(menu, Emulator.current());
        assertEquals(1, EnjoyFishingMidlet.callbackOwner);
    }

    @Test
    public void keysMoveAroundTheCrossAndATouchActsOnAButton() throws Exception {
        // Item 0 sits in the middle of a cross: Up gives 1, Down 2, Left 3, Right 4, and the
        // opposite key returns to 0.
        int[][] moves = {{RIGHT, 4}, {RIGHT, 0}, {LEFT, 3}, {LEFT, 0}, {UP, 1}, {DOWN, 0}, {DOWN, 2}, {UP, 0}};
        for (int[] move : moves) {
            menu.keyPressed(move[0]);
            assertEquals(move[1], get(menu, "selectedItem"));
        }
        int sound = MainCanvas.soundOn;
        // On the 240 by 320 screen, a touch 57 pixels left of centre lands on item 3, the sound
        // switch, and selects and toggles it in one press.
        menu.pointerPressed(120 - 57, 160);
        assertEquals(3, get(menu, "selectedItem"));
        assertEquals(1 - sound, MainCanvas.soundOn);
        // The centre is item 0, which opens the game.
        menu.pointerPressed(120, 160);
        waitFor(() -> Emulator.current() instanceof FishingCanvas);
        // The menu is hidden now, so a touch sent to it must not act, and the sound setting stays
        // as toggled.
        menu.pointerPressed(0, 0);
        assertEquals(1 - sound, MainCanvas.soundOn);
    }

    @Test
    public void helpPassesTheAppsPageAndScrolls() throws Exception {
        // Up then Fire opens item 1, whose help screen is screen 2.
        menu.keyPressed(UP);
        menu.keyPressed(FIRE);
        waitFor(() -> screen() == 2);
        String top = Emulator.menuText();
        assertTrue(top.startsWith("How to play:"));
        menu.keyPressed(DOWN);
        String scrolled = Emulator.menuText();
        // After one Down, the text must begin with all of the first text but its top line, which
        // proves a scroll of exactly one line.
        assertEquals(top.substring(top.indexOf('\n') + 1), scrolled.substring(0, top.length() - top.indexOf('\n') - 1));
        menu.keyPressed(UP);
        assertEquals(top, Emulator.menuText());
        // The right soft key returns from help to the main screen, screen 1.
        menu.keyPressed(SOFT_RIGHT);
        assertEquals(1, screen());
    }

    @Test
    public void aboutTogglesThePrivacyButtonThatOpensTheWebsite() throws Exception {
        // Down then Fire opens item 2, the about screen, screen 5, which draws the name directly
        // above the subtitle.
        menu.keyPressed(DOWN);
        menu.keyPressed(FIRE);
        waitFor(() -> screen() == 5);
        assertTrue(Emulator.menuText().contains(AppInfo.APP_NAME + "\n" + AppInfo.APP_SUBTITLE));
        menu.keyPressed(FIRE);
        menu.keyPressed(UP);
        assertEquals(true, get(menu, "privacyPolicyAccepted"));
        menu.keyPressed(DOWN);
        assertEquals(false, get(menu, "privacyPolicyAccepted"));
        // The pause gives any platformRequest from the earlier presses time to show up as a
        // message, so the check proves none of them opened the page.
        Thread.sleep(200);
        assertFalse(Emulator.messages.stream().anyMatch(m -> m.contains(UrlConstants.WEBSITE_URL)));
        menu.keyPressed(DOWN);
        menu.keyPressed(FIRE);
        assertTrue(Emulator.sawMessage(UrlConstants.WEBSITE_URL));
    }

    @Test
    public void theSoundSwitchSilencesTheGame() throws Exception {
        final List<String> calls = new ArrayList<String>();
        // A Player proxy that records each method name and returns null whatever add gives, so
        // play can be checked without audio.
        Player player = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] {Player.class},
                (proxy, method, args) -> calls.add(method.getName()) ? null : null);
        // Left selects item 3, the sound switch; two rounds cover both values of soundOn, and
        // start must be called only while it is 1.
        menu.keyPressed(LEFT);
        for (int i = 0; i < 2; i++) {
            int before = MainCanvas.soundOn;
            menu.keyPressed(FIRE);
            assertEquals(1 - before, MainCanvas.soundOn);
            calls.clear();
            new SoundPlayer().play(1, player);
            assertEquals(MainCanvas.soundOn == 1, calls.contains("start"));
        }
    }

    @Test
    public void theHelpTextScrollsOnlyWithinItself() throws Exception {
        // Needs no screen: at 60 pixels wide the ten words wrap into more lines than a 30-pixel
        // box shows.
        MessagePopup popup = new MessagePopup();
        popup.setSize(60, 30);
        popup.setText("one two three four five six seven eight nine ten");
        int lines = ((Vector) get(popup, "lines")).size();
        int visible = 30 / Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
        assertTrue(lines > visible);
        // Scrolling up at the top leaves firstLine at 0, and scrolling down past the end stops at
        // lines minus visible.
        popup.scrollUp();
        assertEquals(0, get(popup, "firstLine"));
        for (int i = 0; i < lines + 2; i++) {
            popup.scrollDown();
        }
        assertEquals(lines - visible, get(popup, "firstLine"));
    }

    @Test
    public void aMissingKeyLoadsAsNull() {
        // Opening a record store that was never made, without create, throws, and load turns that
        // into null.
        assertNull(DataStore.load("NeverSaved"));
    }
}
