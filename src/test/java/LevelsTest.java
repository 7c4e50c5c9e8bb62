/*
 * Plays all twenty levels: one run walks each level's recorded moves to the door. A second run
 * ticks every level for 54 ticks and checks each wanderer's cell in the level map, fetched by
 * reflection.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LevelsTest {

	/**
	 * One string for each level, one letter for each cell; Phone.walk turns U, D, L and R into key
	 * codes -1 to -4. GameTest reuses the first string.
	 */
	static final String[] MOVES = {"DDDRRRDDDRRR", "DRDDDDDDRRRR", "DRRRDDDDDDRR", "DRRRDDDDDDR",
		"DDRRRRRRURDDDDDDDLLL", "DRRDDRDDDRRR", "DLDRDDDDRRR", "URRRDDDDLLLDDLDRRRRDD", "DLDDDDDDRDDRRR",
		"RRDDDDRRRDULLLLDDDDD", "DDDDDDDRRRRDUUUU", "URRRDRRDDDDDDRDLLDL", "DRDDDDRDDDRDLLUURRRRRUUUUR",
		"URRRRRRDDDDLLLLLLDDLDRRRRDDLLLL", "DDRRRURDDDDRDDDRR", "DRRRRURDDDDLDDD",
		"RDDDDRRRRRRDDDDLDLLLLL", "DDDDDDDRRRRURDRDD", "DDDDRDUUULUURDDDDRRRRRRRUUUU",
		"RDDDDDDLDDRRRRURDUUURRUUUUR"};

	@Test
	public void everyLevelsMovesReachTheDoor() throws InterruptedException {
		Phone.menu();
		GameCanvas game = Phone.play(1);
		for (int level = 1; level <= 20; level++) {
			assertEquals(level, game.level);
			long score = game.score;
			Phone.walk(MOVES[level - 1]);
			assertTrue("level " + level, game.levelFinished);
			// Finishing adds ten points for each second left, so 40 seconds left adds 400.
			assertEquals("level " + level, score + 10 * game.timeLeft, game.score);
			// game.level has already moved on when this is checked, and it wraps from 20 back to
			// 1.
			assertEquals(level % 20 + 1, game.level);
			Phone.press(Phone.FIRE);
		}
		// After the last level, Fire shows a Form, as at game over.
		assertTrue(Phone.current() instanceof javax.microedition.lcdui.Form);
	}

	@Test
	public void wanderersTurnBackBeforeAWallOrPit() throws Exception {
		for (int level = 1; level <= 20; level++) {
			Phone.menu();
			GameCanvas game = Phone.play(level);
			int[][] map = (int[][]) LevelData.class.getDeclaredField("level" + level).get(null);
			// Three crossings of the longest lane, nine cells, at two ticks a cell.
			for (int tick = 0; tick < 54; tick++) {
				Phone.tick(1);
				for (Wanderer wanderer : game.wanderers) {
					// col is the wanderer's map row and row its column.
					int cell = wanderer == null ? 1 : map[wanderer.col][wanderer.row];
					assertTrue("level " + level, cell != 2 && cell != 0);
				}
			}
		}
	}
}
