/*
 * A J2ME full-screen game canvas: the player aims and charges a launcher at the bottom of the
 * screen, then fires an arrow along a curving path at a grid of fish, obstacles and bonus objects
 * read from per-level text files. The constructor schedules a GameTimerTask built with this canvas
 * on a 30 ms Timer, and paint does both drawing and game logic: it moves the arrow, tests
 * collisions, scores and changes state. Key and pointer handlers only set byte flags, which
 * updateAim reads during paint while no shot is in flight. A release of the charge key starts the
 * shot. Retries, next levels and restarts first pass through a full-screen ad state, and
 * onAdvertisementCallback then performs the pendingAction recorded before the ad. When the arrows
 * run out, the score is saved through DataStore under "HighScore", and the start screen reads it
 * back.
 */
package unnamed;

import com.dortavex.efishing.DataStore;
import com.dortavex.efishing.DesignSize;
import com.dortavex.efishing.EnjoyFishingMidlet;
import com.dortavex.efishing.LevelLoader;
import com.dortavex.efishing.MainCanvas;
import com.dortavex.efishing.MessagePopup;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import smapps.AdListener;

public final class FishingCanvas extends Canvas implements CommandListener,
		AdListener {

	/**
	 * Static and set once in the constructor from the full-screen canvas size; every layout
	 * position, scale and touch zone below is derived from these two values.
	 */
	private static int screenWidth, screenHeight;

	// game states
	private byte statePlaying = 0, stateLevelUp = 1, stateGameOver = 2,
			stateAdvertisement = 3;
	public byte stateStart = 4;
	private byte statePaused = 5, stateGameComplete = 7;
	/**
	 * state holds one of the byte codes above, and paint, keyPressed and the pointer handlers
	 * branch on it; the game starts on the start screen until the left soft key switches to
	 * playing.
	 */
	public byte state = stateStart;
	private AdManager adController;

	private Image pauseImage, levelUpImage, gameOverImage, gameCompleteImage;

	private Command backCommand;

	public MessagePopup messagePopup;

	/**
	 * level runs from 1 to 30 and indexes levelPaths and coverPaths as level - 1; hitCount counts
	 * fish hit in the current level, and the level is complete once it reaches fishCount.
	 */
	private int columns, rows, level, blastOffset, trailCount, hitCount,
			hitX, hitY, score, bonusRange, bonusCount;
	private String[] levelPaths, coverPaths;
	private Image[] gameImages, arrowFrames, targetLines;
	private Image background, ground, rotatedArrow, arrowFrame, arrowBase,
			pointIcon, rightKeyImage, leftKeyImage;

	/**
	 * Both grids are indexed [row][column] with rows = 5 and columns = 3; a value of 0 means an
	 * empty cell.
	 */
	private int[][] levelGrid, coverGrid;
	private LevelLoader levelLoader;
	/**
	 * Each array has 15 slots, but only the first fishCount, obstacleCount or bonusCount slots of
	 * the current level are filled or checked.
	 */
	private Fish[] fishes;
	private Obstacle[] obstacles;
	private Bonus[] bonuses;
	private Sprite arrowSprite;
	private Sprite[] sprites;
	/**
	 * Trail coordinates are stored as decimal Strings and parsed back with Integer.parseInt in
	 * paint.
	 */
	private Vector trailX, trailY;
	/**
	 * shooting, hit, showPoints and the other flags hold 0 or 1; shooting = 1 with hit = 0 means
	 * the arrow is in flight, and shooting = 1 with hit = 1 means the shot is over and waiting for
	 * the fire key.
	 */
	private byte frameIndex, frameTick, shooting, hit, showPoints,
			arrowsLeft, lastPoints;

	private SoundPlayer shootSound;
	private SoundPlayer bgSound;
	private SoundPlayer releaseSound;

	/**
	 * angle steers the flight while imageAngle rotates the images; each change moves both by the
	 * same step, so imageAngle stays exactly angle - 180 (135 and -45 at rest).
	 */
	private float speed, angle, imageAngle;

	private GameTimerTask gameTask;
	private Timer gameTimer;

	private Blast[] blasts;

	public FishingCanvas() {

		columns = 3;
		rows = 5;
		level = 1;
		frameIndex = 0;
		speed = 5.0F;
		angle = 135.0F;

		imageAngle = -45.0F;
		shooting = 0;
		trailCount = -1;
		hit = 0;
		showPoints = 0;
		arrowsLeft = 5;
		blasts = new Blast[10];
		pointerStartY = 0;
		pointerEvents = 0;
		// If any resource in this block fails to load, the rest of the block is skipped and only a
		// stack trace is printed, so later fields may stay null.
		try {
			setFullScreenMode(true);

			screenWidth = getWidth();
			screenHeight = getHeight();

			messagePopup = new MessagePopup();

			levelPaths = new String[30];
			coverPaths = new String[30];

			// Level files are numbered from 1, so levelPaths[0] is "/res/level/level_1.txt" and
			// its cover file sits in the cover subfolder under the same name.
			for (int i = 0; i < 30; i++) {

				levelPaths[i] = "/res/level/level_" + (i + 1) + ".txt";
				coverPaths[i] = "/res/level/cover/level_" + (i + 1) + ".txt";
			}

			gameImages = new Image[9];

			// Each game image is scaled with the same percentages used for cellWidth and
			// cellHeight below, so one image fills exactly one grid cell.
			for (int i = 0; i < 9; i++) {
				gameImages[i] = Image.createImage("/res/game/" + i + ".png");
				gameImages[i] = ScaleUtil.scaleImage(gameImages[i], ScaleUtil.percent(
						screenWidth, 15), ScaleUtil.percent(screenHeight, 9));
			}

			cellWidth = ScaleUtil.percent(screenWidth, 15);
			cellHeight = ScaleUtil.percent(screenHeight, 9);

			levelLoader = new LevelLoader();

			// On this device a BACK command replaces the drawn "Back" label; paint skips that
			// label whenever the same check is true.
			if (EnjoyFishingMidlet.isNokiaAsha501()) {
				backCommand = new Command("BACK", Command.BACK, 1);
				addCommand(backCommand);
				setCommandListener(this);
			}

			adController = AdManager.getInstance(
					EnjoyFishingMidlet.midlet, screenWidth, screenHeight,
					this, this, EnjoyFishingMidlet.isRFWP);

			adController.setActive(false);

			adController.setBackgroundColor(0xc0c0c0);

			// The popup is placed 10 pixels below the ad banner, so it never overlaps the banner.
			messagePopup
					.setPosition(ScaleUtil.percent(screenWidth, 2), adController.getAdHeight() + 10);
			
			messagePopup.setSize(ScaleUtil.percent(screenWidth, 80), screenWidth - 30);

			messagePopup.textColor = 0xffffff;

			levelUpImage = Image.createImage("/res/game/levelUp.png");
			gameOverImage = Image.createImage("/res/game/gameOver.png");
			gameCompleteImage = Image.createImage("/res/game/gameCome.png");
			pauseImage = Image.createImage("/res/game/pauseImg.png");

			// The overlay images are rescaled only when the screen differs from the design size,
			// to full width and a quarter of the height.
			if ((screenHeight != DesignSize.DESIGN_HEIGHT)
					|| (screenWidth != DesignSize.DESIGN_WIDTH)) {

				pauseImage = ScaleUtil.scaleImage(pauseImage, ScaleUtil.percent(screenWidth, 100),
						ScaleUtil.percent(screenHeight, 25));
				gameOverImage = ScaleUtil.scaleImage(gameOverImage, ScaleUtil.percent(screenWidth, 100),
						ScaleUtil.percent(screenHeight, 25));
				pauseImage = ScaleUtil.scaleImage(pauseImage, ScaleUtil.percent(screenWidth, 100),
						ScaleUtil.percent(screenHeight, 25));
				gameCompleteImage = ScaleUtil.scaleImage(gameCompleteImage, ScaleUtil.percent(screenWidth, 100),
						ScaleUtil.percent(screenHeight, 25));
				levelUpImage = ScaleUtil.scaleImage(levelUpImage, ScaleUtil.percent(screenWidth, 100),
						ScaleUtil.percent(screenHeight, 25));
			}

		} catch (Exception e) {
			
			e.printStackTrace();
		}

		trailX = new Vector();
		trailY = new Vector();
		arrowFrames = new Image[10];

		// The launch point is the horizontal screen centre; updateAim moves arrowX to the right of
		// it, and resetArrow returns it here.
		arrowX = screenWidth / 2;

		shootSound = new SoundPlayer();

		shootSound.load("/sound7.amr", 0);
		releaseSound = new SoundPlayer();

		releaseSound.load("/arrow-grip.amr", 1);
		bgSound = new SoundPlayer();

		bgSound.load("/sound4.amr", 1);

		try {

			// Ten bow frames, /0.png to /9.png; frameIndex picks one of them to show how far the
			// shot is charged.
			for (int i = 0; i < 10; i++) {
				arrowFrames[i] = Image.createImage("/" + i + ".png");
			}
			rotatedArrow = arrowFrames[1];

			Image.createImage("/without-arrow.png");
			rotatedArrow = ScaleUtil.rotateImage(arrowFrames[frameIndex], imageAngle);
			// arrowFrame, arrowBase and pointIcon start as the same image; arrowBase stays
			// unrotated because paint overwrites arrowFrame each frame with a copy of arrowBase
			// rotated to imageAngle.
			arrowFrame = Image.createImage("/Untitled.png");
			arrowBase = arrowFrame;
			pointIcon = arrowFrame;

			background = Image.createImage("/bg.png");
			ground = Image.createImage("/Untitled22.png");

			background = ScaleUtil.scaleImage(background, screenWidth, screenHeight);

			ground = ScaleUtil.scaleImage(ground, screenWidth, ScaleUtil.percent(screenHeight, 11));

			targetLines = new Image[4];

			sprites = new Sprite[4];
			Image.createImage("/target_1.png");
			Image.createImage("/target_2.png");
			targetLines[0] = Image.createImage("/target_line1.png");
			targetLines[1] = Image.createImage("/target_line2.png");
			targetLines[2] = Image.createImage("/target_line3.png");
			targetLines[3] = Image.createImage("/target_line4.png");

			arrowSprite = new Sprite(arrowFrame);

			for (int i = 0; i < 4; i++) {
				sprites[i] = new Sprite(targetLines[i]);

				// The four target-line sprites are centred horizontally one and a half screen
				// widths to the right, which is off-screen until the view scrolls.
				sprites[i].setRefPixelPosition(screenWidth + (screenWidth
						/ 2)
						- (sprites[i].getWidth() / 2), screenHeight
						- (screenHeight / 4) - sprites[i].getHeight() + 10);

			}

			// The arrow rests on the top edge of the ground strip, which is drawn across the
			// bottom 11 percent of the screen.
			arrowY = screenHeight - ground.getHeight();

			arrowSprite.setRefPixelPosition(arrowX - (arrowSprite.getWidth())
					/ 2, arrowY - (arrowSprite.getHeight()) / 2);

			rightKeyImage = Image.createImage("/res/game/RIghtkey.png");
			leftKeyImage = Image.createImage("/res/game/Liftkey.png");

			// Both touch-key images are squares of 10 percent of the screen height, so they keep
			// their shape in landscape too.
			rightKeyImage = ScaleUtil.scaleImage(rightKeyImage, ScaleUtil.percent(screenHeight, 10), ScaleUtil
					.percent(screenHeight, 10));

			leftKeyImage = ScaleUtil.scaleImage(leftKeyImage, ScaleUtil.percent(screenHeight, 10), ScaleUtil
					.percent(screenHeight, 10));

		} catch (Exception e) {
			
			e.printStackTrace();
		}

		gameTask = new GameTimerTask(this);

		if (fishes == null) {
			fishes = new Fish[15];
		}

		if (obstacles == null) {
			obstacles = new Obstacle[15];
		}

		if (bonuses == null) {
			bonuses = new Bonus[15];
		}

		// centerGrid must run before loadLevel, because loadLevel places every object relative to
		// gridX and gridY.
		centerGrid();

		loadLevel();
		// The timer is created once, with no delay and a 30 ms period.
		if (gameTimer == null) {
			gameTimer = new Timer();
			gameTimer.schedule(gameTask, 0L, 30L);
		}

	}

	/**
	 * Uses the counts of the level being left, so it has to run before loadLevel overwrites them;
	 * slots at or past those counts are never filled, because placeObject never uses them.
	 */
	private void clearSprites() {

		for (int i = 0; i < 15; i++) {

			if (i < fishCount) {

				if (fishes[i] != null) {
					fishes[i] = null;
				}
			}

			if (i < obstacleCount) {

				if (obstacles[i] != null) {
					obstacles[i] = null;
				}
			}

			if (i < bonusCount) {

				if (bonuses[i] != null) {
					bonuses[i] = null;
				}
			}

		}
	}

	private void centerGrid() {

		// The grid top sits a third of the way down the screen; gridX is chosen through
		// ScaleUtil.random for each new level, so the grid can start at a different horizontal
		// spot, and translateView and updateAim both measure their limits from it.
		gridY = screenHeight / 3;

		if (screenWidth >= 240) {
			gridX = ScaleUtil.random(screenWidth, 800);
		} else {
			gridX = ScaleUtil.random(screenWidth, 400);
		}

	}

	private int fishCount, obstacleCount;
	private int randomImageRange;

	private int cellWidth, cellHeight;

	private byte charging, angleDecreasing, angleIncreasing;
	private byte justHit;

	private void loadLevel() {

		System.out.println("targert x---------" + gridX);

		// randomImageRange limits the fish image choice in placeObject, and bonusRange widens the
		// bonus image choice above index 4.
		randomImageRange = 2;

		bonusRange = 5;

		// Cleared before the new counts are set, so every slot that the level before filled is
		// emptied.
		clearSprites();

		// Per-level arrows, fish, obstacles and bonuses; for example level 1 gives one arrow, one
		// fish and one obstacle, and level 30 gives 28 arrows, 8 fish, 7 obstacles and 8 bonuses.
		// level stays within 1 to 30, because a level-up is only offered while level < 30.
		if (level == 1) {
			arrowsLeft = 1;
			fishCount = 1;
			obstacleCount = 1;
			bonusCount = 0;
		} else if (level == 2) {
			arrowsLeft = 1;
			fishCount = 1;
			obstacleCount = 3;
			bonusCount = 0;
		} else if (level == 3) {
			arrowsLeft = 3;
			fishCount = 2;
			obstacleCount = 2;
			bonusCount = 0;
		} else if (level == 4) {
			arrowsLeft = 2;
			fishCount = 1;
			obstacleCount = 5;
			bonusCount = 0;
		} else if (level == 5) {
			arrowsLeft = 1;
			fishCount = 1;
			obstacleCount = 6;
			bonusCount = 0;
		} else if (level == 6) {
			arrowsLeft = 3;
			fishCount = 1;
			obstacleCount = 5;
			bonusCount = 0;
		} else if (level == 7) {
			arrowsLeft = 3;
			fishCount = 3;
			obstacleCount = 4;
			bonusCount = 0;
		} else if (level == 8) {
			arrowsLeft = 6;
			fishCount = 3;
			obstacleCount = 5;
			bonusCount = 0;
		} else if (level == 9) {
			arrowsLeft = 7;
			fishCount = 4;
			obstacleCount = 6;
			bonusCount = 0;
		} else if (level == 10) {
			arrowsLeft = 7;
			fishCount = 5;
			obstacleCount = 5;
			bonusCount = 0;
		}

		if (level == 11) {
			arrowsLeft = 2;
			fishCount = 1;
			obstacleCount = 1;
			bonusCount = 1;
		} else if (level == 12) {
			arrowsLeft = 2;
			fishCount = 1;
			obstacleCount = 3;
			bonusCount = 1;
		} else if (level == 13) {
			arrowsLeft = 6;
			fishCount = 2;
			obstacleCount = 2;
			bonusCount = 2;
		} else if (level == 14) {
			arrowsLeft = 4;
			fishCount = 1;
			obstacleCount = 5;
			bonusCount = 1;
		} else if (level == 15) {
			arrowsLeft = 2;
			fishCount = 1;
			obstacleCount = 6;
			bonusCount = 1;
		} else if (level == 16) {
			arrowsLeft = 6;
			fishCount = 1;
			obstacleCount = 5;
			bonusCount = 1;
		} else if (level == 17) {
			arrowsLeft = 6;
			fishCount = 3;
			obstacleCount = 4;
			bonusCount = 3;
		} else if (level == 18) {
			arrowsLeft = 12;
			fishCount = 3;
			obstacleCount = 5;
			bonusCount = 3;
		} else if (level == 19) {
			arrowsLeft = 14;
			fishCount = 4;
			obstacleCount = 6;
			bonusCount = 4;
		} else if (level == 20) {
			arrowsLeft = 14;
			fishCount = 5;
			obstacleCount = 5;
			bonusCount = 5;
		}
		if (level == 21) {
			arrowsLeft = 9;
			fishCount = 5;
			obstacleCount = 6;
			bonusCount = 0;
		} else if (level == 22) {
			arrowsLeft = 9;
			fishCount = 6;
			obstacleCount = 6;
			bonusCount = 0;
		} else if (level == 23) {
			arrowsLeft = 10;
			fishCount = 6;
			obstacleCount = 7;
			bonusCount = 0;
		} else if (level == 24) {
			arrowsLeft = 11;
			fishCount = 7;
			obstacleCount = 7;
			bonusCount = 0;
		} else if (level == 25) {
			arrowsLeft = 14;
			fishCount = 8;
			obstacleCount = 7;
			bonusCount = 0;
		} else if (level == 26) {
			arrowsLeft = 18;
			fishCount = 5;
			obstacleCount = 6;
			bonusCount = 5;
		} else if (level == 27) {
			arrowsLeft = 18;
			fishCount = 6;
			obstacleCount = 6;
			bonusCount = 6;
		} else if (level == 28) {
			arrowsLeft = 20;
			fishCount = 6;
			obstacleCount = 7;
			bonusCount = 6;
		} else if (level == 29) {
			arrowsLeft = 22;
			fishCount = 7;
			obstacleCount = 7;
			bonusCount = 7;
		} else if (level == 30) {
			arrowsLeft = 28;
			fishCount = 8;
			obstacleCount = 7;
			bonusCount = 8;
		}

		// hitCount is reset here, so the check hitCount >= fishCount in paint starts fresh for
		// each level.
		hitCount = 0;

		// The cover file has the same 5 by 3 shape, and its nonzero cells add objects to the same
		// cells as the level file.
		levelGrid = levelLoader
				.load(levelPaths[level - 1], columns, rows);
		coverGrid = levelLoader
				.load(coverPaths[level - 1], columns, rows);

		placeLevelObjects(gridX, gridY);
		
		System.out.println("after level manager---");

	}

	private void placeLevelObjects(int startX, int startY) {

		// Walks the grid row by row: x grows by cellWidth for each column and resets at the end of
		// each row, while y grows by cellHeight. For example, row 2, column 1 lands at (startX +
		// cellWidth, startY + 2 × cellHeight).
		int x = startX;
		int y = startY;

		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				if (levelGrid[i][j] > 0) {
					placeObject(levelGrid[i][j], x, y, i, j);
				}
				if (coverGrid[i][j] > 0) {
					placeObject(coverGrid[i][j], x, y, i, j);
				}
				x += cellWidth;
			}
			x = startX;
			y += cellHeight;
		}
	}

	private void placeObject(int type, int x, int y, int row, int col) {

		// Type 1 is a fish, 3 is an obstacle, and any other positive value is a bonus; the object
		// goes into the first empty slot below its count, and if none is free it is silently
		// dropped, so a grid with more fish cells than fishCount shows only fishCount fish.
		for (int i = 0; i < 15; i++) {
			if (type == 1) {

				if (i < fishCount) {

					if (fishes[i] == null) {

						// The fish keeps its image index as well as the image, and its index is
						// drawn from ScaleUtil.random(0, randomImageRange).
						int imageIndex = ScaleUtil.random(0,
								randomImageRange);

						fishes[i] = new Fish(x, y, imageIndex,
								gameImages[imageIndex], row, col);
						break;
					}
				}
			} else if (type == 3) {
				if (i < obstacleCount) {

					if (obstacles[i] == null) {
						// Every obstacle uses gameImages[3].
						obstacles[i] = new Obstacle(x, y,
								gameImages[3], row, col);
						break;
					}
				}
			} else {
				if (i < bonusCount) {

					if (bonuses[i] == null) {
						int imageIndex = ScaleUtil.random(4,
								4 + bonusRange);

						if (imageIndex == 0 || imageIndex == 2) {
							imageIndex = 1;
						}

						bonuses[i] = new Bonus(x, y, gameImages[imageIndex],
								row, col);
						break;
					}
				}
			}
		}

	}

	private void drawBlasts(Graphics g) {

		// A blast stays in its slot until its frame reaches 4; clearing the slot then lets
		// addBlast reuse it.
		for (byte i = 0; i < 10; i++) {

			if (blasts[i] != null) {
				blasts[i].paint(g);
				System.out.println("drawing blast");

				if (blasts[i].getFrame() == 4) {

					blasts[i] = null;
				}
			}
		}

	}

	// Finds the grid cell that was hit and moves every object above it one row down.
	private int resolveHit(int hitX, int hitY) {

		// Scans the cells in the same order and spacing as placeLevelObjects; the hit point must
		// lie strictly inside a cell, so a point on a cell border matches no cell and returns 0.
		int x = gridX;

		int y = gridY;

		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				if (hitX > x && hitX < x + cellWidth && hitY > y
						&& hitY < y + cellHeight) {

					int cellValue = levelGrid[i][j];

					// Works upward from the hit row: for row k, objects in row k - 1 of the same
					// column move into row k, taking row k's top y (tempY). For a hit in row 2,
					// row 1 objects drop into row 2, then row 0 objects drop into row 1. Working
					// bottom-up moves each object at most once, because the next pass only looks
					// one row higher.
					for (int k = i; k >= 0; k--) {

						int tempY = y;

						y -= cellHeight;
						int tempi = k;

						tempi--;

						System.out.println("i am here...........");

						for (int xy = 0; xy < 15; xy++) {

							if (tempi >= 0) {

								if (xy < fishCount) {

									if (fishes[xy] != null) {

										if (tempi == fishes[xy].getRow()
												&& fishes[xy].getColumn() == j) {

											System.out.println(fishes[xy]
													.getRow());
											fishes[xy].setRow(tempi + 1);
											fishes[xy].setY(tempY);
											System.out.println(fishes[xy]
													.getRow());

										}
									}

								}

								if (xy < obstacleCount) {

									if (obstacles[xy] != null) {

										if (tempi == obstacles[xy].getRow()
												&& obstacles[xy].getColumn() == j) {

											System.out.println(obstacles[xy]
													.getRow());
											obstacles[xy].setRow(tempi + 1);
											obstacles[xy].setY(tempY);
											System.out.println(obstacles[xy]
													.getRow());
										}
									}

								}

								if (xy < bonusCount) {

									if (bonuses[xy] != null) {

										if (tempi == bonuses[xy].getRow()
												&& bonuses[xy].getColumn() == j) {

											bonuses[xy].setRow(tempi + 1);
											bonuses[xy].setY(tempY);
										}

									}

								}

							}

						}

					}
					// Returns the levelGrid value the hit cell had at load time; the grid itself
					// is never updated when objects fall.
					return cellValue;
				}
				x += cellWidth;
			}
			x = gridX;
			y += cellHeight;
		}

		return 0;
	}

	private void resetArrow() {

		// Restores everything about aiming to its start values: speed, both angles, launch
		// position, flight flags and the first bow frame. The trail vectors are kept until the
		// next shot starts.
		showPoints = 0;
		speed = 5.0F;

		imageAngle = -45.0F;
		angle = 135.0F;
		arrowX = screenWidth / 2;
		arrowY = screenHeight - ground.getHeight();
		shooting = 0;
		hit = 0;
		frameIndex = 0;
		rotatedArrow = ScaleUtil.rotateImage(arrowFrames[frameIndex],
				imageAngle);

		blastOffset = 0;

	}

	private int arrowX, arrowY;

	private void addBlast(int x, int y) {

		// Takes the first of the ten free slots; if all ten are busy, the new blast is not shown.
		for (byte i = 0; i < 10; i++) {

			if (blasts[i] == null) {

				blasts[i] = new Blast(x, y);

				System.out.println("ganerating blast" + x + "---" + y);
				break;
			}
		}
	}

	private int gridX;

	// Scrolls the view horizontally so that the flying arrow stays visible.
	private void translateView(Graphics g, int targetX, int direction) {

		// paint calls this with direction 1 before drawing the world and -1 after it, so the
		// second call undoes the first; that works only because arrowX is not changed between the
		// two calls. With a 240-wide clip, targetX is 120 and arrowX = 300 gives a shift of -180,
		// but the shift stops growing once arrowX passes gridX + half the screen width.
		if (arrowX < (gridX + screenWidth / 2)) {

			g.translate(direction * (targetX - arrowX), 0);

		} else {

			g.translate(direction * (targetX - (gridX + screenWidth / 2)), 0);
		}

	}

	private int gridY;

	private byte moveRight;
	private int pointerStartY;
	private int pointerEvents;

	protected final void paint(Graphics g) {

		// Marks this canvas as the owner of ad callbacks; onAdvertisementCallback and
		// commandAction check this value.
		EnjoyFishingMidlet.callbackOwner = 2;

		adController.setActive(false);

		if (state == statePlaying) {

			translateView(g, g.getClipWidth() / 2, 1);

			// The background is drawn four times side by side, so the scrolled world stays covered
			// up to four screen widths to the right.
			g.drawImage(background, screenWidth / 2, screenHeight, Graphics.HCENTER
					| Graphics.BOTTOM);

			g.drawImage(background, (screenWidth / 2) + (background.getWidth()), screenHeight,
					Graphics.HCENTER | Graphics.BOTTOM);

			g.drawImage(background, (screenWidth / 2) + ((background.getWidth()) << 1),
					screenHeight, Graphics.HCENTER | Graphics.BOTTOM);

			g.drawImage(background, (screenWidth / 2) + ((background.getWidth()) * 3),
					screenHeight, Graphics.HCENTER | Graphics.BOTTOM);

			for (int i = 0; i < 15; i++) {
				if (i < obstacleCount) {

					if (obstacles[i] != null) {
						obstacles[i].paint(g);
					}
				}

				if (i < fishCount) {

					if (fishes[i] != null) {

						fishes[i].paint(g);
					}
				}

				// Bonuses are drawn from every non-null slot; unlike fish and obstacles, this is
				// not limited by bonusCount.
				if (bonuses[i] != null) {
					bonuses[i].paint(g);
				}

			}

			{

				// The sprite's reference pixel is not changed here, so this places its top-left
				// corner, centring it on arrowX with its bottom at arrowY, which collidesWith then
				// uses.
				this.arrowSprite.setRefPixelPosition(arrowX
						- (arrowSprite.getWidth()) / 2, arrowY
						- (arrowSprite.getHeight()));
				arrowFrame = ScaleUtil.rotateImage(arrowBase,
						imageAngle);

				g.setColor(0x7F0000);

				// The bow image stays at the launch point above the ground; only the arrow moves
				// during a shot.
				g.drawImage(rotatedArrow, ((screenWidth) / 2 - arrowSprite
						.getWidth() / 2), screenHeight - ground.getHeight()
						- arrowSprite.getHeight(), 0);

				if (shooting == 1) {

					arrowSprite.setImage(arrowFrame, arrowFrame.getWidth(),
							arrowFrame.getHeight());
					arrowSprite.paint(g);

				} else {

					g.drawImage(arrowFrame, (screenWidth / 2)
							- arrowSprite.getWidth() / 2, screenHeight
							- ground.getHeight() - arrowSprite.getHeight(), 0);

				}

				// trailCount is kept one less than the size of the vectors, so each index read
				// here exists; index 0 is skipped, and dots are drawn in scrolled world space.
				for (int i = 0; i < trailCount; i++) {

					if (i > 0) {

						int x = Integer.parseInt((String) trailX.elementAt(i));
						int y = Integer.parseInt((String) trailY.elementAt(i));

						g.fillArc(x, y, 4, 4, 0, 360);

					}
				}

			}

			// Everything after this call, including the HUD, is drawn in plain screen coordinates.
			translateView(g, g.getClipWidth() / 2, -1);

			for (int i = 0; i < 15; i++) {

				if (i < fishCount) {

					if (fishes[i] != null) {

						// Checks for each slot run fish first, then bonus, then obstacle; the
						// first collision sets hit to 1, which blocks any further collision in
						// this frame or later frames of the same shot. Only a fish scores 25 and
						// counts toward hitCount; every hit costs one arrow.
						if (shooting == 1 && hit == 0
								&& arrowSprite.collidesWith(fishes[i].getSprite(),
										true)) {

							hitX = fishes[i].getSprite().getX()
									+ (fishes[i].getSprite().getWidth() / 2);

							hitY = fishes[i].getSprite().getY()
									+ (fishes[i].getSprite().getHeight() / 2);

							addBlast(hitX, hitY);

							// Objects above the hit cell in the same column drop down one row
							// before the hit object's slot is cleared.
							resolveHit(fishes[i].getSprite().getX()
									+ (fishes[i].getSprite().getWidth() / 2), fishes[i]
									.getSprite().getY()
									+ (fishes[i].getSprite().getHeight() / 2));

							fishes[i] = null;
							hitCount++;

							showPoints = 1;
							arrowsLeft--;

							lastPoints = 25;
							score = score + 25;

							hit = 1;
							justHit = 1;
						}
					}
				}

				if (i < bonusCount) {

					if (bonuses[i] != null) {

						if (shooting == 1 && hit == 0
								&& arrowSprite.collidesWith(bonuses[i].getSprite(),
										true)) {

							hitX = bonuses[i].getSprite().getX()
									+ (bonuses[i].getSprite().getWidth() / 2);

							hitY = bonuses[i].getSprite().getY()
									+ (bonuses[i].getSprite().getHeight() / 2);

							addBlast(hitX, hitY);

							resolveHit(bonuses[i].getSprite().getX()
									+ (bonuses[i].getSprite().getWidth() / 2), bonuses[i]
									.getSprite().getY()
									+ (bonuses[i].getSprite().getHeight() / 2));

							bonuses[i] = null;

							showPoints = 1;
							hit = 1;
							lastPoints = 0;
							justHit = 1;
							arrowsLeft--;

						}
					}

				}

				if (i < obstacleCount) {

					if (obstacles[i] != null) {

						if (shooting == 1 && hit == 0
								&& arrowSprite.collidesWith(obstacles[i].getSprite(),
										true)) {

							hitX = obstacles[i].getSprite().getX()
									+ (obstacles[i].getSprite().getWidth() / 2);

							hitY = obstacles[i].getSprite().getY()
									+ (obstacles[i].getSprite().getHeight() / 2);

							addBlast(hitX, hitY);

							resolveHit(obstacles[i].getSprite().getX()
									+ (obstacles[i].getSprite().getWidth() / 2),
									obstacles[i].getSprite().getY()
											+ (obstacles[i].getSprite().getHeight() / 2));

							obstacles[i] = null;

							showPoints = 1;
							hit = 1;
							lastPoints = 0;
							justHit = 1;
							arrowsLeft--;

						}
					}

				}

			}

			// Each frame moves speed pixels along angle, then turns it 2 degrees toward 270. At
			// 135 degrees and speed 5, arrowX = (int)(120 + 3.54) = 123 and arrowY = (int)(300 -
			// 3.54) = 296, because the compound assignment truncates. Past 180 degrees the sine
			// turns negative, so the path bends downward.
			if (shooting == 1 && hit == 0) {
				arrowX -= speed * Math.cos(Math.toRadians(angle));
				arrowY -= speed * Math.sin(Math.toRadians(angle));
				if (arrowY <= (screenHeight) && angle < 270) {
					angle += 2.0F;
					imageAngle += 2.0F;
				}
			}

			// Falling off the bottom ends the shot; it costs an arrow only when nothing was hit,
			// so each shot costs exactly one arrow.
			if (arrowY > (screenHeight)) {

				if (hit == 0) {
					arrowsLeft--;
				}
				hit = 1;

			}

			if (shooting == 1) {
				// The trail point is stored half the sprite height above arrowY, at the arrow's
				// middle.
				trailX.addElement("" + arrowX);

				trailY.addElement("" + (arrowY - arrowSprite.getHeight() / 2));

				trailCount++;

			} else if (shooting == 0) {
				// Aiming input is applied only while no shot is in flight or waiting for the fire
				// key.
				updateAim();
			}

			g.drawImage(ground, 0, screenHeight - ground.getHeight(),
					Graphics.TOP | Graphics.LEFT);

			if (MainCanvas.adVisible) {

				g.drawImage(leftKeyImage, 0, screenHeight
						- ScaleUtil.percent(screenHeight, 20),
						Graphics.BOTTOM | Graphics.LEFT);

				g.drawImage(rightKeyImage, screenWidth
						- ScaleUtil.percent(screenWidth, 10), screenHeight
						- ScaleUtil.percent(screenHeight, 20), Graphics.BOTTOM
						| Graphics.LEFT);

			}

			g.setColor(0x000000);

			// Screens at least 240 high get the icon and a two-line HUD offset from the ad banner;
			// smaller screens get tighter text rows.
			if (screenHeight >= 240) {
				g.drawImage(pointIcon, 1, adController.getAdHeight()
						- (arrowFrame.getHeight()) / 2 + 20, 0);

				g.drawString("Arrwo:" + arrowsLeft,
						1 + arrowFrame.getWidth() / 2, adController
								.getAdHeight() + 20, Graphics.BOTTOM
								| Graphics.HCENTER);

				g.drawString("Ponit:" + score,
						1 + arrowFrame.getWidth() / 2, adController
								.getAdHeight() + 40, Graphics.BOTTOM
								| Graphics.HCENTER);
			} else {

				g.drawString("Arrwo:" + arrowsLeft, 1, adController
						.getAdHeight() + 15, 0);

				g.drawString("Ponit:" + score, 1, adController
						.getAdHeight() + 25, 0);
			}

			g.drawString("Level:" + level, screenWidth / 2, adController
					.getAdHeight() + 40, Graphics.BOTTOM | Graphics.HCENTER);

			// The "+points" label rises with blastOffset; its colour switches on each change of
			// blastOffset's parity, which gives a flicker.
			if (showPoints == 1) {

				if (blastOffset % 2 == 0) {
					g.setColor(0x26FF);
				} else {

					g.setColor(0x70ff28);
				}

				g.drawString("+" + lastPoints, (screenWidth / 2), arrowY
						- (arrowFrame.getHeight()) / 2 - blastOffset,
						Graphics.TOP | Graphics.HCENTER);

				g.drawImage(pointIcon, screenWidth / 2, arrowY

				- (arrowFrame.getHeight()) / 2 - blastOffset, Graphics.HCENTER
						| Graphics.VCENTER);

				if (lastPoints == 100) {

					g.drawString("+Awrro", (screenWidth / 2), arrowY
							- (arrowFrame.getHeight()) / 2 - 20 - blastOffset,
							Graphics.TOP | Graphics.HCENTER);

				}

				// The popup text rises by blastOffset each frame until the offset reaches arrowY; it
				// climbs 3 pixels per frame on tall screens and 1 otherwise.
				if (blastOffset < arrowY) {

					if (screenHeight >= 240) {
						blastOffset += 3;
					} else {
						blastOffset++;
					}

				}

			}

			// Runs before the level-complete check, so if the last arrow hits the last fish, both
			// conditions hold and the level-up state set below wins.
			if (arrowsLeft == 0) {

				// The current score is stored under "HighScore"; the start screen parses it back.
				DataStore.save(
						"HighScore", "" + score);
				resetArrow();

				state = stateGameOver;

			}

			// Level 30 leads to the game-complete screen instead of level-up, so level never
			// exceeds 30.
			if (hitCount >= fishCount) {

				if (level < 30) {
					state = stateLevelUp;
				} else {

					state = stateGameComplete;
				}

			}

			drawBlasts(g);

		} else if (state == stateLevelUp) {

			g.drawImage(levelUpImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER
					| Graphics.VCENTER);
			g.setColor(0xff0000);
			g.drawString("Next Level", 0, screenHeight - 5, Graphics.LEFT
					| Graphics.BOTTOM);
			if (!EnjoyFishingMidlet.isNokiaAsha501()) {
				g.drawString("Back", screenWidth - 5, screenHeight - 5,
						Graphics.RIGHT | Graphics.BOTTOM);
			}
		} else if (state == stateGameComplete) {

			g.drawImage(gameCompleteImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER
					| Graphics.VCENTER);
			g.setColor(0xff0000);

			if (!EnjoyFishingMidlet.isNokiaAsha501()) {
				g.drawString("Back", screenWidth - 5, screenHeight - 5,
						Graphics.RIGHT | Graphics.BOTTOM);
			}
		}

		else if (state == stateGameOver) {

			g.drawImage(gameOverImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER
					| Graphics.VCENTER);
			g.setColor(0xff0000);
			g.drawString("TryAgain", 5, screenHeight - 5, Graphics.LEFT
					| Graphics.BOTTOM);
			if (!EnjoyFishingMidlet.isNokiaAsha501()) {
				g.drawString("Back", screenWidth - 5, screenHeight - 5,
						Graphics.RIGHT | Graphics.BOTTOM);
			}
		}

		else if (state == stateStart) {

			g.setColor(0x808080);

			g.fillRect(0, 0, screenWidth, screenHeight);

			int highscore = 0;

			// A missing record or a value that isn't a number both leave highscore at 0.
			try {
				highscore = Integer.parseInt(DataStore
						.load("HighScore"));
			} catch (Exception e) {
				// no stored score yet
			}

			g.setColor(0x0000ff);

			g.drawString("Skip", 5, screenHeight - 5, Graphics.LEFT
					| Graphics.BOTTOM);
			g.drawString("High Socre:" + highscore, screenWidth / 2, adController
					.getAdHeight() + 5, Graphics.TOP | Graphics.HCENTER);

			g.drawLine(0, adController.getAdHeight() + 5, screenWidth, adController
					.getAdHeight() + 5);

			g.drawLine(0, screenHeight - (adController.getAdHeight() + 5),
					screenWidth, screenHeight - (adController.getAdHeight() + 5));

			adController.setFullScreenAd(false);
			adController.paintBanner(g, 0, 0);

			g.setColor(0xff0000);
			messagePopup.paint(g);

		} else if (state == statePaused) {
			g.drawImage(pauseImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER
					| Graphics.VCENTER);
		}

		// Soft-key labels follow the state: "Pause" and "Back" while playing, "Resume" while
		// paused.
		if (state != stateStart) {

			if (state == statePlaying) {
				g.setColor(0xff0000);
				g.drawString("Pause", 5, screenHeight - 5, Graphics.LEFT
						| Graphics.BOTTOM);
				if (!EnjoyFishingMidlet.isNokiaAsha501()) {
					g.drawString("Back", screenWidth - 5, screenHeight - 5,
							Graphics.RIGHT | Graphics.BOTTOM);
				}
			} else if (state == statePaused) {

				g.setColor(0x800000);
				g.fillRect(0, screenHeight - 20, screenWidth, 20);
				g.setColor(0x0000ff);

				g.drawString("Resume", 5, screenHeight - 5, Graphics.LEFT
						| Graphics.BOTTOM);
			} else if (state == stateAdvertisement) {
				adController.setFullScreenAd(true);
				// If no full-screen ad can be drawn, the callback is run at once with
				// RESULT_NO_AD, so the pending level action still runs.
				if (!adController.paintFullScreenAd(g)) {
					onAdvertisementCallback(AdManager.RESULT_NO_AD);
				}
			}

		}

		// Every state except the ad state gets the banner drawn on top.
		if (state != stateAdvertisement) {

			adController.setFullScreenAd(false);
			adController.paintBanner(g, 0, 0);
		}

	}

	private void updateAim() {

		// Only one action runs per call, in this order. Whenever right is not held and the arrow
		// is right of centre, it slides back 10 pixels a call, so charging and angle changes wait
		// until it returns to the centre. Moving right stops once arrowX passes gridX + half the
		// screen width.
		if (moveRight == 1 && shooting == 0 && arrowX <= gridX
				+ (screenWidth / 2)) {
			arrowX += 10;
		} else if (moveRight == 0 && arrowX > (screenWidth / 2)
				&& shooting == 0) {
			arrowX -= 10;
		}
		// Charge the shot: bend the bow and gain speed
		else if (charging == 1) {

			// frameIndex advances on every second call while speed gains 1.2 on every call.
			// Starting from frameTick 0, frame 9 is reached after 18 calls, at speed 5 + 18 × 1.2
			// = 26.6, and then charging stops adding.
			if (frameIndex < 9) {

				// The playing flag makes the grip sound start once per charge; keyReleased and
				// pointerReleased stop it and clear the flag.
				if (releaseSound.playing == false) {
					releaseSound.play(1,
							releaseSound.player);
					releaseSound.playing = true;
				}

				if (frameTick == 1) {
					frameIndex++;
					rotatedArrow = ScaleUtil.rotateImage(arrowFrames[frameIndex],
							imageAngle);

				}

				frameTick++;

				if (frameTick > 1) {
					frameTick = 0;
				}

				speed += 1.2F;

			}
		} else if (angleDecreasing == 1) {
			// In 5-degree steps from 135, the upward limit is reached after 7 steps at 100.
			if (angle > 100) {

				angle -= 5.0F;

				imageAngle -= 5.0F;
				rotatedArrow = ScaleUtil.rotateImage(arrowFrames[frameIndex],
						imageAngle);

			}
		}

		else if (angleIncreasing == 1) {

			// In 5-degree steps from 135, the downward limit is reached after 11 steps at 190.
			if (angle < 190) {
				angle += 5.0F;

				imageAngle += 5.0F;
				rotatedArrow = ScaleUtil.rotateImage(arrowFrames[frameIndex],
						imageAngle);
			}

		}
	}

	public final void onAdvertisementCallback(int result) {

		// Ad results are shared with the main canvas; callbackOwner tells which screen requested
		// the ad, and paint sets it to 2 for this one.
		if (EnjoyFishingMidlet.callbackOwner == 1) {
			EnjoyFishingMidlet.midlet.
					mainCanvas.onAdvertisementCallback(result);
		} else {
			// -11 restarts from level 1 with score 0 and then calls callMainCanvas, -2 moves on to
			// the next level on a new grid position, and -3 replays the same level at the same
			// grid position, keeping the score.
			if (pendingAction == -11) {
				level = 1;
				score = 0;
				centerGrid();
				loadLevel();
				resetArrow();
				state = statePlaying;
				EnjoyFishingMidlet.midlet.callMainCanvas();
			} else if (pendingAction == -2) {
				level++;
				centerGrid();
				loadLevel();
				resetArrow();
				state = statePlaying;
			} else if (pendingAction == -3) {
				loadLevel();
				resetArrow();
				state = statePlaying;
			}

			// Resetting to -1 makes a second callback for the same ad do nothing.
			pendingAction = -1;
			System.out.println("advertisementsCallBack");
		}
	}

	public final void requestRepaint() {
		repaint();
	}

	protected final void pointerDragged(int x, int y) {

		if (state == statePlaying) {
			pointerEvents++;

			if (pointerEvents % 10 == 0) {

				// Dragging compares against the y of the last press; every tenth drag event a move up
				// sends -1 and a move down sends -2.
				if (pointerStartY > y) {

					keyPressed(-1);

				} else if (pointerStartY < y) {

					keyPressed(-2);

				}
			}

		}

		// The start screen uses the same drag gesture; the -1 and -2 it sends scroll the message
		// popup.
		if (state == stateStart) {
			pointerEvents++;

			if (pointerEvents % 10 == 0) {

				if (pointerStartY > y) {

					keyPressed(-1);

				} else if (pointerStartY < y) {

					keyPressed(-2);

				}
			}

		}
	}

	/**
	 * Set by keyPressed just before entering the ad state, and read by onAdvertisementCallback.
	 */
	private int pendingAction = -1;

	protected final void keyPressed(int keyCode) {

		if (state == statePlaying) {
			switch (keyCode) {
			// Fire does nothing while aiming; once a shot has hit or fallen off the screen, it
			// readies the next arrow.
			case -5: // fire
				if (hit == 0 && shooting == 0) {

				} else if (hit == 1 && shooting == 1) {

					if (justHit == 1) {
						justHit = 0;

					}

					resetArrow();
				}
				break;
			// The movement and angle flags stay set until keyReleased clears them, so holding a
			// key repeats its action on every paint.
			case -4: // right
				moveRight = 1;
				break;
			// Charging starts only while aiming; the shot itself is fired by keyReleased or
			// pointerReleased.
			case -3: // left
				if (shooting == 0 && hit == 0) {
					charging = 1;
				}
				break;
			case -2: // down
				angleIncreasing = 1;
				break;
			case -1: // up
				angleDecreasing = 1;
				break;
			}
		}
		// This second switch runs for every state, so -2 and -1 while playing also change the
		// angle flags above.
		switch (keyCode) {
		// The right soft key from any game screen goes through an ad and then restarts from level
		// 1.
		case -7: // right soft key
			if (state == statePlaying
					|| state == stateLevelUp
					|| state == stateGameOver
					|| state == stateGameComplete) {

				state = stateAdvertisement;

				pendingAction = -11;

			}

			break;
		case -6: // left soft key

			if (state == stateStart) {

				state = statePlaying;

			} else if (state == stateGameOver) {

				state = stateAdvertisement;
				pendingAction = -3;

			} else if (state == stateLevelUp) {

				state = stateAdvertisement;
				pendingAction = -2;

			} else if (state == statePlaying) {
				state = statePaused;
			} else if (state == statePaused) {
				state = statePlaying;
			}
			break;
		case -2:
			if (state == stateStart) {

				messagePopup.scrollDown();

			}

			adController.moveFocus(false, false);

			break;
		case -1:
			if (state == statePlaying) {

				// While playing, up reaches the ad focus only when the aim already sits at its
				// upper limit of 100 degrees.
				if (angle <= 100) {
					adController.moveFocus(true, false);
				}
			} else {
				adController.moveFocus(true, false);
			}

			if (state == stateStart) {

				messagePopup.scrollUp();

			}
			break;
		}

		// Every key is also passed to the ad manager, and the screen is repainted at once rather
		// than waiting for the timer.
		adController.keyPressed(keyCode);
		repaint();
	}

	protected final void keyReleased(int keyCode) {
		// Reset all keys when any key is released

		angleDecreasing = 0;
		angleIncreasing = 0;
		moveRight = 0;

		// Releasing any key fires a charged shot: the grip sound stops, the shoot sound plays, the
		// trail starts empty at trailCount -1, and shooting turns on.
		if (charging == 1 && hit == 0 && shooting == 0) {

			System.out.println("in cor game==");
			SoundPlayer.stop(releaseSound.player);
			releaseSound.playing = false;
			shootSound.play(1, shootSound.player);
			arrowY = screenHeight - ground.getHeight();
			charging = 0;
			trailX.removeAllElements();
			trailY.removeAllElements();
			trailCount = -1;
			shooting = 1;

			System.out.println("in cor gameend==");
		}
	}

	protected final void pointerReleased(int x, int y) {

		if (state == statePlaying) {

			System.out.println("call pointerReleased");

			// Reset all keys when any key is released

			angleDecreasing = 0;
			angleIncreasing = 0;
			moveRight = 0;

			// Same shot start as keyReleased, but touch releases fire only in the playing state.
			if (charging == 1 && hit == 0 && shooting == 0) {

				SoundPlayer.stop(releaseSound.player);
				releaseSound.playing = false;
				shootSound.play(1, shootSound.player);
				arrowY = screenHeight - ground.getHeight();
				charging = 0;
				trailX.removeAllElements();
				trailY.removeAllElements();
				trailCount = -1;
				shooting = 1;

			}
		}
	}

	protected final void pointerPressed(int x, int y) {


		// Each press resets the drag counter and the reference y that pointerDragged compares
		// against.
		pointerEvents = 0;

		pointerStartY = y;

		if (state == statePlaying) {
			// The left quarter of the band from 35 to 15 percent above the bottom charges, the
			// right quarter of that band moves right, and the middle half above the band fires.
			if (x > 0 && x < screenWidth / 4 && y > screenHeight
					- ScaleUtil.percent(screenHeight, 35) && y < screenHeight
					- ScaleUtil.percent(screenHeight, 15)) {

				keyPressed(-3);

			} else if (x > (screenWidth - (screenWidth / 4)) && y > screenHeight

					- ScaleUtil.percent(screenHeight, 35) && y < screenHeight
					- ScaleUtil.percent(screenHeight, 15)) {

				keyPressed(-4);

			} else if (x > screenWidth / 4 && x
					< screenWidth - (screenWidth / 4) && y < screenHeight

					- ScaleUtil.percent(screenHeight, 35)) {

				keyPressed(-5);
			}
		}
		
		// The bottom 8 percent has soft-key zones in the left and right quarters; a touch there
		// goes to keyPressed and does not reach the ad manager.
		if (x < ScaleUtil.percent(screenWidth, 25) && y > (screenHeight)
				- ScaleUtil.percent(screenHeight, 8)) {

			System.out.println(" Touch On Back Button ");

			keyPressed(-6);
			repaint();
			return;
		}
		
		else if (x > (screenWidth) - ScaleUtil.percent(screenWidth, 25)
				&& y > (screenHeight) - ScaleUtil.percent(screenHeight, 8)) {

			if (!EnjoyFishingMidlet.isNokiaAsha501()) {

				System.out.println(" Touch On Back Button ");

				keyPressed(-7);

				repaint();

				return;
			}

		}

		// Only touches outside the soft-key zones reach the ad manager.
		adController.pointerPressed(x, y);
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			// BACK acts as the right soft key only while this canvas owns the ad callbacks.
			if (EnjoyFishingMidlet.callbackOwner == 2) {
				keyPressed(-7);
			}
		}
	}

}
