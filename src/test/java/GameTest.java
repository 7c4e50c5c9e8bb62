import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class GameTest {

	@Test
	public void playGameOpensALevelWithItsClockRunning() throws Exception {
		// Nothing saved yet: Play starts a level at once.
		Phone.menu().game.recordStore.closeRecordStore();
		RecordStore.deleteRecordStore("LeveLock");
		Phone.menu();
		Phone.press(Phone.FIRE);
		GameCanvas game = Phone.midlet().gameScreen;
		assertSame(game, Phone.current());
		assertEquals(11, LevelData.level9[game.player.row][game.player.col]);
		assertArrayEquals(LevelData.level9[6], game.grid[6]);
		int frames = game.frameCounter;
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
		Phone.walk("DDDD");
		assertEquals(Player.STARTED, Phone.midlet().sound.dieSound.getState());
		// Options, the sound row off, Back, and up to Play again.
		Phone.menu();
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.FIRE, Phone.DOWN, Phone.FIRE, Phone.UP, Phone.UP);
		Phone.play(2);
		Phone.walk("DDDD");
		assertEquals(4, Phone.midlet().gameScreen.lives);
		assertNotEquals(Player.STARTED, Phone.midlet().sound.dieSound.getState());
	}
}
