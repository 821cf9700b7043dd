/*
 * Wraps a string into lines once, when setText runs, then draws only the window of lines from
 * firstLine down, clipped to the box. The wrap measures against the width held at that moment, so
 * setSize must come before setText, and a later resize does not rewrap. Scrolling just moves
 * firstLine within the wrapped lines.
 */
package com.dortavex.efishing;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A box of word-wrapped text that scrolls one line at a time.
 */
public final class MessagePopup {

    public int textColor;
    private int x, y, width, height;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Vector lines = new Vector();
    /**
     * Index of the top drawn line, kept between 0 and the line count minus the visible count.
     */
    private int firstLine = 0;

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // Wraps the text at spaces to the box width; a word wider than the box keeps a line of its own.
    public final void setText(String text) {
        lines.removeAllElements();
        // New text always shows from its first line.
        firstLine = 0;
        StringBuffer line = new StringBuffer();
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end == -1) {
                end = text.length();
            }
            String word = text.substring(start, end);
            // Measured with the same single space that is appended below; at width 60, "one two"
            // stays together only if it measures 60 pixels or less, else "one" is stored and "two"
            // starts the next line.
            if (line.length() > 0 && font.stringWidth(line.toString() + " " + word) > width) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
            // Skips the space itself; after the last word start passes the text's end and the loop
            // stops.
            start = end + 1;
        }
        // Stores the last line; empty text leaves no lines at all.
        if (line.length() > 0) {
            lines.addElement(line.toString());
        }
    }

    private int visibleLines() {
        // Whole lines only: a 30-pixel box with a 13-pixel font shows 2 lines, and the partial
        // third row stays blank.
        return height / font.getHeight();
    }

    // Leaves the clip set to the box.
    public final void paint(Graphics g) {
        g.setClip(x, y, width, height);
        g.setFont(font);
        g.setColor(textColor);
        for (int i = 0; i < visibleLines() && firstLine + i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(firstLine + i), x, y + i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void scrollUp() {
        if (firstLine > 0) {
            firstLine--;
        }
    }

    public final void scrollDown() {
        // Stops once the last line is on screen: 10 lines with 3 visible let firstLine reach 7.
        if (firstLine + visibleLines() < lines.size()) {
            firstLine++;
        }
    }
}
