/*
 * Shows an alert that asks the user to rate the game. It offers Rate plus either Exit or Back,
 * depending on the flag passed to show. Rate asks the platform to open the store's comment page
 * and logs whether that call went through. Exit stops the midlet. Back returns to the main canvas.
 */
package unnamed;

import com.dortavex.efishing.EnjoyFishingMidlet;
import com.dortavex.efishing.PreferenceLogger;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class RateAlert implements CommandListener {

    private String title = ""; //Alert Title
    private Command rateCommand; //Rate Command
    private Command exitCommand; //Exit Command
    private Command backCommand; //Back Command
    private EnjoyFishingMidlet midlet; //  Midlet reference
    private boolean showExit = true;

    public RateAlert(EnjoyFishingMidlet midlet, String title) {
        this.title = title;
        this.midlet = midlet;
    }

    public final void show(boolean showExit) {
        this.showExit = showExit;

        Alert alert = new Alert(title);
        alert.setString("Why not send love to us by rating.");
        // With no timeout, the alert stays until a command is chosen.
        alert.setTimeout(Alert.FOREVER);

        rateCommand = new Command("Rate", Command.OK, 1);
        if (showExit) {
            exitCommand = new Command("Exit", Command.EXIT, 2);
        } else {
            backCommand = new Command("Back", Command.EXIT, 2);
        }

        alert.addCommand(rateCommand);
        if (showExit) {
            alert.addCommand(exitCommand);
        } else {
            alert.addCommand(backCommand);
        }

        alert.setCommandListener(this);
        Display.getDisplay(midlet).setCurrent(alert);

    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == rateCommand) {
            try {
                boolean status = midlet.platformRequest("http://store.ovi.mobi/content/390121/comments/add");

                // The MIDlet is closed or paused only in exit mode. A true status means it must
                // exit before the platform handles the request; otherwise it is only paused. In
                // back mode the alert stays shown.
                if (showExit) {
                    if (status) {
                        midlet.notifyDestroyed();
                    } else {
                        midlet.notifyPaused();
                    }
                }
                // Logged once platformRequest returns without throwing, whatever its status.
                PreferenceLogger.log("Rated", "Yes");
            } catch (ConnectionNotFoundException ex) {
                PreferenceLogger.log("Rated", "No");
            } catch (Exception e) {
                PreferenceLogger.log("Rated", "No");
            }
        } else if (command == exitCommand) {
            midlet.midpStop();

        } else if (command == backCommand) {
            // Back reaches the main canvas through the midlet class's static field, not the stored
            // reference.
            EnjoyFishingMidlet. midlet.callMainCanvas();
        }
    }
}
