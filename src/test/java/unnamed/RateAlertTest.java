/*
 * Drives the rating prompt through the emulator, checking that Back returns to the main canvas,
 * that Rate opens the store's comments page and stores "Yes" under "Rated", and that Exit, after
 * show(true), ends the running MIDlet.
 */
package unnamed;

import static com.dortavex.efishing.Emulator.get;
import static com.dortavex.efishing.Emulator.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortavex.efishing.AppInfo;
import com.dortavex.efishing.DataStore;
import com.dortavex.efishing.Emulator;
import com.dortavex.efishing.EnjoyFishingMidlet;
import com.dortavex.efishing.MainCanvas;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class RateAlertTest {

    @Test
    public void rateExitAndBackDoWhatTheySay() throws Exception {
        Emulator.start("");
        RateAlert prompt = new RateAlert(EnjoyFishingMidlet.midlet, AppInfo.APP_NAME);
        prompt.show(false);
        waitFor(() -> Emulator.current() instanceof Alert);
        // Each command is fetched by its field name and passed straight to commandAction, with no
        // Displayable.
        prompt.commandAction((Command) get(prompt, "backCommand"), null);
        waitFor(() -> Emulator.current() instanceof MainCanvas);
        // There is no wait here, so Rate is sent whether or not the alert is showing yet.
        prompt.show(false);
        prompt.commandAction((Command) get(prompt, "rateCommand"), null);
        assertTrue(Emulator.sawMessage("http://store.ovi.mobi/content/390121/comments/add"));
        assertEquals("Yes", DataStore.load("Rated"));
        prompt.show(true);
        waitFor(() -> Emulator.current() instanceof Alert);
        prompt.commandAction((Command) get(prompt, "exitCommand"), null);
        // Exit changes the current MIDlet rather than the screen, so this waits on MIDletBridge
        // instead.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != EnjoyFishingMidlet.midlet);
    }
}
