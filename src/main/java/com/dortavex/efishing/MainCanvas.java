/*
 * Runs the game's front-end on one full-screen canvas: a cross-shaped main menu plus help, share,
 * scores, about and an ad "apps page" screen, chosen by currentScreen. The constructor loads and
 * scales all artwork from the screen size and the ad banner heights. paint draws the layer for the
 * current screen, while key, pointer and command events change currentScreen, selectedItem and
 * privacyPolicyAccepted. Help and About are reached through the apps page: the menu stores the
 * target in returnState and shows screen 7, and onAdvertisementCallback later copies returnState
 * into currentScreen. The static soundOn and adVisible flags are shared with the rest of the
 * program.
 */
package com.dortavex.efishing;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.AdListener;
import unnamed.AdManager;
import unnamed.RateAlert;
import unnamed.ScaleUtil;

/**
 * The constructor registers this object with AdManager as both the canvas and the listener, so ad
 * events come back through onAdvertisementCallback.
 */
public final class MainCanvas extends Canvas implements CommandListener, AdListener {

    // Device key codes handled by this canvas
    private static final int KEY_UP_ARROW = -1;
    private static final int KEY_DOWN_ARROW = -2;
    private static final int KEY_LEFT_ARROW = -3;
    private static final int KEY_RIGHT_ARROW = -4;
    private static final int KEY_FIRE = -5;
    /**
     * Acts as "back": it returns to the menu from any other screen. The drawn back button and the
     * BACK command both send this code through keyPressed.
     */
    private static final int KEY_SOFT_RIGHT = -7;

    /**
     * Its height also sets the About layout, which pointerPressed works out again for the privacy
     * hit test, so the two must stay in step.
     */
    private Font labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Public and static, so other classes can read and change it; here it chooses the help text
     * and whether the back image is drawn.
     */
    public static boolean adVisible = true;
    /**
     * Slots are 0 play, 1 help, 2 about, 3 sound-on and 4 exit. When isNokiaAsha501 is true the
     * constructor swaps in a four-slot array, so slot 4 is only used behind that same check.
     */
    private Image[] menuImages = new Image[5];
    private Image splashImage;
    private Image privacyPolicyImage, privacyPolicySelImage, selectImage, soundOffImage;
    private Image backImage;
    private Image mainBackground;
    private static Image translucentOverlay;
    private int menuStartY = 0;
    private int screenWidth;
    private int screenHeight;
    private int menuScrollOffset = 0;
    private AdManager adController;
    /**
     * Height reported by the ad manager for the top banner; the popup and the scores list start
     * below it.
     */
    private int topMargin;
    private int bottomMargin;
    private MessagePopup popupPanel;
    /**
     * This is a highlight flag for the privacy-policy button on the About screen. Up and down
     * toggle it, and while it is true the selected image is drawn and FIRE opens the website.
     */
    private boolean privacyPolicyAccepted = false;
    /**
     * Index into the menuImages slots. Navigation is star-shaped: from any outer item, an arrow
     * press goes back to the centre item 0.
     */
    private int selectedItem = 0;
    /**
     * Screen to show once the apps page closes; set just before currentScreen becomes 7.
     */
    private int returnState = -1;
    // 1 menu, 2 help, 3 share, 4 scores, 5 about, 7 apps page
    private int currentScreen = 1;
    /**
     * Five score rows. Within this class, only resetPlayerScores writes these arrays.
     */
    private String[] playerNames = new String[5];
    private String[] playerIds = new String[5];
    private long[] playerScores = new long[5];
    /**
     * 1 means sound on and 0 means off; menu item 3 toggles it and drawMainMenu picks the icon
     * from it.
     */
    public static int soundOn = 1;
    /**
     * Created only when isNokiaAsha501 is true. On other devices no command is added and no
     * listener is set.
     */
    private Command backCommand;
    private ShareHelper shareHelper;

    public MainCanvas() {

        // Full-screen mode is set before getWidth and getHeight are read, so the stored size
        // covers the whole display that every layout below depends on.
        this.setFullScreenMode(true);
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        adController = AdManager.getInstance(EnjoyFishingMidlet.midlet, screenWidth, screenHeight, this, this, EnjoyFishingMidlet.isRFWP);
        adController.setColor(0x06BDFF);
        shareHelper = new ShareHelper(EnjoyFishingMidlet.midlet);
        popupPanel = new MessagePopup();
        adController.setColor(0xFFFFFF);
        adController.setColor(0xC0C0C0);
        // Used only to estimate the menu's total height for menuStartY; for example, a
        // 320-pixel-high screen gives about 32 pixels per item.
        int itemSpacing = ScaleUtil.percent(screenHeight, 10);
        // Only these devices get a BACK command. Others rely on the drawn back image and the right
        // soft key.
        if (EnjoyFishingMidlet.isNokiaAsha501()) {
            backCommand = new Command("BACK", Command.BACK, 1);
            this.addCommand(backCommand);
            this.setCommandListener(this);
        }
        // An exception at any step ends this block without rethrowing, and later image fields keep
        // whatever they held.
        try {
            if (EnjoyFishingMidlet.isNokiaAsha501()) {
                // The array is replaced before any image is stored, so index 4 is never created
                // for this device.
                menuImages = new Image[4];
            }
            menuImages[0] = Image.createImage("/res/menu/play.png");
            menuImages[1] = Image.createImage("/res/menu/help.png");
            menuImages[2] = Image.createImage("/res/menu/About.png");
            menuImages[3] = Image.createImage("/res/menu/sound-on.png");
            soundOffImage = Image.createImage("/res/menu/sound-off.png");
            if (EnjoyFishingMidlet.isNokiaAsha501() == false) {
                menuImages[4] = Image.createImage("/res/menu/exit.png");
            }
            backImage = Image.createImage("/res/menu/Back.png");
            selectImage = Image.createImage("/res/menu/select.png");
            splashImage = Image.createImage("/res/splash/Splash.png");
            // The splash is stretched to exactly fill the screen behind every screen's layer.
            splashImage = ScaleUtil.scaleImage(splashImage, screenWidth, screenHeight);
            translucentOverlay = createTranslucentImage();
            privacyPolicyImage = Image.createImage("/res/menu/privacyPolicy.png");
            privacyPolicySelImage = Image.createImage("/res/menu/privacyPolicy_sel.png");
            mainBackground = Image.createImage("/res/splash/main.png");
            // buttonSize is 15% of the width in landscape and 18% of the height in portrait.
            // handleMenuTouch reuses this field, so the drawn buttons and the touch boxes share
            // the same size.
            for (int i = 0; i < menuImages.length; i++) {
                if (screenWidth > screenHeight) {
                    buttonSize = ScaleUtil.percent(screenWidth, 15);
                } else {
                    buttonSize = ScaleUtil.percent(screenHeight, 18);
                }

                menuImages[i] = ScaleUtil.scaleImage(menuImages[i], buttonSize, buttonSize);
                selectImage = ScaleUtil.scaleImage(selectImage, buttonSize, buttonSize);
                soundOffImage = ScaleUtil.scaleImage(soundOffImage, buttonSize, buttonSize);
                backImage = ScaleUtil.scaleImage(backImage, ScaleUtil.percent(screenWidth, 20), ScaleUtil.percent(screenWidth, 20));
            }
            // The privacy images keep their natural size only when the screen matches both
            // DesignSize dimensions exactly.
            if ((screenHeight != DesignSize.DESIGN_HEIGHT) || (screenWidth != DesignSize.DESIGN_WIDTH)) {
                privacyPolicyImage = ScaleUtil.scaleImage(privacyPolicyImage, ScaleUtil.percent(screenWidth, 62), ScaleUtil.percent(screenHeight, 8));
                privacyPolicySelImage = ScaleUtil.scaleImage(privacyPolicySelImage, ScaleUtil.percent(screenWidth, 62), ScaleUtil.percent(screenHeight, 8));
            }
            mainBackground = ScaleUtil.scaleImage(mainBackground, ScaleUtil.percent(screenWidth, 66), ScaleUtil.percent(screenHeight, 50));
        } catch (Exception e) {
        }

        // The margins are read only after the ad controller exists and the images are set up.
        topMargin = adController.getTopHeight();
        bottomMargin = adController.getBottomHeight();

        // Space between the banners; for example, 320 minus a 30-pixel top and a 30-pixel bottom
        // gives 260.
        int availableHeight = screenHeight - (topMargin + bottomMargin);

        // The popup is 96% of the width, inset 2% from the left, and sits 6 pixels below the top
        // banner with 10 pixels trimmed from the free height.
        popupPanel.setSize(ScaleUtil.percent(screenWidth, 96), availableHeight - 10);
        popupPanel.setPosition(ScaleUtil.percent(screenWidth, 2), topMargin + 6);
        popupPanel.textColor = 0xFFFFFF;
        int menuHeight = itemSpacing * menuImages.length;

        // Centres the estimated menu block in the free space. For example, 260 free and 5 times 32
        // equals 160 gives (260-160)/2 = 50, so the menu starts at 30+50 = 80. If the menu does
        // not fit, it is pinned under the top banner.
        if (availableHeight > menuHeight) {

            menuStartY = (availableHeight - menuHeight) / 2;
            menuStartY = topMargin + menuStartY;

        } else {

            menuStartY = topMargin;
        }

        resetPlayerScores();
    }

    /**
     * Fills all five slots with placeholder text and a zero score; the fixed bound of 5 matches
     * the array sizes.
     */
    private void resetPlayerScores() {

        for (int i = 0; i < 5; i++) {

            playerNames[i] = "***";
            playerIds[i] = "***";
            playerScores[i] = 0;
        }
    }

    protected final void paint(Graphics g) {
        // Marking the menu canvas as callback owner makes onAdvertisementCallback handle ad events
        // here instead of passing them to gameCanvas.
        EnjoyFishingMidlet.callbackOwner = 1;
        adController.setActive(true);
        g.setColor(0x808080);
        g.fillRect(0, 0, getWidth(), getHeight());
        // Every screen starts with the splash and the translucent overlay; the screen-specific
        // layer, the banner and the back image are drawn on top in that order.
        g.drawImage(splashImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(translucentOverlay, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        if (currentScreen == 1) {
            drawMainMenu(g);
        } else if (currentScreen == 2) {

            // The help screen hides the splash with grey before the popup draws. The clip is then
            // reset so the banner and back image are not limited by any clip the popup left.
            g.setColor(0x808080);
            g.fillRect(0, 0, screenWidth, screenHeight);
            popupPanel.paint(g);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else if (currentScreen == 3) {
            // the share screen draws nothing of its own
        } else if (currentScreen == 4) {

            // The header row sits 10 pixels below the top banner, and each score row is one font
            // height further down.
            int y = topMargin + 10;
            g.setFont(labelFont);
            g.setColor(0xFFFFFF);
            g.drawString("Name", 5, y, 0);
            g.drawString("Score", screenWidth - 5, y, Graphics.TOP | Graphics.RIGHT);
            y += labelFont.getHeight() + 10;

            for (int i = 0; i < 5; i++) {

                String displayName = null, displayId = null;

                // Names of 15 or more characters are cut to 12 plus "...". For example, a
                // 20-character name shows as 15 characters, while a 14-character name shows
                // unchanged.
                if (playerNames[i].length() >= 15) {

                    displayName = playerNames[i].substring(0, 12).concat("...");
                } else {

                    displayName = playerNames[i];
                }

                if (playerIds[i].length() >= 15) {

                    displayId = playerNames[i].substring(0, 12).concat("...");
                } else {

                    displayId = playerIds[i];
                }

                g.drawString(displayName, 5, y, 0);
                // Scores are right-aligned 5 pixels from the right edge, opposite the left-aligned
                // names.
                g.drawString("" + playerScores[i], screenWidth - 5, y, Graphics.TOP | Graphics.RIGHT);
                y += labelFont.getHeight();
            }

        } else if (currentScreen == 5) {

            g.setColor(0x808080);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setColor(0x000000);
            // The block starts two font heights above centre, and each line steps one font height
            // plus 5. With a 14-pixel font on a 320 screen: 132, 151, 170, 189, and the privacy
            // button at 208.
            int y = (screenHeight / 2) - (labelFont.getHeight() << 1);
            g.drawString(AppInfo.APP_NAME, screenWidth / 2, y, Graphics.HCENTER | Graphics.TOP);
            g.drawString(AppInfo.APP_SUBTITLE, screenWidth / 2, y + labelFont.getHeight() + 5, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Developed By", screenWidth / 2, y + (2 * (labelFont.getHeight() + 5)), Graphics.HCENTER | Graphics.TOP);
            g.drawString(AppInfo.APP_PUBLISHER, screenWidth / 2, y + (3 * (labelFont.getHeight() + 5)), Graphics.HCENTER | Graphics.TOP);

            if (privacyPolicyAccepted) {

                g.drawImage(privacyPolicySelImage, screenWidth / 2, y + (4 * (labelFont.getHeight() + 5)), Graphics.HCENTER | Graphics.TOP);
            } else {

                g.drawImage(privacyPolicyImage, screenWidth / 2, y + (4 * (labelFont.getHeight() + 5)), Graphics.HCENTER | Graphics.TOP);
            }

            g.setClip(0, 0, screenWidth, screenHeight);

        } else if (currentScreen == 7) {

            // A false result from paintAppsPage is treated as the page being done: the
            // closed-status callback sets currentScreen back to returnState.
            adController.setAppsPageVisible(true);

            boolean isLoading = adController.paintAppsPage(g);

            if (isLoading == false) {
                onAdvertisementCallback(AdManager.closedStatus);
            }
        }

        // Every screen except the apps page switches the ad manager back to banner mode and draws
        // the banner at the origin.
        if (currentScreen != 7) {

            adController.setAppsPageVisible(false);
            adController.paintBanner(g, 0, 0);
        }

        // The back image appears only on secondary screens, only while adVisible is set, and never
        // on isNokiaAsha501 devices, which use the BACK command instead.
        if ((currentScreen != 1) && (currentScreen != 7) && adVisible && EnjoyFishingMidlet.isNokiaAsha501() == false) {
            g.setColor(0x0000FF);
            g.drawImage(backImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    private void drawMainMenu(Graphics g) {

        // The buttons form a cross around the screen centre: play in the middle, help above, about
        // below, sound left and exit right. Each is offset by the height of menuImages[1].
        g.drawImage(menuImages[0], screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(menuImages[1], screenWidth / 2, (screenHeight / 2) - menuImages[1].getHeight(), Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(menuImages[2], screenWidth / 2, (screenHeight / 2) + menuImages[1].getHeight(), Graphics.HCENTER | Graphics.VCENTER);
        if (MainCanvas.soundOn == 1) {
            g.drawImage(menuImages[3], (screenWidth / 2) - menuImages[1].getHeight(), (screenHeight / 2), Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.drawImage(soundOffImage, (screenWidth / 2) - menuImages[1].getHeight(), (screenHeight / 2), Graphics.HCENTER | Graphics.VCENTER);
        }
        if (EnjoyFishingMidlet.isNokiaAsha501() == false) {
            g.drawImage(menuImages[4], (screenWidth / 2) + menuImages[1].getHeight(), (screenHeight / 2), Graphics.HCENTER | Graphics.VCENTER);
        }
        // The selection frame is drawn last, at the same position as the chosen button, so it
        // overlays that icon.
        if (selectedItem == 0) {
            g.drawImage(selectImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        } else if (selectedItem == 1) {
            g.drawImage(selectImage, screenWidth / 2, (screenHeight / 2) - menuImages[1].getHeight(), Graphics.HCENTER | Graphics.VCENTER);
        } else if (selectedItem == 2) {
            g.drawImage(selectImage, screenWidth / 2, (screenHeight / 2) + menuImages[1].getHeight(), Graphics.HCENTER | Graphics.VCENTER);
        } else if (selectedItem == 3) {
            g.drawImage(selectImage, (screenWidth / 2) - menuImages[1].getHeight(), (screenHeight / 2), Graphics.HCENTER | Graphics.VCENTER);
        } else if (selectedItem == 4) {
            g.drawImage(selectImage, (screenWidth / 2) + menuImages[1].getHeight(), (screenHeight / 2), Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    // Full-screen semi-transparent layer drawn over the splash image
    private Image createTranslucentImage() {

        // One int per pixel; a 240x320 screen needs 76800 entries. The loop fills them from the
        // end, and createRGBImage with alpha processing keeps each pixel partly see-through.
        int rgbData[] = new int[screenWidth * screenHeight];
        int i = rgbData.length;

        while (i-- != 0) {

            rgbData[i] = 0x550000FF;
        }

        return Image.createRGBImage(rgbData, screenWidth, screenHeight, true);
    }

    protected final void keyPressed(int key) {

        // After the switch, every key, including keys synthesized by touch, drag or commands, is
        // also passed to the ad controller and a repaint is requested.
        switch (key) {

            case KEY_SOFT_RIGHT:
                // Only the screen changes; selectedItem keeps its value for the next visit to the
                // menu.
                if (currentScreen != 1) {
                    currentScreen = 1;
                }
                break;

            case KEY_FIRE:
                if (currentScreen == 1) {
                    // Menu actions run only while getSelectedIndex returns -1; otherwise the press
                    // is left to adController.keyPressed at the end.
                    if (adController.getSelectedIndex() == -1) {
                        if (selectedItem == 0) {

                            EnjoyFishingMidlet.midlet.callGameCanvas();

                        } else if (selectedItem == 1) {

                            // Help first sets the popup text based on adVisible, then shows the
                            // apps page with 2 as the screen to return to.
                            if (adVisible) {
                                popupPanel.setText(UrlConstants.MESSAGE_ADS_ON);
                            } else {
                                popupPanel.setText(UrlConstants.MESSAGE_ADS_OFF);
                            }
                            returnState = 2;
                            currentScreen = 7;

                        } else if (selectedItem == 2) {

                            returnState = 5;
                            currentScreen = 7;
                        } else if (selectedItem == 3) {
                            if (soundOn == 1) {
                                soundOn = 0;
                            } else {
                                soundOn = 1;
                            }
                        } else if (selectedItem == 4) {

                            EnjoyFishingMidlet.midlet.midpStop();
                        }
                    }
                } else if (currentScreen == 5) {
                    // On About, FIRE opens the website only while the privacy button is
                    // highlighted.
                    if (privacyPolicyAccepted) {

                        EnjoyFishingMidlet.midlet.iOpenUrl(UrlConstants.WEBSITE_URL);
                    }
                }
                // This is a separate check after the menu and About branch. Items 0 to 4 open two
                // share links or a contact page, send a fixed text through shareHelper, or show a
                // rating alert.
                if (currentScreen == 3) {
                    if (adController.getSelectedIndex() == -1) {
                        if (selectedItem == 0) {
                            System.out.println("share fb");
                            EnjoyFishingMidlet.midlet.iOpenUrl("https://www.facebook.com/sharer/sharer.php?u=http%3A%2F%2Fstore.ovi.com%2Fcontent%2F390121%3FclickSource%3Dpublisher+channel&channel&pos=12&t=Title");

                        } else if (selectedItem == 1) {
                            System.out.println("share twitter");

                            EnjoyFishingMidlet.midlet.iOpenUrl("http://twitter.com/home?status=Acme+Games+appps+are+excellent+you+can+also+download+from+http://store.ovi.com/publisher/Acme%20Games/");

                        } else if (selectedItem == 2) {
                            EnjoyFishingMidlet.midlet.iOpenUrl("http://www.acmegames.example/contactus.html");
                        } else if (selectedItem == 3) {
                            String text = "Acme Games appps are excellent you can also download from http://store.ovi.com/publisher/Acme Games/";
                            // The display, recipient and text are all assigned before show(), with
                            // the text first built in a fresh buffer.
                            shareHelper.display = EnjoyFishingMidlet.display;
                            shareHelper.recipient = "10021";
                            shareHelper.textBuffer = new StringBuffer();
                            shareHelper.textBuffer.append(text);
                            shareHelper.text = shareHelper.textBuffer.toString();
                            shareHelper.show();
                        } else if (selectedItem == 4) {
                            RateAlert rateAlert = new RateAlert(EnjoyFishingMidlet.midlet, AppInfo.APP_NAME);
                            rateAlert.show(false);
                        }
                    }
                }
                break;

            case KEY_RIGHT_ARROW:
                if (currentScreen == 1) {

                    // This toggles between the centre and exit. From sound (3), the first press
                    // lands on 0 and a second press on 4. Devices without an exit item ignore it.
                    if (EnjoyFishingMidlet.isNokiaAsha501() == false) {

                        if (selectedItem != 0) {

                            selectedItem = 0;
                        } else {

                            selectedItem = 4;
                        }
                    }
                }
                break;

            case KEY_LEFT_ARROW:
                if (currentScreen == 1) {

                    // This mirrors the right arrow with the sound item 3, and works on all
                    // devices.
                    if (selectedItem != 0) {

                        selectedItem = 0;
                    } else {

                        selectedItem = 3;
                    }
                }
                break;

            case KEY_DOWN_ARROW:

                if (currentScreen == 1) {

                    // The second focus flag is passed as true only when the bottom item 2 is
                    // already selected and down is pressed again. Selection then toggles between 0
                    // and 2.
                    if (selectedItem == 2) {

                        adController.setFocus(false, true);
                    } else {

                        adController.setFocus(false, false);
                    }

                    if (selectedItem != 0) {

                        selectedItem = 0;
                    } else {

                        selectedItem = 2;
                    }
                } else if (currentScreen == 2 || currentScreen == 3) {

                    // Help and share scroll the popup text; the ad controller also gets the
                    // downward focus hint.
                    popupPanel.scrollDown();

                    adController.setFocus(false, true);
                } else if (currentScreen == 4) {

                    adController.setFocus(false, true);
                } else if (currentScreen == 5) {

                    // Up and down both toggle the privacy highlight. A focus flag is passed only
                    // when the highlight turns off.
                    if (privacyPolicyAccepted) {

                        privacyPolicyAccepted = false;

                        adController.setFocus(false, true);
                    } else {

                        privacyPolicyAccepted = true;

                        adController.setFocus(false, false);
                    }
                }
                break;

            case KEY_UP_ARROW:
                if (currentScreen == 1) {

                    // This mirrors the down arrow: the first flag is true only when help (1) is
                    // already selected, and selection toggles between 0 and 1.
                    if (selectedItem == 1) {

                        adController.setFocus(true, false);
                    } else {

                        adController.setFocus(false, false);
                    }

                    if (selectedItem != 0) {

                        selectedItem = 0;
                    } else {

                        selectedItem = 1;
                    }
                } else if (currentScreen == 2 || currentScreen == 3) {

                    popupPanel.scrollUp();

                    adController.setFocus(true, false);
                } else if (currentScreen == 4) {

                    adController.setFocus(true, false);
                } else if (currentScreen == 5) {

                    if (privacyPolicyAccepted) {

                        privacyPolicyAccepted = false;

                        adController.setFocus(true, false);
                    } else {

                        privacyPolicyAccepted = true;

                        adController.setFocus(false, false);
                    }
                }
                break;
        }

        adController.keyPressed(key);
        repaint();
    }

    /**
     * The press position is kept for drag direction, and the counter throttles drag events into
     * key steps.
     */
    private int pointerStartY = 0, dragCounter = 0;

    protected final void pointerPressed(int x, int y) {
        pointerStartY = y;
        dragCounter = 0;
        if (currentScreen == 1) {
            handleMenuTouch(x, y);
            repaint();
        } else if (x > screenWidth - (ScaleUtil.percent(screenWidth, 25)) && y > screenHeight - (ScaleUtil.percent(screenWidth, 25))) {
            if (EnjoyFishingMidlet.isNokiaAsha501() == false) {
                System.out.println(" Touch On Back Button ");
                keyPressed(KEY_SOFT_RIGHT);
                repaint();
                return;
            }
        }
        if (currentScreen == 5 && privacyPolicyImage != null) {
            //Privacy Policy
            int y2 = (screenHeight / 2) - (labelFont.getHeight() << 1) + (4 * (labelFont.getHeight() + 5));
            // A tap inside the button bounds opens the website whether or not the button is
            // highlighted.
            if (x > (screenWidth / 2) - (privacyPolicyImage.getWidth() / 2) && x < (screenWidth / 2) + (privacyPolicyImage.getWidth() / 2)
                    && y > y2 && y < (y2 + privacyPolicyImage.getHeight())) {
                EnjoyFishingMidlet.midlet.iOpenUrl(UrlConstants.WEBSITE_URL);
            }
        }

        adController.pointerPressed(x, y);
    }

    protected final void pointerDragged(int x, int y) {
        // The menu ignores drags. Elsewhere, every fourth drag event becomes an up or down key
        // press, chosen by comparing the current y with the original press y.
        if(currentScreen==1){
            return;
        }
        dragCounter++;
        if (dragCounter % 4 == 0) {
            // pointerStartY is not updated while dragging, so the direction is always measured
            // from the first touch; a finger above it sends up.
            if (pointerStartY > y) {
                //up
                keyPressed(KEY_UP_ARROW);
            } else {
                //down
                keyPressed(KEY_DOWN_ARROW);
            }
            return;
        }
    }
    private int buttonSize;

    /**
     * Tests five square boxes of side buttonSize at the cross positions drawn by drawMainMenu,
     * with edges excluded, then fires the matched item through keyPressed. For example, on 240x320
     * with a size of 57, play spans about x 92 to 148 and y 132 to 188. The method always returns
     * -1.
     */
    private int handleMenuTouch(int x, int y) {
        try {
            if (x > (screenWidth / 2) - (buttonSize / 2) && x < (screenWidth / 2) + (buttonSize / 2)
                    && y > (screenHeight / 2) - (buttonSize / 2) && y < (screenHeight / 2) + (buttonSize / 2)) {
                selectedItem = 0;
                keyPressed(KEY_FIRE);
            } else if (x > (screenWidth / 2) - (buttonSize / 2) - buttonSize && x < (screenWidth / 2) + (buttonSize / 2) - buttonSize
                    && y > (screenHeight / 2) - (buttonSize / 2) && y < (screenHeight / 2) + (buttonSize / 2)) {
                selectedItem = 3;
                keyPressed(KEY_FIRE);
            } else if (x > (screenWidth / 2) - (buttonSize / 2) + buttonSize && x < (screenWidth / 2) + (buttonSize / 2) + buttonSize
                    && y > (screenHeight / 2) - (buttonSize / 2) && y < (screenHeight / 2) + (buttonSize / 2)) {
                // The exit box is ignored on isNokiaAsha501 devices, which have no exit image.
                if (EnjoyFishingMidlet.isNokiaAsha501() == false) {
                    selectedItem = 4;
                    keyPressed(KEY_FIRE);
                }
            } else if (x > (screenWidth / 2) - (buttonSize / 2) && x < (screenWidth / 2) + (buttonSize / 2)
                    && y > (screenHeight / 2) - (buttonSize / 2) - buttonSize && y < (screenHeight / 2) + (buttonSize / 2) - buttonSize) {
                selectedItem = 1;
                keyPressed(KEY_FIRE);
            } else if (x > (screenWidth / 2) - (buttonSize / 2) && x < (screenWidth / 2) + (buttonSize / 2)
                    && y > (screenHeight / 2) + (buttonSize / 2) && y < (screenHeight / 2) + (buttonSize / 2) + buttonSize) {
                selectedItem = 2;
                keyPressed(KEY_FIRE);
            }
        } catch (Exception e) {
        }

        return -1;
    }

    public final void onAdvertisementCallback(int status) {

        System.out.println("Call advertisementsCallBack MainCanvas");

        // When gameCanvas owns callbacks (owner 2), the status is passed to it. Otherwise the
        // screen chosen before the apps page opened is restored.
        if (EnjoyFishingMidlet.callbackOwner == 2) {
            EnjoyFishingMidlet.midlet.gameCanvas.onAdvertisementCallback(status);
        } else {
            currentScreen = returnState;
            repaint();
        }
    }

    public final void requestRepaint() {

        repaint();
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            // This acts only while the menu canvas owns callbacks. On the menu it exits the app;
            // on other screens it behaves like the back key.
            if (EnjoyFishingMidlet.callbackOwner == 1) {
                if (currentScreen == 1) {
                    EnjoyFishingMidlet.midlet.midpStop();
                } else {
                    keyPressed(KEY_SOFT_RIGHT);
                }
            }
        }
    }
}
