/*
 * Drives the game canvas with key presses against the real level files, reading and writing its
 * private fields by reflection. It checks aim, walking, shooting, scoring, level changes, pause
 * and the high score. The game moves on between presses, so checks poll fields with waitFor rather
 * than reading them once. Every test starts with playLevel1, which brings the shared canvas back
 * to a fresh level 1 however the previous test left it.
 */
package unnamed;

import static com.dortavex.efishing.Emulator.get;
import static com.dortavex.efishing.Emulator.set;
import static com.dortavex.efishing.Emulator.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dortavex.efishing.DataStore;
import com.dortavex.efishing.Emulator;
import com.dortavex.efishing.EnjoyFishingMidlet;
import com.dortavex.efishing.LevelLoader;
import com.dortavex.efishing.MainCanvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {

    /**
     * Key codes as in MenuTest; the state numbers match the values game.state takes on each
     * screen.
     */
    private static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    private static final int PLAYING = 0, LEVEL_UP = 1, GAME_OVER = 2, START = 4, PAUSED = 5, COMPLETE = 7;
    private FishingCanvas game;

    @BeforeClass
    public static void startMidlet() throws Exception {
        Emulator.start("");
    }

    private int num(String field) throws Exception {
        // Goes through Number so int and float fields both read as int.
        return ((Number) get(game, field)).intValue();
    }

    private Object[] objects(String field) throws Exception {
        return (Object[]) get(game, field);
    }

    private void showGame() throws Exception {
        // Each switch resets the game to its start screen, whatever state it was in.
        EnjoyFishingMidlet.midlet.callGameCanvas();
        game = EnjoyFishingMidlet.midlet.gameCanvas;
        waitFor(() -> Emulator.current() == game);
        assertEquals(START, game.state);
    }

    /** Level 1 from its start, the bow at rest: Back to the menu, then Play and Skip. */
    private void playLevel1() throws Exception {
        showGame();
        // Skips the start screen; the game may resume a previous test's level and score here.
        game.keyPressed(SOFT_LEFT);
        // Waits for no arrow in flight, or one that has hit, so that Fire can bring back a hit
        // arrow.
        waitFor(() -> num("shooting") == 0 || num("hit") == 1);
        game.keyPressed(FIRE);
        // Back resets the level, score and objects, so the next showGame and Skip begin level 1
        // afresh.
        waitFor(() -> {
            if (Emulator.current() == game) {
                game.keyPressed(SOFT_RIGHT); // again, should a paint just then have ended the level
            }
            return Emulator.current() instanceof MainCanvas;
        });
        showGame();
        game.keyPressed(SOFT_LEFT);
        assertEquals(PLAYING, game.state);
        assertEquals(1, num("level"));
    }

    private void shootAtTheFish() throws Exception {
        int gridX = num("gridX");
        game.keyPressed(RIGHT);
        // Walks the bow until the arrow is 17 pixels short of the pile's left edge; a tap of Left
        // gives the shortest draw, and the level 1 fish is counted as hit.
        waitFor(() -> num("arrowX") >= gridX - 17);
        game.keyPressed(LEFT);
        game.keyReleased(LEFT);
        waitFor(() -> num("hitCount") == 1);
    }

    /** Holds the key until the aim stops at its bound, and checks that it stays there. */
    private void aimTo(int key, int bound) throws Exception {
        game.keyPressed(key);
        waitFor(() -> num("angle") == bound);
        // More holding would move the angle past the bound if it were not held there.
        Thread.sleep(100);
        assertEquals(bound, num("angle"));
        game.keyReleased(key);
    }

    private void shootDown() throws Exception {
        // 190 is the lower aim bound; a tap shot from there misses and spends level 1's only
        // arrow.
        aimTo(DOWN, 190);
        game.keyPressed(LEFT);
        game.keyReleased(LEFT);
    }

    @Test
    public void playShowsTheHighScoreAndSkipStartsLevel1FromItsFiles() throws Exception {
        playLevel1();
        // The start screen reads the HighScore key, so the seeded 75 must appear directly before
        // the help's first line.
        DataStore.save("HighScore", "75");
        showGame();
        Emulator.TextGraphics g = new Emulator.TextGraphics();
        game.paint(g);
        assertTrue(g.text.toString().contains("High Socre:75\nHow to play:"));
        game.keyPressed(SOFT_LEFT);
        assertEquals(PLAYING, game.state);
        // Level 1's files put one fish at row 4, column 0 under one rock at row 3, column 0, no
        // bonus, and one arrow; unused slots in the fixed-size arrays are null.
        Fish fish = (Fish) objects("fishes")[0];
        Obstacle rock = (Obstacle) objects("obstacles")[0];
        assertEquals(4, fish.getRow());
        assertEquals(0, fish.getColumn());
        assertEquals(3, rock.getRow());
        assertEquals(0, rock.getColumn());
        assertNull(objects("fishes")[1]);
        assertNull(objects("obstacles")[1]);
        assertNull(objects("bonuses")[0]);
        assertEquals(1, num("arrowsLeft"));
    }

    @Test
    public void upAndDownAimWithinBoundsRightWalksAndLeftDrawsAndShoots() throws Exception {
        playLevel1();
        // Up aims to 100, the upper bound.
        aimTo(UP, 100);
        game.keyPressed(RIGHT);
        // Holding Right walks the arrow past 150, and letting go walks it back to its rest x of
        // 120.
        waitFor(() -> num("arrowX") >= 150);
        game.keyReleased(RIGHT);
        waitFor(() -> num("arrowX") == 120);
        aimTo(DOWN, 190);
        game.keyPressed(LEFT);
        // Holding Left grows speed, and the shot goes off on release with shooting set to 1.
        waitFor(() -> ((Float) get(game, "speed")) > 5);
        game.keyReleased(LEFT);
        assertEquals(1, num("shooting"));
        int y = num("arrowY");
        // In flight the angle rises past 190 as the arc bends down, and the arrow moves right and
        // down.
        waitFor(() -> num("angle") > 190 && num("arrowX") > 120 && num("arrowY") > y);
    }

    @Test
    public void aHitFishScoresDropsThePileAndTheLastOneLevelsUpToTheNextLevelUntilBackStartsAfresh() throws Exception {
        playLevel1();
        int score = num("score");
        Obstacle rock = (Obstacle) objects("obstacles")[0];
        shootAtTheFish();
        // A fish is worth 25 points, and its slot becomes null.
        assertEquals(score + 25, num("score"));
        assertNull(objects("fishes")[0]);
        // The rock above the fish drops one row, from 3 to 4, into the fish's place.
        assertEquals(4, rock.getRow());
        waitFor(() -> game.state == LEVEL_UP);
        // Once no fish is left the level ends; Skip starts level 2 with one arrow and at least
        // three rocks.
        game.keyPressed(SOFT_LEFT);
        waitFor(() -> game.state == PLAYING);
        assertEquals(2, num("level"));
        assertEquals(1, num("arrowsLeft"));
        assertNotNull(objects("obstacles")[2]);
        shootDown();
        // Back clears level 2's objects as well, so slot 2 is null again.
        game.keyPressed(SOFT_RIGHT);
        waitFor(() -> Emulator.current() instanceof MainCanvas);
        assertEquals(1, num("level"));
        assertEquals(0, num("score"));
        assertEquals(0, num("shooting"));
        assertNull(objects("obstacles")[2]);
    }

    @Test
    public void theLastLevelDoneShowsTheCompletionScreen() throws Exception {
        playLevel1();
        set(game, "level", 30);
        shootAtTheFish();
        waitFor(() -> game.state == COMPLETE);
    }

    @Test
    public void outOfArrowsStoresTheScoreAndTryAgainReloadsTheLevel() throws Exception {
        playLevel1();
        // Seeded with -1, so the check below passes only if running out of arrows rewrites the
        // store with the score reached.
        DataStore.save("HighScore", "-1");
        shootDown();
        waitFor(() -> game.state == GAME_OVER);
        assertEquals("" + num("score"), DataStore.load("HighScore"));
        // Try Again reloads level 1 with its arrow back, the bow at x 120 and the fish in place.
        game.keyPressed(SOFT_LEFT);
        waitFor(() -> game.state == PLAYING);
        assertEquals(1, num("level"));
        assertEquals(1, num("arrowsLeft"));
        assertEquals(120, num("arrowX"));
        assertNotNull(objects("fishes")[0]);
    }

    @Test
    public void pauseHoldsTheGameUntilResume() throws Exception {
        playLevel1();
        game.keyPressed(SOFT_LEFT);
        assertEquals(PAUSED, game.state);
        // While paused, holding Right must leave the arrow at its rest x of 120.
        game.keyPressed(RIGHT);
        Thread.sleep(100);
        assertEquals(120, num("arrowX"));
        game.keyReleased(RIGHT);
        game.keyPressed(SOFT_LEFT);
        assertEquals(PLAYING, game.state);
    }

    @Test
    public void aLevelPlacesNoMoreObjectsThanItsCounts() throws Exception {
        playLevel1();
        Object[] fishes = objects("fishes").clone();
        Object[] rocks = objects("obstacles").clone();
        String[] levels = (String[]) get(game, "levelPaths");
        String[] covers = (String[]) get(game, "coverPaths");
        // Points level 1 at level 30's grid and cover files through index 0 of the path arrays.
        levels[0] = levels[29];
        covers[0] = covers[29];
        try {
            playLevel1();
        } finally {
            // Rebuilds level 1's paths from level 2's by swapping the digit, so later tests load
            // level 1 again.
            levels[0] = levels[1].replace('2', '1');
            covers[0] = covers[1].replace('2', '1');
        }
        // Level 30 puts a fish at row 0 and a rock in column 1; slots 1 to 14 must still hold the
        // very objects from before, so a level fills only as many slots as it places.
        assertEquals(0, ((Fish) objects("fishes")[0]).getRow());
        assertEquals(1, ((Obstacle) objects("obstacles")[0]).getColumn());
        for (int i = 1; i < 15; i++) {
            assertSame(fishes[i], objects("fishes")[i]);
            assertSame(rocks[i], objects("obstacles")[i]);
        }
        assertNull(objects("bonuses")[0]);
    }

    @Test
    public void aLevelFileReadsAsItsGrid() {
        // level_7 read as 3 columns by 5 rows; the top two rows are empty.
        int[][] grid = new LevelLoader().load("/res/level/level_7.txt", 3, 5);
        assertArrayEquals(new int[][] {{0, 0, 0}, {0, 0, 0}, {3, 0, 0}, {1, 3, 1}, {3, 1, 3}}, grid);
    }

    @Test
    public void randomStaysWithinItsBoundsAndPercentScales() {
        boolean[] seen = new boolean[5];
        // 1000 draws from random(4, 9) must give each of 4 to 8 and never 9.
        for (int i = 0; i < 1000; i++) {
            int value = ScaleUtil.random(4, 9);
            assertTrue(value >= 4 && value < 9);
            seen[value - 4] = true;
        }
        assertArrayEquals(new boolean[] {true, true, true, true, true}, seen);
        // 320 * 18 = 5760, and 5760 / 100 gives 57 after integer division.
        assertEquals(57, ScaleUtil.percent(320, 18));
    }
}
