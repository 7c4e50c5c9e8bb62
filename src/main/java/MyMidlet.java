import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MyMidlet extends MIDlet {

	public Display display;
	LoadingCanvas loadingScreen;
	MenuCanvas menuScreen;
	GameCanvas gameScreen;
	String message, label;
	boolean started, initialized;
	public long score;
	SoundManager sound;

	/**
	 * Runs at most once until destroyApp clears initialized. It shows loadingScreen, so
	 * VSERV_BCI_orgApp_Start_000 must have run first to create it and set display.
	 */
	public void VSERV_BCI_orgApp_Start_001() throws MIDletStateChangeException {
		if (!this.initialized) {
			this.initialized = true;
			this.sound = new SoundManager(this);
			new GameImages();
			this.gameScreen = new GameCanvas(this);
			this.menuScreen = new MenuCanvas(this);
			display.setCurrent(loadingScreen);
		}
	}

	final void showGameScreen() {
		display.setCurrent(gameScreen);
	}

	final void showMenuScreen() {
		display.setCurrent(menuScreen);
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
			this.menuScreen.levelStore.recordEnum.destroy();
			this.menuScreen.levelStore.recordStore.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/**
	 * gameScreen and menuScreen are used before destroyApp, so both must already exist.
	 */
	final void quit() {
		this.gameScreen.saveLevel();
		this.menuScreen.saveSelectedLevel();
		destroyApp(false);
		new VSERV_BCI_CLASS_000(this).showAtEnd();
	}

	public void VSERV_BCI_orgApp_Start_000() {
		started = true;
		initialized = false;
		score = 0;
		display = Display.getDisplay(this);
		loadingScreen = new LoadingCanvas(this);
	}

	protected void startApp() {
		new VSERV_BCI_CLASS_000(this).showAtStart();
	}

	public void pauseApp() {
	}
}
