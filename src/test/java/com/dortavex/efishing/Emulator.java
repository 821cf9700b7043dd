package com.dortavex.efishing;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/** Starts the MIDlet once per test JVM in MicroEmulator, headless, sharing the test's statics. */
public final class Emulator {

    /** What MicroEmulator told the user, such as the addresses handed to platformRequest. */
    public static final List<String> messages = new CopyOnWriteArrayList<String>();

    /** Starts the MIDlet with these properties (lines of a JAD), and waits for the menu. */
    public static void start(String jad) throws Exception {
        // Each start writes a file of its own.
        File file = new File("target/test-" + System.nanoTime() + ".jad");
        FileWriter out = new FileWriter(file);
        out.write(jad);
        out.close();
        // Added before the MIDlet starts, so messages sent during startup are kept too.
        Message.addListener((level, title, text, throwable) -> messages.add(text));
        // The system class loader puts the MIDlet's statics in the test's own classes. 240 by 320
        // is the design size.
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320",
                "--propertiesjad", file.getPath(), EnjoyFishingMidlet.class.getName()});
        waitFor(() -> current() instanceof MainCanvas);
    }

    public static Displayable current() {
        // null until startApp has set the display.
        return EnjoyFishingMidlet.display == null ? null : EnjoyFishingMidlet.display.getCurrent();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 5 ms for up to ten seconds, then fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
        }
    }

    public static boolean sawMessage(String part) throws Exception {
        // Returns true or throws, so callers can wrap it in assertTrue.
        waitFor(() -> messages.stream().anyMatch(m -> m.contains(part)));
        return true;
    }

    public static Object get(Object target, String name) throws Exception {
        return field(target, name).get(target);
    }

    public static void set(Object target, String name, Object value) throws Exception {
        field(target, name).set(target, value);
    }

    private static Field field(Object target, String name) throws Exception {
        // Finds only fields declared on the object's own class, not inherited ones.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The text that the menu draws now. */
    public static String menuText() {
        TextGraphics g = new TextGraphics();
        // Paints on the caller's thread, into a Graphics that keeps only text.
        EnjoyFishingMidlet.midlet.mainCanvas.paint(g);
        return g.text.toString();
    }

    /** A Graphics that keeps the text drawn with it, one string a line, and draws nothing. */
    public static final class TextGraphics extends Graphics {
        public final StringBuilder text = new StringBuilder();

        /**
         * One string per line, in drawing order. The menu checks split on these breaks.
         */
        public void drawString(String s, int x, int y, int anchor) {
            text.append(s).append('\n');
        }

        /**
         * Draws nothing, so paint code runs without a screen.
         */
        public void drawImage(Image img, int x, int y, int anchor) {
        }

        public void drawLine(int x1, int y1, int x2, int y2) {
        }

        public void fillRect(int x, int y, int width, int height) {
        }

        public void setColor(int color) {
        }

        public void setClip(int x, int y, int width, int height) {
        }

        public void setFont(Font font) {
        }
    }
}
