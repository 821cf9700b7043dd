/*
 * Holds the help text shown on the game's start screen and the privacy page address the about
 * screen opens. callGameCanvas chooses one of the two forms of the help text by the menu's ad
 * flag.
 */
package com.dortavex.efishing;

/**
 * The help texts and the privacy page address.
 */
public final class UrlConstants {

    /**
     * Shared start of both messages; MenuTest checks that the help opens with "How to play:".
     * GameTest checks the 25 points a fish and the 30th level as the last, so change this text
     * along with the game.
     */
    private static final String HOW_TO_PLAY = "How to play: shoot every fish of the level before your arrows run out. "
            + "The fish lie in a pile with rocks and bonuses, off to the right; when something in the pile is hit, "
            + "everything above it drops one row. "
            + "Each fish gives 25 points; rocks and bonuses give none, and every hit or miss takes an arrow. "
            + "Up and Down aim the bow. Right walks the bow forward, and it walks back when you let go. "
            + "Hold Left to draw the bow and release it to shoot: the longer you draw, the farther the arrow flies "
            + "before its arc bends down. "
            + "Fire brings the arrow back after a hit. "
            + "The left soft key skips this screen, pauses, resumes, goes to the next level or tries again; "
            + "the right soft key goes back to the menu. "
            + "Touch: the lower left draws the bow, the lower right walks it, the upper middle is Fire, "
            + "dragging up or down aims, and the bottom corners are the soft keys. "
            + "When the arrows run out, your score is kept as the high score and you can try the level again. "
            + "There are 30 levels.";

    /**
     * The leading space lets the ads sentence read on straight after the last help sentence.
     */
    public static final String MESSAGE_ADS_ON = HOW_TO_PLAY + " This game shows ads.";
    public static final String MESSAGE_ADS_OFF = HOW_TO_PLAY;
    public static final String WEBSITE_URL = "http://www.acmegames.example/privacypolicy.html";
}
