import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MIDletEntry;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

/**
 * Runs MyMidlet in MicroEmulator's headless device, the emulator once per test JVM, and drives it
 * as the phone does: keys through the DisplayAccess, waiting until the event thread has run them.
 */
final class Phone {

	static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	/** The MyMidlet started last, and its display. */
	private static MyMidlet midlet;
	private static DisplayAccess display;

	/** Starts MyMidlet afresh, from the phone's launcher after the first time; the loading screen shows. */
	static MyMidlet boot() throws InterruptedException {
		if (midlet == null) {
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "MyMidlet"});
			Launcher.addMIDletEntry(new MIDletEntry("Puzzle", MyMidlet.class));
		} else {
			if (MIDletBridge.getCurrentMIDlet() == midlet) {
				halt();
				midlet.notifyDestroyed();
			}
			DisplayAccess launcher;
			while ((launcher = shown()) == null) {
				Thread.sleep(10);
			}
			launcher.commandAction(List.SELECT_COMMAND, launcher.getCurrent());
		}
		while (!(MIDletBridge.getCurrentMIDlet() instanceof MyMidlet) || MIDletBridge.getCurrentMIDlet() == midlet
				|| (display = shown()) == null) {
			Thread.sleep(10);
		}
		midlet = (MyMidlet) MIDletBridge.getCurrentMIDlet();
		return midlet;
	}

	/** The display of the MIDlet that runs now, once it shows something; null until then. */
	private static DisplayAccess shown() {
		MIDletContext context = MIDletBridge.getMIDletContext(MIDletBridge.getCurrentMIDlet());
		DisplayAccess access = context == null ? null : context.getMIDletAccess().getDisplayAccess();
		return access == null || access.getCurrent() == null ? null : access;
	}

	/** A fresh start, with the loading screen's ticks run by hand until the menu shows. */
	static MenuCanvas menu() throws InterruptedException {
		LoadingCanvas loading = boot().loadingScreen;
		loading.timer.cancel();
		for (int i = 0; i < 15; i++) {
			new ProgressTickTask(loading).run();
		}
		sync();
		return (MenuCanvas) current();
	}

	/** From the main menu on a fresh start, Play continues the given level; its clock is halted. */
	static GameCanvas play(int level) throws InterruptedException {
		midlet.menuScreen.levelStore.saveLevel(level);
		press(FIRE, FIRE);
		halt();
		return midlet.gameScreen;
	}

	static MyMidlet midlet() {
		return midlet;
	}

	static DisplayAccess display() {
		return display;
	}

	static Displayable current() {
		return display.getCurrent();
	}

	/** Each key is pressed and released, and handled before the next. */
	static void press(int... keys) throws InterruptedException {
		for (int key : keys) {
			display.keyPressed(key);
			display.keyReleased(key);
			sync();
		}
	}

	/**
	 * Waits until the event thread has handled everything queued before, and what that queued, or
	 * until the MIDlet has ended.
	 */
	static void sync() throws InterruptedException {
		for (int round = 0; round < 2; round++) {
			CountDownLatch done = new CountDownLatch(1);
			display.getDisplay().callSerially(done::countDown);
			while (!done.await(10, TimeUnit.MILLISECONDS) && MIDletBridge.getCurrentMIDlet() == midlet) {
			}
		}
	}

	/** Stops the game's Timer, so that the test alone runs its ticks. */
	static void halt() {
		GameCanvas game = midlet.gameScreen;
		if (game.timer != null) {
			game.timer.cancel();
		}
	}

	static void tick(int ticks) {
		halt();
		for (int i = 0; i < ticks; i++) {
			new GameTickTask(midlet.gameScreen).run();
		}
	}

	/** One cell a move: a key press and release, then two ticks. */
	static void walk(String moves) throws InterruptedException {
		for (char move : moves.toCharArray()) {
			halt();
			press(-1 - "UDLR".indexOf(move));
			tick(2);
		}
	}
}
