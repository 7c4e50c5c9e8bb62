/*
 * Tests for the loading screen and the main menu. Each test restarts the MIDlet, presses keys
 * through Phone.press and checks MenuCanvas fields such as menuIndex, selectorY, screenState and
 * helpY. Further tests cover the high-score table in the "scores11" record store and how the saved
 * level carries over across a restart.
 */
import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class MenuTest {

	@Test
	public void loadingScreenHandsOverToTheMenuAtItsFifteenthTick() throws InterruptedException {
		LoadingCanvas loading = Phone.boot().loadingScreen;
		// The Timer is cancelled so that only the ticks run here advance the progress.
		loading.timer.cancel();
		assertSame(loading, Phone.current());
		for (int i = 0; i < 14; i++) {
			new ProgressTickTask(loading).run();
		}
		Phone.sync();
		assertSame(loading, Phone.current());
		// The fifteenth tick switches to the menu and clears the timer; sync waits for the switch
		// that was queued on the event thread.
		new ProgressTickTask(loading).run();
		Phone.sync();
		assertSame(Phone.midlet().menuScreen, Phone.current());
		assertNull(loading.timer);
	}

	@Test
	public void upAndDownMoveTheSelectorOverSevenRowsAndWrap() throws InterruptedException {
		MenuCanvas menu = Phone.menu();
		for (int press = 1; press <= 7; press++) {
			Phone.press(Phone.DOWN);
			assertEquals(press % 7, menu.menuIndex);
			// selectorY is 35 plus 12 for each row, so row 3 sits at 71; the seventh Down wraps
			// back to row 0.
			assertEquals(35 + 12 * (press % 7), menu.selectorY);
		}
		// Up from row 0 wraps to row 6, at 107.
		Phone.press(Phone.UP);
		assertEquals(6, menu.menuIndex);
		assertEquals(107, menu.selectorY);
	}

	@Test
	public void helpScrollsWithinItsLimitsAndGoesBack() throws InterruptedException {
		MenuCanvas menu = Phone.menu();
		// Row 1 opens Help, and an Up at the top leaves it at 45.
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.UP);
		assertEquals(1, menu.screenState);
		assertEquals(45, menu.helpY);
		for (int press = 1; press <= 60; press++) {
			Phone.press(Phone.DOWN);
			// Each Down scrolls by 5; after 57 presses it stops at -240.
			assertEquals(Math.max(-240, 45 - 5 * press), menu.helpY);
		}
		Phone.press(Phone.UP);
		assertEquals(-235, menu.helpY);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(0, menu.screenState);
	}

	@Test
	public void optionsToggleTheSoundAndGoBack() throws InterruptedException {
		MenuCanvas menu = Phone.menu();
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals(2, menu.screenState);
		Phone.press(Phone.FIRE);
		assertEquals(0, Phone.midlet().sound.soundEnabled);
		Phone.press(Phone.FIRE);
		assertEquals(1, Phone.midlet().sound.soundEnabled);
		// The row below the sound toggle is Back, and the sound setting it left is kept.
		Phone.press(Phone.DOWN, Phone.FIRE);
		assertEquals(0, menu.screenState);
		assertEquals(1, Phone.midlet().sound.soundEnabled);
	}

	@Test
	public void aboutOpensAndGoesBack() throws InterruptedException {
		MenuCanvas menu = Phone.menu();
		// Two Ups from row 0 wrap to row 5, which opens About.
		Phone.press(Phone.UP, Phone.UP, Phone.FIRE);
		assertEquals(3, menu.screenState);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(0, menu.screenState);
	}

	@Test
	public void moreAppsHandsTheSiteToThePhoneOnYesAndGoesBackOnNo() throws InterruptedException {
		MenuCanvas menu = Phone.menu();
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals(5, menu.screenState);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(0, menu.screenState);
		CountDownLatch shown = new CountDownLatch(1);
		// The listener is added before the Yes press, so that it sees the message in which the
		// phone receives the site address.
		Message.addListener((level, title, text, cause) -> {
			if (String.valueOf(text).contains("http://www.gamestudio.example/portal/")) {
				shown.countDown();
			}
		});
		Phone.press(Phone.FIRE, Phone.LEFT_SOFT);
		assertTrue(shown.await(5, TimeUnit.SECONDS));
		// Yes also ends the MIDlet.
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MyMidlet);
	}

	@Test
	public void highScoresListTheTopFiveBestFirstAndResetEmptiesThem() throws Exception {
		MenuCanvas menu = Phone.menu();
		// A left soft key press on this screen resets the table, so the test starts from an empty
		// table.
		Phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.FIRE, Phone.LEFT_SOFT);
		assertEquals(4, menu.screenState);
		for (long score : new long[] {30, 10}) {
			new ScoreStore(menu).addScore(score, "p" + score, "");
		}
		Phone.press(Phone.UP);
		// Empty slots read three stars, with a score of 0.
		assertArrayEquals(new String[] {"p30", "p10", "***", "***", "***"}, menu.highScoreNames);
		for (long score : new long[] {50, 20, 40, 5}) {
			new ScoreStore(menu).addScore(score, "p" + score, "");
		}
		Phone.press(Phone.UP);
		// Six scores have been added to five slots, so the lowest one, 5, is dropped and the rest
		// are sorted best first.
		assertArrayEquals(new long[] {50, 40, 30, 20, 10}, menu.highScores);
		assertEquals(5, RecordStore.openRecordStore("scores11", false).getNumRecords());
		// The reset sets all scores to 0, all names to stars, and deletes every record.
		Phone.press(Phone.LEFT_SOFT);
		assertArrayEquals(new long[5], menu.highScores);
		assertArrayEquals(new String[] {"***", "***", "***", "***", "***"}, menu.highScoreNames);
		assertEquals(0, RecordStore.openRecordStore("scores11", false).getNumRecords());
	}

	@Test
	public void exitSavesTheLevelThatPlayOffersToContinueOnTheNextStart() throws InterruptedException {
		MenuCanvas menu = Phone.menu();
		GameCanvas game = Phone.play(7);
		// Quit the level, Play: within the run, Continue goes on at the same level.
		Phone.press(Phone.RIGHT_SOFT, Phone.RIGHT_SOFT, Phone.FIRE);
		assertEquals(7, menu.screenState);
		Phone.press(Phone.FIRE);
		assertSame(game, Phone.current());
		assertEquals(7, game.level);
		// Quit the level, Exit.
		Phone.press(Phone.RIGHT_SOFT, Phone.RIGHT_SOFT, Phone.UP, Phone.FIRE);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MyMidlet);

		menu = Phone.menu();
		game = Phone.midlet().gameScreen;
		// The restarted MIDlet still offers Continue, because Exit saved level 7.
		Phone.press(Phone.FIRE);
		assertEquals(7, menu.screenState);
		// From Continue, Up then Fire goes back to the main menu.
		Phone.press(Phone.UP, Phone.FIRE);
		assertEquals(0, menu.screenState);
		Phone.press(Phone.FIRE, Phone.FIRE);
		assertSame(game, Phone.current());
		assertEquals(7, game.level);
		assertEquals(11, LevelData.level7[game.player.row][game.player.col]);
		// The row below Continue starts over at level 1.
		Phone.press(Phone.RIGHT_SOFT, Phone.RIGHT_SOFT, Phone.FIRE, Phone.DOWN, Phone.FIRE);
		assertEquals(1, game.level);
		assertEquals(11, LevelData.level1[game.player.row][game.player.col]);
	}
}
