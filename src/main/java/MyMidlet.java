import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MyMidlet extends MIDlet {

	public Display display;
	LoadingCanvas mainMenu;
	MenuCanvas levelSelect;
	GameCanvas gameScreen;
	String message, label;
	boolean started, initialized;
	public long startTime;
	SoundManager sound;

	/**
	 * Runs at most once until destroyApp clears initialized. It shows mainMenu, so
	 * VSERV_BCI_orgApp_Start_000 must have run first to create it and set display.
	 */
	public void VSERV_BCI_orgApp_Start_001() throws MIDletStateChangeException {
		if (!this.initialized) {
			this.initialized = true;
			this.sound = new SoundManager(this);
			new GameImages();
			this.gameScreen = new GameCanvas(this);
			this.levelSelect = new MenuCanvas(this);
			display.getDisplay(this).setCurrent(mainMenu);
		}
	}

	final void showGameScreen() {
		display.getDisplay(this).setCurrent(gameScreen);
	}

	final void showLevelSelect() {
		display.getDisplay(this).setCurrent(levelSelect);
	}

	/**
	 * Any failure of platformRequest, including an unsupported request, is swallowed, and the game
	 * keeps running.
	 */
	public final void openWebsite() {
		try {
                        String u = "http://www.gamestudio.example/portal/";
			platformRequest(u);
		} catch (Exception e) {
		}
	}

	/**
	 * Releases the saved level's store, which a later start opens again with a new MenuCanvas.
	 */
	public void destroyApp(boolean arg0) {
		this.initialized = false;
		try {
			this.levelSelect.game.recordEnum.destroy();
			this.levelSelect.game.recordStore.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/**
	 * gameScreen and levelSelect are used before destroyApp, so both must already exist.
	 */
	final void quit() {
		this.gameScreen.saveLevel();
		this.levelSelect.startSelectedLevel();
		destroyApp(false);
		new VSERV_BCI_CLASS_000(this).showAtEnd();
	}

	public void VSERV_BCI_orgApp_Start_000() {
		started = true;
		initialized = false;
		startTime = 0;
		display = Display.getDisplay(this);
		mainMenu = new LoadingCanvas(this);
	}

	protected void startApp() {
		new VSERV_BCI_CLASS_000(this).showAtStart();
	}

	public void pauseApp() {
	}
}
