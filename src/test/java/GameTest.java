/*
 * JUnit tests that play the game through the Phone helper. Each test restarts the MIDlet and opens
 * the menu, then enters a level with Phone.play, which saves that level, presses Fire twice and
 * cancels the game Timer. The test then steps play with key presses and ticks it runs by hand.
 * Tests that need the real Timer poll frameCounter with sleeps, then halt it before asserting, so
 * no tick lands between checks.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class GameTest {

	@Test
	public void playGameOpensALevelWithItsClockRunning() throws Exception {
		// Nothing saved yet: Play starts level 1 at once.
		Phone.menu().levelStore.recordStore.closeRecordStore();
		RecordStore.deleteRecordStore("LeveLock");
		// A second restart, so the menu starts with no saved level.
		Phone.menu();
		Phone.press(Phone.FIRE);
		GameCanvas game = Phone.midlet().gameScreen;
		assertSame(game, Phone.current());
		// The player must stand on the level's cell of value 11, which is where each test finds
		// the player after a level starts.
		assertEquals(11, LevelData.level1[game.player.row][game.player.col]);
		assertArrayEquals(LevelData.level1[4], game.grid[4]);
		int frames = game.frameCounter;
		// Polls every 100 ms for at most about five seconds, until the Timer has run three frames.
		for (int wait = 0; wait < 50 && game.frameCounter < frames + 3; wait++) {
			Thread.sleep(100);
		}
		Phone.halt();
		assertTrue(game.frameCounter >= frames + 3);
	}

	@Test
	public void keypadTwoMovesUpAndEightMovesDown() throws InterruptedException {
		Phone.menu();
		Player2 player = Phone.play(1).player;
		int row = player.row;
		Phone.press(Canvas.KEY_NUM8);
		// Two ticks complete one cell of movement, as in Phone.walk.
		Phone.tick(2);
		assertEquals(row + 1, player.row);
		Phone.press(Canvas.KEY_NUM2);
		Phone.tick(2);
		assertEquals(row, player.row);
	}

	@Test
	public void soundsPlayOnlyWhileOptionsHaveTheSoundOn() throws InterruptedException {
		Phone.menu();
		Phone.play(2);
		// Four steps down on level 2 cost a life, which starts the die sound.
		Phone.walk("DDDD");
		assertEquals(Player.STARTED, Phone.midlet().sound.dieSound.getState());
		// Options, the sound row off, Back, and up to Play again.
		Phone.menu();
		// The selector stays on Options after Back, so two Ups are needed to bring it back to
		// Play.
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.FIRE, Phone.DOWN, Phone.FIRE, Phone.UP, Phone.UP);
		Phone.play(2);
		Phone.walk("DDDD");
		// A life is still lost, from five down to four, with the sound off; only the sound is
		// skipped.
		assertEquals(4, Phone.midlet().gameScreen.lives);
		assertNotEquals(Player.STARTED, Phone.midlet().sound.dieSound.getState());
	}

	@Test
	public void aPitAWandererOrTheClockCostsALifeAndOkRetriesTheLevel() throws InterruptedException {
		Phone.menu();
		GameCanvas game = Phone.play(18);
		// The empty walk makes no move, so the clock runs out.
		String[] deaths = {"RDDDD", "RRDDDDDDDD", ""};
		for (int i = 0; i < deaths.length; i++) {
			Phone.walk(deaths[i]);
			// Ticks by hand, up to 1000 times, until the try-again prompt shows.
			for (int ticks = 0; ticks < 1000 && !game.tryAgainShow; ticks++) {
				Phone.tick(1);
			}
			assertNull(game.player);
			// Lives start at five, so they drop to 4, 3 and 2.
			assertEquals(4 - i, game.lives);
			// "Oops..Time Up" shows only for the last.
			assertEquals(i == 2, game.timeLeft == 0);
			// Fire restarts the same level from the start cell, with the clock back at 65.
			Phone.press(Phone.FIRE);
			assertFalse(game.tryAgainShow);
			assertEquals(18, game.level);
			assertEquals(11, LevelData.level18[game.player.row][game.player.col]);
			assertEquals(65, game.timeLeft);
		}
	}

	@Test
	public void gameOverStoresTheScoreUnderTheTypedNameOrStars() throws Exception {
		MenuCanvas menu = Phone.menu();
		GameCanvas game = Phone.play(1);
		// Finishes level 1, and Fire goes on to level 2, whose four steps down cost a life.
		Phone.walk(LevelsTest.MOVES[0]);
		Phone.press(Phone.FIRE);
		for (String name : new String[] {"****", "Ann"}) {
			for (int life = 5; life > 0; life--) {
				assertEquals(life, game.lives);
				Phone.walk("DDDD");
				Phone.press(Phone.FIRE);
			}
			assertSame(menu.form, Phone.current());
			// The field holds Ann either way: OK stores that name, while Cancel stores the score
			// under the stars.
			menu.nameField.setString("Ann");
			Phone.display().commandAction(name.equals("Ann") ? menu.okCommand : menu.cancelCommand, menu.form);
			// commandAction runs outside Phone.press, so the test waits for the event thread here.
			Phone.sync();
			assertSame(menu, Phone.current());
			// A new ScoreStore reads the records back into the menu's arrays, so the check covers
			// what was saved.
			new ScoreStore(menu).readScores();
			int rank = java.util.Arrays.asList(menu.highScoreNames).indexOf(name);
			assertEquals(Phone.midlet().score, menu.highScores[rank]);
			assertTrue(menu.highScores[rank] > 0);
			// Play, Continue level 2.
			Phone.press(Phone.FIRE, Phone.FIRE);
		}
	}

	@Test
	public void leftSoftKeyPausesAndResumesTheLevel() throws InterruptedException {
		Phone.menu();
		GameCanvas game = Phone.play(1);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(1, game.MenuState);
		assertNull(game.timer);
		int frames = game.frameCounter;
		// While paused, no frames run and a Down press leaves player.state at 0.
		Phone.press(Phone.DOWN);
		Thread.sleep(300);
		assertEquals(frames, game.frameCounter);
		assertEquals(0, game.player.state);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(0, game.MenuState);
		for (int wait = 0; wait < 50 && game.frameCounter == frames; wait++) {
			Thread.sleep(100);
		}
		assertTrue(game.frameCounter > frames);
		Phone.halt();
		// After the resume, the same key sets player.state to 2, so keys reach the player again.
		Phone.press(Phone.DOWN);
		assertEquals(2, game.player.state);
	}

	@Test
	public void rightSoftKeyTwiceQuitsToTheMenu() throws InterruptedException {
		MenuCanvas menu = Phone.menu();
		GameCanvas game = Phone.play(1);
		// One right soft key press leaves the game showing; a second one returns to the menu.
		Phone.press(Phone.RIGHT_SOFT);
		assertSame(game, Phone.current());
		Phone.press(Phone.RIGHT_SOFT);
		assertSame(menu, Phone.current());
		assertEquals(0, menu.screenState);
	}
}
