/*
 * Runs every menu screen on one full-screen canvas, chosen by the integer screenState: main menu,
 * help, options, about, high scores, a link confirmation and a continue/new-game submenu.
 * keyPressed moves cursor fields (selectorY with menuIndex, helpY, optionY, subMenuIndex) or
 * changes screenState, then forces a synchronous repaint. paint then dispatches on screenState to
 * one draw method. Choosing the first entry goes through LevelStore and the continue menu to
 * startGame, which resets the midlet's game screen and switches to it. Scores are read through a
 * new ScoreStore on each high-score paint and added through a name-entry Form whose commands
 * switch back to this canvas.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

public final class MenuCanvas extends Canvas implements CommandListener {

    MyMidlet midlet;
    Form form;
    TextField nameField;
    Command okCommand;
    Command cancelCommand;
    Ticker ticker = new Ticker("");
    /**
     * Built in the constructor with this canvas passed in; level saving and loading go through it.
     */
    public LevelStore levelStore;

    private Image selectorImage;
    private Image logoImage;
    /**
     * 1 means sound on, 0 off. The value reaches midlet.sound.soundEnabled only when the options
     * screen paints.
     */
    int soundOn = 1;
    Image menuBackground;

    /**
     * Slots 0 to 6 hold the seven main-menu icons in drawing order, 8 and 9 the sound off/on
     * icons, 10 the back icon and 11 the level icon.
     */
    Image[] menuIcons = new Image[12];
    /**
     * Five parallel slots: the name, info and score at the same index form one high-score entry.
     */
    public String[] highScoreNames = new String[5];
    public String[] highScoreInfos = new String[5];
    public long[] highScores = new long[5];
    public int selectedLevel;

    int screenHeight = 160;
    int screenWidth = 128;
    /**
     * Y of the options highlight; it alternates between 65 (sound row) and 85 (back row).
     */
    int optionY = 65;
    public int scrollOffset = 5;
    /**
     * Y of the main-menu selector, from 35 to 107 in steps of 12. Its seven positions line up with
     * menuIndex 0 to 6.
     */
    int selectorY = 35;
    /**
     * Values used: 0 main menu, 1 help, 2 options, 3 about, 4 high scores, 5 link confirmation, 7
     * continue menu.
     */
    public int screenState;
    int scoreMode = 0;
    int helpIndex = 0;
    int menuIndex = 0;
    int optionsIndex = 0;
    int helpFlag = 0;
    /**
     * Top of the help text; it scrolls between 45 and -240 in steps of 5.
     */
    int helpY = 30;
    int selectorIndex = 0;
    int selectorOffset;
    public int savedLevel;
    int subMenuIndex = 0;

    public MenuCanvas(MyMidlet midlet) {
        String[] mainMenuItems = {"Play Game",
            "Help",
            "Options",
            "About",
            "High Score",
            "Exit"};
        this.midlet = midlet;
        setFullScreenMode(true);

        new StringBuffer();
        levelStore = new LevelStore(this);

        try {

            // A failed load jumps straight to the catch, so one missing resource leaves it and
            // every later image in this block null.
            menuBackground = Image.createImage("/MainCanvas/menubase.png");
            menuIcons[0] = Image.createImage("/MainCanvas/play.png");
            menuIcons[1] = Image.createImage("/MainCanvas/help.png");
            menuIcons[2] = Image.createImage("/MainCanvas/Option.png");
            menuIcons[3] = Image.createImage("/MainCanvas/more-apps.png");
            menuIcons[4] = Image.createImage("/MainCanvas/scoe.png");
            menuIcons[5] = Image.createImage("/MainCanvas/about.png");
            menuIcons[6] = Image.createImage("/MainCanvas/Exit.png");
            menuIcons[8] = Image.createImage("/MainCanvas/sound-off.png");
            menuIcons[9] = Image.createImage("/MainCanvas/sound-on.png");
            menuIcons[10] = Image.createImage("/MainCanvas/back.png");
            menuIcons[11] = Image.createImage("/MainCanvas/LEVEL.png");
            selectorImage = Image.createImage("/MainCanvas/Selector.png");
            Image infoImage = Image.createImage("/MainCanvas/Option.png");
            logoImage = Image.createImage("/MainCanvas/logo.png");
        } catch (Exception e) {
            System.out.println("Problem in Image loding in main canvas " + e);
        }
        // The placeholders let drawHighScores call length() on every slot before any score has
        // been read.
        highScoreNames[0] = "***";
        highScoreNames[1] = "***";
        highScoreNames[2] = "***";
        highScoreNames[3] = "***";
        highScoreNames[4] = "***";
        highScoreInfos[0] = "***";
        highScoreInfos[1] = "***";
        highScoreInfos[2] = "***";
        highScoreInfos[3] = "***";
        highScoreInfos[4] = "***";
    }

    /**
     * resetHighScores Used to reset the highscore array
     */
    private void resetHighScores() {
        // Clears only the in-memory arrays; resetScores also clears the stored table.
        for (int i = 0; i < 5; i++) {
            highScoreNames[i] = "***";
            highScoreInfos[i] = "***";
            highScores[i] = 0;
        }
    }

    /**
     * clearScreen Clears the canvas with a filled white ( in RGB).
     *
     * @param g Low Level Graphics object.
     */
    private void clearScreen(Graphics g) {
        // Uses the real canvas size, unlike the fixed 128x160 layout used by the draw methods.
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    private void updateSelector() {
        // Maps the selector row to the icon whose width is measured and to an extra horizontal
        // gap. Any other selectorY leaves both fields as they were.
        if (selectorY == 35) {
            selectorIndex = 0;
            selectorOffset = 10;
        } else if (selectorY == 47) {
            selectorIndex = 1;
            selectorOffset = 13;
        } else if (selectorY == 59) {
            selectorIndex = 2;
            selectorOffset = 15;
        } else if (selectorY == 71) {
            selectorIndex = 3;
            selectorOffset = 20;
        } else if (selectorY == 83) {
            selectorIndex = 4;
            selectorOffset = 15;
        } else if (selectorY == 95) {
            selectorIndex = 5;
            selectorOffset = 13;
        } else if (selectorY == 107) {
            selectorIndex = 6;
            selectorOffset = 10;
        }
    }

    /**
     * Draws the main menu on canvas
     *
     * @param g
     */
    private void drawMainMenu(Graphics g) {
        drawSelector(g);
        updateSelector();
        // Half the highlighted icon's width plus the gap puts one selector on each side. For
        // example, a 40-pixel icon on row 59 gives 20 + 15 = 35, so the selectors land at x 29 and
        // 99.
        int selectorDistance = menuIcons[selectorIndex].getWidth() / 2 + selectorOffset;
        g.drawImage(GameImages.innerImage, 0, 0, 20);
        // Anchor 3 is HCENTER|VCENTER, which centres the panel; 20 is TOP|LEFT and 17 is
        // TOP|HCENTER.
        g.drawImage(menuBackground, screenWidth / 2, screenHeight / 2, 3);
        g.drawImage(selectorImage, screenWidth / 2 - selectorDistance, selectorY, 17);
        g.drawImage(selectorImage, screenWidth / 2 + selectorDistance, selectorY, 17);
        // Each icon sits 3 pixels below its selector row, from y 38 to 110 in steps of 12.
        g.drawImage(menuIcons[0], getWidth() / 2, 38, 17);
        g.drawImage(menuIcons[1], getWidth() / 2, 50, 17);
        g.drawImage(menuIcons[2], getWidth() / 2, 62, 17);
        g.drawImage(menuIcons[3], getWidth() / 2, 74, 17);
        g.drawImage(menuIcons[4], getWidth() / 2, 86, 17);
        g.drawImage(menuIcons[5], getWidth() / 2, 98, 17);
        g.drawImage(menuIcons[6], getWidth() / 2, 110, 17);
        g.setColor(0, 0, 0);
    }

    /**
     * Draws the selector on canvas
     *
     * @param g
     */
    private void drawSelector(Graphics g) {
        g.drawImage(selectorImage, getWidth() / 2 - 80, selectorY, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Displays some general information about Game and Company.
     *
     * @param g
     */
    private void drawAbout(Graphics g) {
        g.drawImage(GameImages.innerImage, 0, 0, 20);
        g.drawImage(GameImages.aboutImage, screenWidth / 2, screenHeight / 2, 3);
        g.drawImage(logoImage, screenWidth / 2, 22, Graphics.TOP | Graphics.HCENTER);
        g.setColor(0, 0, 0);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("http://www.gamestudio.example", screenWidth / 2, 55, 17);
        g.drawString("Symbian| Java Games ", screenWidth / 2, 70, 17);
        g.drawString("BREW | Win CE | Palm os ", screenWidth / 2, 83, Graphics.TOP | Graphics.HCENTER);
        g.drawString("info@gamestudio.example ", screenWidth / 2, 96, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Copyright 2007 ", screenWidth / 2, 123, Graphics.TOP | Graphics.HCENTER);
        g.setColor(255, 255, 255);
        // The white Back label in the bottom-right corner corresponds to key code -7, which
        // returns to the main menu.
        g.drawString("Back", screenWidth - 5, screenHeight - 1, Graphics.RIGHT | Graphics.BOTTOM);

    }

    /**
     * Displays the instructs on how to play the game.
     *
     * @param g
     */
    private void drawHelp(Graphics g) {
        g.drawImage(GameImages.innerImage, 0, 0, 20);
        g.drawImage(menuBackground, screenWidth / 2, screenHeight / 2, 3);
        // Clips to the band y 40 to 120, so the text, all placed relative to helpY, only shows
        // inside the panel while it scrolls.
        g.setClip(0, 40, 128, 80);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(255, 255, 255);
        g.drawString("Game Rules", screenWidth / 2, helpY, 17);
        g.setColor(0, 0, 0);
        g.drawString("You", 10, helpY + 20, 20);
        g.drawImage(GameImages.tileImages[11], 32, helpY + 18, 20);
        g.drawString("have to reach the", 50, helpY + 20, 20);
        g.drawString("target(", 20, helpY + 35, 20);
        g.drawImage(GameImages.tileImages[3], 65, helpY + 32, 20);
        g.drawString(")to", 100, helpY + 35, 20);

        g.drawString("clear the level while making", screenWidth / 2, helpY + 50, 17);
        g.drawString("the bridge(s) with the help of", screenWidth / 2, helpY + 65, 17);
        g.drawImage(GameImages.tileImages[6], screenWidth / 2 - 5, helpY + 79, Graphics.TOP | Graphics.HCENTER);
        g.drawString("(squares) ", screenWidth / 2 + 40, helpY + 80, Graphics.TOP | Graphics.HCENTER);
        g.drawString("with in the time limit.You", screenWidth / 2, helpY + 95, Graphics.TOP | Graphics.HCENTER);
        g.drawString("have to unlock the door with", screenWidth / 2, helpY + 110, Graphics.TOP | Graphics.HCENTER);
        g.drawString("some extra objects like", screenWidth / 2, helpY + 125, Graphics.TOP | Graphics.HCENTER);
        g.drawImage(GameImages.tileImages[6], screenWidth / 2 - 50, helpY + 139, 20);
        g.drawString("And ", screenWidth / 2, helpY + 140, Graphics.TOP | Graphics.HCENTER);
        g.drawImage(GameImages.tileImages[7], screenWidth / 2 + 20, helpY + 139, 20);
        g.drawString("to get the target ", screenWidth / 2, helpY + 155, Graphics.TOP | Graphics.HCENTER);
        g.drawString("while placing them on ", screenWidth / 2, helpY + 170, Graphics.TOP | Graphics.HCENTER);
        g.drawImage(GameImages.tileImages[4], screenWidth / 2 - 50, helpY + 189, 20);
        g.drawString("And ", screenWidth / 2, helpY + 190, Graphics.TOP | Graphics.HCENTER);
        g.drawImage(GameImages.tileImages[5], screenWidth / 2 + 20, helpY + 189, 20);
        g.drawString("You need lots of", screenWidth / 2, helpY + 205, Graphics.TOP | Graphics.HCENTER);
        g.drawString("brainstorming to clear the ", screenWidth / 2, helpY + 215, Graphics.TOP | Graphics.HCENTER);
        g.drawString("levels and only tough", screenWidth / 2, helpY + 225, Graphics.TOP | Graphics.HCENTER);
        g.drawString("people can make it going. ", screenWidth / 2, helpY + 240, Graphics.TOP | Graphics.HCENTER);
        g.setColor(255, 255, 255);
        g.drawString("Game Controls", screenWidth / 2, helpY + 260, Graphics.TOP | Graphics.HCENTER);
        g.setColor(0, 0, 0);
        g.drawString("LEFT/Key 4  : move left", screenWidth / 2, helpY + 280, Graphics.TOP | Graphics.HCENTER);
        g.drawString("UP/ Key 2   : move up", screenWidth / 2, helpY + 295, Graphics.TOP | Graphics.HCENTER);
        g.drawString("RIGHT/Key 6 : move right", screenWidth / 2, helpY + 310, Graphics.TOP | Graphics.HCENTER);
        g.drawString("DOWN/Key 8  : move down", screenWidth / 2, helpY + 325, Graphics.TOP | Graphics.HCENTER);

        g.setColor(255, 255, 255);
        // Switches the clip to the lower half so the Back label on the bottom edge is not cut off
        // by the text clip.
        g.setClip(0, 80, 128, 80);
        g.drawString("Back", screenWidth - 5, screenHeight - 1, Graphics.RIGHT | Graphics.BOTTOM);
    }

    /**
     * Any of the user settings could be changed using Options.
     *
     * @param g
     */
    private void drawOptions(Graphics g) {
        g.drawImage(GameImages.innerImage, 0, 0, 20);
        g.drawImage(menuBackground, screenWidth / 2, screenHeight / 2, 3);
        g.setColor(0, 0, 255);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // The highlight box follows optionY: at 65 it sits over the sound icon at y 70, at 85 over
        // the back icon at y 90.
        g.drawRoundRect(10, optionY, 100, 20, 10, 10);
        g.fillRoundRect(10, optionY, 100, 20, 10, 10);
        // The sound flag is pushed to the sound manager here, on each options paint, rather than
        // when it is toggled.
        if (soundOn == 0) {
            g.drawImage(menuIcons[8], screenWidth / 2, 70, 17);
            midlet.sound.soundEnabled = 0;
        }
        if (soundOn == 1) {
            midlet.sound.soundEnabled = 1;
            g.drawImage(menuIcons[9], screenWidth / 2, 70, 17);
        }

        g.setColor(255, 0, 0);
        g.drawImage(menuIcons[10], screenWidth / 2, 90, 17);
       
    }

    /**
     * refreshScreen Typical screen refresh method.
     */
    private void refreshScreen() {
        repaint();
        serviceRepaints();
    }

    /**
     * Let the user submit his name and it's scores.
     */
    private void submitHighScore() {
        // The submitted score value is midlet.score, with the name and label set by
        // commandAction.
        saveHighScore(this.midlet.score, this.midlet.message, this.midlet.label);
    }

    /**
     * Saves the high score along with the name.
     *
     * @param score
     * @param name
     * @param info
     */
    private void saveHighScore(long score, String name, String info) {
        ScoreStore scoreStore;
        // A new store object is created for each save.
        scoreStore = new ScoreStore(this);
        scoreStore.addScore(score, name, info);
    }

    /**
     * It is used for showing the High Scores.
     *
     * @param g
     */
    private void drawHighScores(Graphics g) {
        String sname;
        String sinfo;
        g.drawImage(GameImages.innerImage, 0, 0, 20);
        g.drawImage(menuBackground, screenWidth / 2, screenHeight / 2, 3);
        ScoreStore scoreStore;
        scoreStore = new ScoreStore(this);
        // The store is read on every paint of this screen; the rows below come from highScoreNames
        // and highScores.
        scoreStore.readScores();
        int i, k = 50;
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0, 0, 0);
        g.drawString("Name ", 8, 40, 20);
        g.drawString("Score ", 100, 40, 20);

        // Five rows are drawn, at y 50, 65, 80, 95 and 110.
        for (i = 0; i < 5; k += 15, i++) {
            if (scoreMode == 0) {
                // Names of 15 or more characters are cut to 12 plus "...", so a full 15-character
                // entry from the name field still shows as 15 characters.
                if (highScoreNames[i].length() >= 15) {
                    sname = highScoreNames[i].substring(0, 12).concat("...");
                } else {
                    sname = highScoreNames[i];
                }
                if (highScoreInfos[i].length() >= 15) {
                    sinfo = highScoreNames[i].substring(0, 12).concat("...");
                } else {
                    sinfo = highScoreInfos[i];
                }
                g.drawString(sname, 8, k, 20);
                // Anchor 24 is TOP|RIGHT, so every score ends at x 118 whatever its width.
                g.drawString(" "+highScores[i] + "", 118, k, 24);
            }
        }
        g.setColor(255, 255, 255);
        // These labels match keyPressed: code -6 resets the scores on this screen and -7 goes
        // back.
        g.drawString("Reset", 5, screenHeight - 1, Graphics.LEFT | Graphics.BOTTOM);
        g.drawString("Back", screenWidth - 5, screenHeight - 1, Graphics.RIGHT | Graphics.BOTTOM);
    }

    /**
     * Creates a form for showing the input dialog.
     */
    public final void showNameEntry() {
        // The form replaces this canvas on the display until commandAction switches back.
        form = new Form("");
        // Names are capped at 15 characters of any kind.
        nameField = new TextField("Enter your name: ", "", 15, TextField.ANY);
        form.setTicker(ticker);
        form.append(nameField);
        okCommand = new Command("Ok", Command.OK, 2);
        cancelCommand = new Command("Cancel", Command.CANCEL, 2);
        form.addCommand(okCommand);
        form.addCommand(cancelCommand);
        form.setCommandListener(this);
        midlet.display.setCurrent(form);

    }

    /**
     * Saves the entered Name for the high score
     *
     * @param c command Instance.
     * @param d Displayable Instance.
     */
    public final void commandAction(Command c, Displayable d) {
        // OK stores the typed text, possibly empty, as both name and label. Cancel stores four
        // asterisks. Either way a score is submitted.
        if (c == okCommand) {
            midlet.message = nameField.getString();
            midlet.label = nameField.getString();
            submitHighScore();
        } else if (c == cancelCommand) {
            midlet.message = "****";
            midlet.label = "****";
            submitHighScore();
        }
        // This runs for any command, so the display returns to this canvas and the form and field
        // are released.
        midlet.display.setCurrent(this);
        nameField = null;
        form = null;
    }

    public final void hideNotify() {
    }

    public final void showNotify() {
    }

    /**
     *
     * Starts the Selected Level Starts the level which is selected by the user
     */
    final void saveSelectedLevel() {
        saveLevel(selectedLevel);
    }

    /**
     *
     * @param to Used for storing the game.
     */
    private void saveLevel(int level) {
        levelStore.saveLevel(level);
    }

    /**
     * Loads the stored game.
     */
    private void loadSavedLevel() {
        levelStore.loadLevel();
    }

    private void drawContinueMenu(Graphics graphics) {
        // The main menu is painted first so the submenu appears as a box on top of it.
        drawMainMenu(graphics);
        // Items are drawn at y 60, 75 and 90, from screenHeight/2 with offsets -20, -5 and 10. The
        // item matching subMenuIndex is drawn in white.
        String[] menu = {"Countinue", "New Game", "Back"};
        graphics.drawImage(GameImages.infoImage,
                screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        int offset = -20;
        graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        for (int n = 0; n < menu.length; n++) {
            if (n == subMenuIndex) {
                graphics.setColor(255, 255, 255);
            } else {
                graphics.setColor(0, 0, 0);
            }
            graphics.drawString(menu[n], screenWidth / 2, (screenHeight / 2) + offset, Graphics.TOP | Graphics.HCENTER);
            offset += 15;
        }
    }

    private void drawConfirm(Graphics g) {
        g.drawImage(GameImages.innerImage, 0, 0, 20);
        g.drawImage(menuBackground, screenWidth / 2, screenHeight / 2, 3);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0, 0, 0);
        g.drawString("This URL will be opened ", screenWidth / 2, 45, Graphics.TOP | Graphics.HCENTER);
        g.drawString("in a new Window.  ", screenWidth / 2, 60, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Are you sure? ", screenWidth / 2, 75, Graphics.TOP | Graphics.HCENTER);
        g.setColor(255, 255, 255);
        // YES is handled by key code -6, which calls openLink; NO is code -7, which returns to the
        // main menu.
        g.drawString("YES", 5, screenHeight - 1, Graphics.LEFT | Graphics.BOTTOM);
        g.drawString("NO ", screenWidth - 5, screenHeight - 1, Graphics.RIGHT | Graphics.BOTTOM);
    }

    private void openLink() {
        // The website is opened before the midlet quits.
        midlet.openWebsite();
        midlet.quit();
    }

    private void resetScores() {
        resetHighScores();
        ScoreStore scoreStore;
        scoreStore = new ScoreStore(this);
        // The in-memory arrays are cleared first, then the stored table; the next high-score paint
        // reads the store again.
        scoreStore.resetScores();
    }

    public final void paint(Graphics g) {
        // The white fill comes first, so a state with no draw method, such as 6, shows a blank
        // screen.
        clearScreen(g);
        if (screenState == 0) {
            drawMainMenu(g);
        } else if (screenState == 1) {
            drawHelp(g);
        } else if (screenState == 2) {
            drawOptions(g);
        } else if (screenState == 3) {
            drawAbout(g);
        } else if (screenState == 4) {
            drawHighScores(g);
        } else if (screenState == 5) {
            drawConfirm(g);
        } else if (screenState == 7) {
            drawContinueMenu(g);
        }
    }

    private void scrollUp() {
        if (screenState == 5) {
            // In state 5, scrollOffset rises by 32 from 5 to 133 in four presses and then stays
            // there.
            if (scrollOffset < 133) {
                scrollOffset += 32;
            }
            if (scrollOffset > 133) {
                scrollOffset = scrollOffset;
            }
        }
        // In this branch optionsIndex wraps around the range 0 to 14.
        if (screenState == 2 && optionY == 165) {
            if (optionsIndex == 14) {
                optionsIndex = 0;
            } else {
                optionsIndex++;
            }
        }

    }

    private void scrollDown() {
        if (screenState == 5) {
            // From 5 it drops by 32 ten times, reaching -315, and then stays there.
            if (scrollOffset > -315) {
                scrollOffset -= 32;
            }
            if (scrollOffset < -315) {
                scrollOffset = scrollOffset;
            }
        }
        if (screenState == 2 && optionY == 165) {
            if (optionsIndex == 0) {
                optionsIndex = 14;
            } else {
                optionsIndex--;
            }
        }

    }

    private void startGame() {
    // The timer and quit flag are reset before the level starts. lives and gameOver are set after
    // startLevel, so these values hold when the game screen appears.
    this.midlet.gameScreen.startTimer();
            this.midlet.gameScreen.quitPending = false;

        midlet.gameScreen.startLevel();
        midlet.gameScreen.lives = 5;
        midlet.gameScreen.gameOver = false;
        midlet.started = false;
        // Resetting the state here means that returning from the game lands on the main menu.
        screenState = 0;
        midlet.showGameScreen();
    }

    private void selectOption() {
        // Continue menu choices: 0 continues, 1 starts level 1, and 2 goes back to the main menu
        // with the cursor reset.
        if (screenState == 7) {
            if (subMenuIndex == 0) {
                // With started set, the stored level is loaded and savedLevel is used. Otherwise
                // the game screen keeps the level it already has.
                if (midlet.started) {
                    loadSavedLevel();
                    midlet.gameScreen.level=savedLevel;
                    startGame();
                } else {
                    midlet.gameScreen.level=midlet.gameScreen.level;
                    startGame();
                }
            } else if (subMenuIndex == 1) {
                // New Game always restarts at level 1.
                midlet.gameScreen.level=1;
                startGame();
            } else if (subMenuIndex == 2) {
                // Back also resets the submenu cursor, so the submenu opens on its first item next
                // time.
                screenState = 0;
                subMenuIndex = 0;
            }

        } else {
            if (screenState == 0) {
                // With a started game, the stored level is loaded first. savedLevel then
                // decides between the continue menu and a direct start at level 1.
                if (menuIndex == 0) {
                    if (midlet.started) {
                        loadSavedLevel();
                        if (savedLevel>0) {
                            screenState = 7;
                        } else {
                            midlet.gameScreen.level=1;
                            startGame();
                        }
                    } else if (!midlet.started) {
                        // Without a started game, the continue menu opens without loading
                        // anything.
                        screenState = 7;
                    }
                } else if (menuIndex == 1) {
                    screenState = 1;
                    // Help always opens scrolled to the top.
                    helpY = 45;
                } else if (menuIndex == 2) {
                    screenState = 2;
                } else if (menuIndex == 5) {
                    // menuIndex follows the icon order: 3 opens the link confirmation, 4 the high
                    // scores, 5 About, and 6 quits.
                    screenState = 3;
                } else if (menuIndex == 3) {
                    screenState = 5;
                } else if (menuIndex == 4) {
                    screenState = 4;
                } else if (menuIndex == 6) {
                    midlet.quit();
                }
            }
        }
    }

    private void moveNext() {
        if (screenState == 0) {
            // Wraps from the last row (107, index 6) to the first. selectorY and menuIndex must
            // move together, because drawing reads the row and selectOption reads the index.
            if (selectorY == 107) {
                selectorY = 35;
                menuIndex = 0;
            } else {
                selectorY += 12;
                menuIndex++;
            }
        }
        if (screenState == 1) {
            // Stops at -240; starting from 45, that takes 57 presses.
            if (helpY > -240) {
                helpY -= 5;
            }
        }
        if (screenState == 2) {
            // There are only two rows, so 65 and 85 alternate.
            if (optionY == 85) {
                optionY = 65;
            } else {
                optionY += 20;
            }
        }
        if (screenState == 7) {
            // Wraps around 0, 1 and 2.
            if (subMenuIndex == 2) {
                subMenuIndex = 0;
            } else {
                subMenuIndex++;
            }
        }
    }

    private void movePrevious() {
        if (screenState == 0) {
            // Wraps from the first row to the last, setting index 6 directly.
            if (selectorY == 35) {
                selectorY = 107;
                menuIndex = 6;
            } else {
                selectorY -= 12;
                menuIndex--;
            }
        }
        if (screenState == 1) {
            // Stops at 45, the position help opens at.
            if (helpY < 45) {
                helpY += 5;
            }
        }
        if (screenState == 2) {
            if (optionY == 65) {
                optionY = 85;
            } else {
                optionY -= 20;
            }
        }
        if (screenState == 7) {
            if (subMenuIndex == 0) {
                subMenuIndex = 2;
            } else {
                subMenuIndex--;
            }
        }
    }

    /**
     * Negative codes are device-specific key codes. Every key, handled or not, ends in a
     * synchronous repaint.
     */
    protected final void keyPressed(int k) {
        switch (k) {
            case -7:
                // Back key: state 7 is not included here and is left through its own Back item
                // instead.
                if (screenState == 1 || screenState == 2 || screenState == 3 || screenState == 4 || screenState == 5) {
                    screenState = 0;
                }

                break;
            case -6:
                if (screenState == 4) {
                    resetScores();
                }
                if (screenState == 5) {
                    openLink();
                }
                break;
            case -2:
                if (screenState == 1 && helpFlag == 0) {
                    helpFlag = 1;
                }
                moveNext();
                if (screenState == 1 && helpIndex < 4) {
                    helpIndex++;
                }

                break;
            case -1:
                if (screenState == 1 && helpFlag == 1) {
                    helpFlag = 0;
                }
                movePrevious();
                if (screenState == 1 && helpIndex > 0) {
                    helpIndex--;
                }

                break;
            case -4:
            // Code -4 shares a branch with key 6, as -5 does with key 5 and -3 with key 4.
            case Canvas.KEY_NUM6:
                scrollUp();
                break;
            case -5:
            case Canvas.KEY_NUM5:
                // On the options screen, select either toggles sound or leaves via the back row.
                // On any other screen it acts on the current menu.
                if (screenState == 2) {
                    toggleSound();
                } else {
                    selectOption();
                }
                break;
            case -3:
            case Canvas.KEY_NUM4:
                scrollDown();
                break;
        }
        refreshScreen();
    }

    private void toggleSound() {
        if (screenState == 2) {
            // On the back row, select returns to the main menu. On the sound row it flips soundOn,
            // which drawOptions passes on during the repaint keyPressed forces right after.
            if (optionY == 85) {
                optionY = 85;
                screenState = 0;
            } else if (optionY == 65) {
                if (soundOn == 0) {
                    soundOn = 1;
                } else if (soundOn == 1) {
                    soundOn = 0;
                }
            }
        }
    }
}
