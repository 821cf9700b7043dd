/*
 * Shows a full-screen ad made by GameEngine and blocks the caller until the ad flow ends.
 * runAndCollect resets the shared instance, starts the engine and waits on a static lock until
 * wakeWaiter releases it. The engine's status then decides whether the results vector is returned.
 * While the ad is shown, paint centres or stretches the engine's image. Touches, the fire key or
 * commands either open the engine's click URL or dismiss the screen. run keeps redrawing, in a
 * mode chosen by skipRepaint, until animating is cleared.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdCanvas extends Canvas implements Runnable, CommandListener {

    private static AdCanvas instance = new AdCanvas();
    private static int screenWidth;
    private static int screenHeight;
    protected static MIDlet midlet;
    private GameEngine engine;
    /**
     * Monitor shared by runAndCollect and wakeWaiter; waiting tells whether a wake is still
     * pending.
     */
    private static Object lock = new Object();
    private int pointerX;
    private int pointerY;
    private Image adImage;
    protected Vector results;
    private int imageWidth;
    private int imageHeight;
    /**
     * Set by paint to the drawn image's top-left corner and size, and read by pointerPressed as
     * the tappable area.
     */
    private int offsetX;
    private int offsetY;
    private int keyState;
    private static boolean waiting = false;
    /**
     * Chooses run's mode: false repaints on a timer, true plays the engine's frames with their own
     * delays.
     */
    static boolean skipRepaint = false;
    static boolean animating = false;

    /**
     * Caches the canvas size in static fields, which the stretch and the centring in paint use.
     */
    private AdCanvas() {
        screenWidth = getWidth();
        screenHeight = getHeight();
    }

    /**
     * Returns the results vector only when the engine reports status 0 or 3 after the wake. Any
     * other status, or any exception, gives null.
     */
    public static Vector runAndCollect(MIDlet midlet) {
        try {
            AdCanvas.midlet = midlet;
            getInstance().results = null;
            getInstance().results = new Vector(2);
            skipRepaint = false;
            animating = true;
            // Set before the engine starts, so a wake that comes before the wait is not lost.
            waiting = true;
            getInstance().engine = new GameEngine(midlet, screenWidth, screenHeight);
            getInstance().engine.start(false);
            synchronized (lock) {
                try {
                    if (waiting) {
                        lock.wait();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (getInstance().engine.getStatus() == 0
                    || getInstance().engine.getStatus() == 3) {
                return getInstance().results;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the shared canvas and builds a new one only if the field is null.
     */
    static AdCanvas getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new AdCanvas();
        return instance;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command.getCommandType() == Command.OK) {
            openUrl();
        } else if (command.getCommandType() == Command.EXIT) {
            exit();
        }
    }

    /**
     * Stops the animation and asks the platform to open the click URL. A true return means the
     * MIDlet must exit first, so it is destroyed. The display is cleared either way. If the URL
     * cannot be handled, the exception is only printed and the canvas stays up.
     */
    private void openUrl() {
        animating = false;
        String url = engine.getClickUrl();
        try {
            if (AdCanvas.midlet.platformRequest(url)) {
                AdCanvas.midlet.notifyDestroyed();
            }
            closeDisplay();
        } catch (ConnectionNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    private static void exit() {
        animating = false;
        // A null current displayable asks the platform to send the app to the background.
        Display.getDisplay(midlet).setCurrent(null);
    }

    protected static void wakeWaiter() {
        synchronized (lock) {
            try {
                // notify wakes at most one waiter. Clearing waiting under the same lock lets a
                // caller that has not yet waited skip the wait.
                lock.notify();
                waiting = false;
            } catch (Exception ex) {

                ex.printStackTrace();
            }
        }
    }

    public final void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
        repaint();
    }

    public final void paint(Graphics g) {
        // Saves the caller's clip, which is restored after the full-canvas clip below.
        int[] clip = {g.getClipX(), g.getClipY(), g.getClipWidth(),
                    g.getClipHeight()};
        g.setColor(0xf5f5f5);
        g.setClip(0, 0, getWidth(), getHeight());
        g.fillRect(0, 0, getWidth(), getHeight());
        if (null != getInstance().engine) {
            getInstance().adImage = getInstance().engine.getImage();

            if (null != getInstance().adImage) {
                imageWidth = getInstance().adImage.getWidth();
                imageHeight = getInstance().adImage.getHeight();
                Image img = adImage;
                // Images taller than 100 pixels are stretched to fill the screen; smaller ones are
                // drawn at their own size.
                if (imageHeight > 100) {
                    // stretch the ad to the screen size, first the width, then the height
                    Image src = getInstance().adImage;
                    int fillType = Graphics.TOP | Graphics.LEFT;

                    int width = src.getWidth();
                    int height = src.getHeight();
                    Image tmpImg = Image.createImage(screenWidth, height);
                    Graphics gx = tmpImg.getGraphics();

                    // This is a 16.16 fixed-point step, starting half a step in. Column x shows
                    // source column cx >> 16. For a 120-pixel image on a 240-pixel screen, sx is
                    // 32768, so x = 0, 1, 2 take source columns 0, 0, 1.
                    int sx = (width << 16) / screenWidth;
                    int cx = sx / 2;

                    for (int x = 0; x < screenWidth; ++x) {
                        gx.setClip(x, 0, 1, height);
                        gx.drawImage(src, x - (cx >> 16), 0, fillType);
                        cx += sx;
                    }
                    Image tmpImg2 =
                            Image.createImage(screenWidth, screenHeight);
                    gx = tmpImg2.getGraphics();

                    // Same sampling by rows, from the width-stretched image into a screen-sized
                    // one.
                    int sy = (height << 16) / screenHeight;
                    int cy = sy / 2;

                    for (int y = 0; y < screenHeight; ++y) {
                        gx.setClip(0, y, screenWidth, 1);
                        gx.drawImage(tmpImg, 0, y - (cy >> 16), fillType);
                        cy += sy;
                    }
                    img = tmpImg2;
                    imageWidth = img.getWidth();
                    imageHeight = img.getHeight();
                } else {
                    img = getInstance().adImage;
                }
                // Top-left of the centred image; after stretching, both are 0.
                offsetX = (screenWidth - imageWidth) / 2;
                offsetY = (screenHeight - imageHeight) / 2;
                g.drawImage(img, this.getWidth() >> 1, this.getHeight() >> 1,
                        Graphics.HCENTER | Graphics.VCENTER);
            } else {
                closeDisplay();
            }

        }
        g.setClip(clip[0], clip[1], clip[2], clip[3]);

    }

    protected final void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        if (pointerX >= offsetX
                && pointerX <= (offsetX + imageWidth)
                && pointerY >= offsetY
                && pointerY <= (offsetY + imageHeight)) {
            openUrl();
        }
        this.repaint();
    }

    protected final void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        this.repaint();
    }

    protected final void keyReleased(int keyCode) {
    }

    protected final void keyPressed(int keyCode) {
        // keyState 1 (right) makes fire open the ad, anything else makes it close
        int iGameKey = getGameAction(keyCode);
        // Other game actions leave keyState as it is. Since it starts at 0, fire before any left
        // or right press closes the screen.
        switch (iGameKey) {
            case LEFT: {
                keyState = 2;
                break;
            }
            case RIGHT: {
                keyState = 1;
                break;
            }
            case FIRE: {
                if (keyState == 1) {
                    openUrl();
                } else {
                    exit();
                }
                break;
            }
        }
        repaint();


    }

    private static void closeDisplay() {
        Display.getDisplay(midlet).setCurrent(null);
    }

    public final void run() {
        if (!skipRepaint) {
            // With repaint not skipped, the screen is redrawn about every 50 ms until animating is
            // cleared by openUrl or exit.
            while (animating) {
                try {
                    this.repaint();
                    synchronized (this) {
                        this.wait(50);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Frame mode needs an engine with an image; otherwise run returns at once.
            if (engine == null || getInstance().engine.getImage() == null) {
                return;
            }
            // animating is checked only after a full pass through the frames.
            while (animating) {
                int numFrames = engine.frames.getFrameCount();
                for (int i = 0; i < numFrames; i++) {
                    engine.setCurrentFrame(engine.frames.getFrame(i));
                    int delay = engine.frames.getDelay(i);
                    this.repaint();
                    // Forces the frame to be painted before sleeping its delay, so each frame
                    // stays up for its own time.
                    this.serviceRepaints();
                    try {
                        Thread.sleep(delay);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
