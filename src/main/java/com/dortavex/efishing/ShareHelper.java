/*
 * Puts the share text in an editable text box with Send and Back commands and handles those
 * commands itself. The caller must fill display, recipient and text before show, since show reads
 * text and display directly. Send asks the platform to open an SMS address for the recipient. Back
 * returns to the menu through the midlet's static, whatever screen was showing before.
 */
package com.dortavex.efishing;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Shows the share text in a text box that sends it as a message to the recipient.
 */
public final class ShareHelper implements CommandListener {

    public Display display;
    public String recipient;
    public StringBuffer textBuffer;
    public String text;
    private MIDlet midlet;
    private Command sendCommand = new Command("Send", Command.OK, 1);
    private Command backCommand = new Command("Back", Command.BACK, 2);

    public ShareHelper(MIDlet midlet) {
        this.midlet = midlet;
    }

    public final void show() {
        // Capacity is the text length or 160, whichever is larger, so the whole text always fits
        // in the box.
        TextBox box = new TextBox("Share", text, Math.max(text.length(), 160), TextField.ANY);
        box.addCommand(sendCommand);
        box.addCommand(backCommand);
        box.setCommandListener(this);
        display.setCurrent(box);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == sendCommand) {
            try {
                // A host that cannot open the address only prints the trace, and the box stays on
                // screen.
                midlet.platformRequest("sms:" + recipient);
            } catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            }
        } else if (c == backCommand) {
            EnjoyFishingMidlet.midlet.callMainCanvas();
        }
    }
}
