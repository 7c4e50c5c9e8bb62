/*
 * Runs one level of a tile-based game on a full-screen MIDP canvas: a 14-row by 13-column grid of
 * tile codes, the player, and arrays of rollers, sliders, wanderers and breakable blocks.
 * startLevel picks the level's data and calls loadLevel, which turns spawn codes into objects and
 * sets the countdown, so resetLevel must run before it to empty the arrays and counters. A
 * java.util.Timer runs a GameTickTask every 100 ms while play is live. Each paint draws the board,
 * the entities and any overlay, and sets menuShow. keyPressed uses menuShow, MenuState,
 * quitPending, levelFinished and whether player is null to decide what each key does.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class GameCanvas extends Canvas
{
	MyMidlet midlet;
	GameTickTask ticker; 
	
	/**
	 * Death or hit animation made by showPopup; drawPopup advances it once per paint and drops it
	 * when its frame reaches 6.
	 */
	public TileSprite popup;
	/**
	 * A null player marks the player as gone: movement keys are ignored, the try-again box can
	 * show, and select restarts the level.
	 */
	public Player2 player;
	
	public Roller[] rollers;
	public Slider[] sliders;
	public Wanderer [] wanderers;
	public BreakableBlock [] blocks;

	/**
	 * Cell (row r, col c) is drawn at x = c*12-14, y = r*12-4; for example row 2, col 3 lands at
	 * (22, 20).
	 */
	int cellWidth = 12;
	int cellHeight = 12;
	int screenHeight = 160;
	int screenWidth = 128;
	long score = 0;

	/**
	 * Indexed grid[row][col]. Code 0 draws nothing; any other code is an index into
	 * GameImages.tileImages.
	 */
	int [][] grid = new int[14][13];
	/**
	 * Indexed by level-1, so level must be in 1..20 or setLevelTime throws.
	 */
	int levelTimes[] = new int[20];
	/**
	 * Counted down by drawHud once every 10 paints, never below 0 and not after the level is
	 * finished.
	 */
	int timeLeft;
	 
	Timer timer;
	
	int doorRow;
	int doorCol;
	
	int rollerPlateRow;
	int rollerPlateCol;
	int sliderPlateRow;
	int sliderPlateCol;
	int maxRollers = 10;
	int maxBlocks = 40;
	int maxSliders = 2;
	int maxWanderers = 10;
	/**
	 * Each count is both the number loaded and the next free slot in its array; resetLevel sets
	 * them back to zero.
	 */
	int wandererCount;
	int rollerCount;
	int sliderCount;
	int blockCount;
	
	/**
	 * One-shot splash cell drawn by drawSplash; a column of 0 means no splash is pending.
	 */
	int splashRow;
	int splashCol; 
	
	boolean doorOpen = false;
	boolean gameOver = false;
	boolean levelFinished;
	// frame of the door animation
	int animFrame;
	/**
	 * Level 1 is treated as the last level: finishing it shows the win box and leads to name entry
	 * instead of the next level.
	 */
	int level=15;
	
	int frameCounter = 0;
	/**
	 * 0 while playing, 1 while paused; movement keys only act at 0.
	 */
	int MenuState;
	// cell where a popup is shown on the next frame
	int popupRow;
	int popupCol;
	/**
	 * paint switches to the game-over box once this reaches 0.
	 */
	int lives = 5;
	boolean tryAgainShow = false;
	boolean quitPending = false;
	boolean menuShow = false;

	private void setLevelTime()
	{
		
		levelTimes[0] = 25; levelTimes[1] = 25; levelTimes[2] = 35; levelTimes[3] = 40; levelTimes[4] = 30;
		levelTimes[5] = 30; levelTimes[6] = 40; levelTimes[7] = 30; levelTimes[8] = 40; levelTimes[9] = 25;
		levelTimes[10] = 50; levelTimes[11] = 40; levelTimes[12] = 40; levelTimes[13] = 55; levelTimes[14] = 55;
		levelTimes[15] = 20; levelTimes[16] = 80; levelTimes[17] = 65; levelTimes[18] = 60; levelTimes[19] = 75;
		// For example, level 15 reads levelTimes[14], giving 55.
		timeLeft = levelTimes[level-1];
	}
	
	/**
	 * Copies srcData, which must be at least 14 by 13, into grid. Codes 11, 6, 7, 9 and 10 become
	 * objects and are replaced by tile 1. Code 3 records the door cell and is also replaced by 1.
	 * Codes 8, 4 and 5 stay in the grid, with blocks and plate positions recorded. The counters
	 * are not cleared here, so entities would be added after those of an earlier load.
	 */
	private void loadLevel(int [][] srcData)
	{
		for (int r = 0; r < 14; r++)
		{
			for (int c = 0; c < 13; c++)
			{
				grid[r][c] = srcData[r][c];
				
				if (grid[r][c] == 11)
				{
			player = new Player2 (this, r, c);
					grid[r][c] = 1;
				}				
				if (grid[r][c] == 6)
				{
					rollers[rollerCount] = new Roller (this, r, c,rollerCount );
					rollerCount++;
					grid[r][c] = 1;
				}
				
				if (grid[r][c] == 7)
				{
					sliders[sliderCount] = new Slider(this, r, c,sliderCount);
					sliderCount++;
					grid[r][c] = 1;
				}
				
				if (grid[r][c] == 8)
				{
					blocks[blockCount] = new BreakableBlock (this, r, c, blockCount);
					blockCount++;
				}				
			if (grid[r][c] == 4)
			{
				rollerPlateRow = r;
				rollerPlateCol = c;
			}
			
			if (grid[r][c] == 3)
			{
				doorRow = r;
				doorCol = c;
				
				grid[r][c] = 1;
			}
			
			if (grid[r][c] == 5)
			{
				sliderPlateRow = r;
				sliderPlateCol = c;
			}
			
			// Code 9 and code 10 both make a Wanderer; each gets its tile code as direction, with
			// 1 or 2 as the fifth argument.
			if (grid[r][c] == 9)
			{
				wanderers[wandererCount] = new Wanderer (this, r, c, wandererCount, 1);
				wanderers[wandererCount].direction = 9;
				wandererCount++;
				grid[r][c] = 1;
			}
			if (grid[r][c] == 10)
			{
				wanderers[wandererCount] = new Wanderer (this, r, c, wandererCount, 2);
				wanderers[wandererCount].direction = 10;
				wandererCount++;
				grid[r][c] = 1;
			}
			}
		}
	}
	
	
	/**
	 * The max fields are set before this body runs, so the arrays are sized 10, 2, 10 and 40.
	 */
	public GameCanvas(MyMidlet midlet)
	{
		this.midlet = midlet;
		
		setFullScreenMode(true);

		rollers = new Roller [maxRollers];
		sliders = new Slider [maxSliders];
		wanderers = new Wanderer [maxWanderers];
		blocks = new BreakableBlock [maxBlocks];
		midlet.sound.loadBridgeSound();
		midlet.sound.loadDieSound();
		midlet.sound.loadLevelCompleteSound();
		
	}
	
	 
	
	
	/**
	 * Passes the current level to the menu screen as its selected level.
	 */
	final void saveLevel()
	{
		midlet.menuScreen.selectedLevel = level;
	}
	
	final void addScore()
	{
		// Remaining time is worth 10 points a unit, so finishing with timeLeft 12 adds 120.
		score += timeLeft * 10;
		midlet.score = score;
	}
 
	public final void paint(Graphics g) 
	{ 
			// Cleared every frame and set again by whichever overlay is shown, the end-of-level box
			// included. keyPressed reads it to know whether an overlay is up.
			menuShow = false;
			// Layers are drawn back to front, and the player is drawn after the popup.
			// flushPending runs after drawPopup, so a popup it creates is first drawn on the next
			// paint.
			drawBoard(g);

			drawDoorOpening(g); 
			drawBlocks(g);
			drawRollers(g);
			drawSliders(g);
			drawWanderers(g);
			drawLevelEnd(g);
			drawSplash(g);
			drawPopup(g);
			drawPlayer(g);
			drawFadeOut(g);
			flushPending();
			
		       if (MenuState == 1)
			{
			
				g.drawImage(GameImages.infoImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
				g.drawImage(GameImages.pausedImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
			menuShow = true;				
		      }
		       // Out of time with the player still present: a popup is requested at the player's
		       // cell and loseLife is called.
		       if (timeLeft == 0 && player != null)
		       {
		    	   menuShow = true;
		    	   
		      		showPopup(player.col,player.row );
		      		player.loseLife();
		       }
		       if (lives == 0 )
		       {
		    	   gameOver = true;
		    	   menuShow = true;
		    	   
		    	g.drawImage(GameImages.infoImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
					g.drawString("Game Over", screenWidth / 2, (screenHeight / 2) - 20 , Graphics.TOP | Graphics.HCENTER);
					g.drawString("Press Ok to Submit", screenWidth / 2, (screenHeight / 2) - 5, Graphics.TOP | Graphics.HCENTER);
					g.drawString("Score", screenWidth / 2, (screenHeight / 2) + 10, Graphics.TOP | Graphics.HCENTER);
		       }
		       // Shown after the death popup has finished and drawPopup has set tryAgainShow; a
		       // finished level or game over takes priority.
		       if (tryAgainShow == true && levelFinished != true && player == null && gameOver != true)
		       {
		    	   menuShow = true;
		    	   g.drawImage(GameImages.infoImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
		    	    	g.drawString("Press Ok To Try again", screenWidth / 2, (screenHeight / 2) - 5 , Graphics.TOP | Graphics.HCENTER);
		    	    	if(timeLeft == 0)
						g.drawString("Oops..Time Up", screenWidth / 2, (screenHeight / 2) - 20, Graphics.TOP | Graphics.HCENTER);
		       }
		
	}
	
	/**
	 * Empties the entity arrays and zeroes their counters ahead of the next startLevel. player,
	 * timeLeft, doorOpen and animFrame are left for startLevel and the draw methods to set.
	 */
	private void resetLevel()
	{
		wandererCount = 0;
		rollerCount = 0; sliderCount = 0; blockCount = 0;
		
		rollerPlateRow = 0;
		sliderPlateRow = 0;
		
		popupRow = 0;
		popupCol = 0;
		
		levelFinished = false;
		gameOver = false;
		
		clearWanderers();
		clearBlocks();
		clearRollers();		
		clearSliders();
	}
	private void flushPending() 
	  {
	    // show the pending popup, if any
	    if (popupCol > 0 ) {
	      // showPopup does nothing while a popup is still playing, and the request is cleared
	      // below anyway, so a request made during a running popup is lost.
	      showPopup(popupCol, popupRow);
	    }
	    // clear pending flash so it only happens once
	    popupCol = 0;
	    popupRow = 0;
	  }
	/**
	 * While the door is open and the level is not finished, the door code 3 is written into the
	 * grid each paint and frames 0 to 5 play, holding on 5. The board has already been drawn this
	 * paint, so the grid change shows from the next frame. doorImages needs at least 6 entries.
	 */
	private void drawDoorOpening(Graphics g)
	{
		if (doorOpen  && levelFinished != true)
		{
			grid[doorRow][doorCol] = 3;
			g.drawImage(GameImages.doorImages[animFrame], doorCol * cellWidth - 14 , doorRow * cellHeight - 4, Graphics.TOP | Graphics.LEFT);
			if (animFrame < 5)
			{
				animFrame++;
			}
		}
		else
		{
			grid[doorRow][doorCol] = 1;
		}
	}





	private void drawSplash(Graphics g)
	{
		if (splashCol > 0)
		{
			g.drawImage(GameImages.breakable1Image, splashCol * cellWidth - 14, splashRow * cellHeight - 4, Graphics.TOP | Graphics.LEFT);
			splashCol = 0;
		}		
	}
	
	
	/**
	 * Plays the door frames backwards from animFrame down to 1, one per paint, then shows the end
	 * box. For example, from animFrame 5 it draws images 5, 4, 3, 2 and 1, and the box appears on
	 * the sixth paint.
	 */
	private void drawLevelEnd(Graphics g)
	{
		if (levelFinished)
		{
			if (animFrame > 0)
			{
				g.drawImage(GameImages.doorImages[animFrame], doorCol * cellWidth - 14 , doorRow * cellHeight - 4, Graphics.TOP | Graphics.LEFT);
				animFrame--;
			}
			if (animFrame == 0)
			{
				grid[doorRow][doorCol]	 = 1;		
				// In MIDP, 32, 0 and 8 are FACE_MONOSPACE, STYLE_PLAIN and SIZE_SMALL.
				g.setFont(Font.getFont(32, 0, 8));
				
				g.drawImage(GameImages.infoImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
				g.setColor(0, 0, 0);				
					if (level != 1)
					{
					g.drawString(" Level Completed", screenWidth / 2, (screenHeight / 2) - 20, Graphics.TOP | Graphics.HCENTER);
					
			    g.drawString(" Press Ok ", screenWidth / 2, (screenHeight / 2) - 5 , Graphics.TOP | Graphics.HCENTER);
				g.drawString(" For Next Level", screenWidth / 2, (screenHeight / 2) + 10, Graphics.TOP | Graphics.HCENTER);
					menuShow = true;
					}
				  if (level == 1)
				  {
						g.drawString(" You Won Game", screenWidth / 2, (screenHeight / 2) - 20, Graphics.TOP | Graphics.HCENTER);
						g.drawString(" Press Ok to Submit", screenWidth / 2, (screenHeight / 2) - 5, Graphics.TOP | Graphics.HCENTER);
						g.drawString(" Score", screenWidth / 2, (screenHeight / 2)+ 10, Graphics.TOP | Graphics.HCENTER);
						menuShow = true;
						
					}
				
			}
		}				
	}

	/**
	 * When the door is closed, winds animFrame back to 0 one frame per paint, then restores tile 1
	 * at the door cell.
	 */
	private void drawFadeOut(Graphics g)
	{
		if (doorOpen != true)
		{
			if (animFrame > 0)
			{
				g.drawImage(GameImages.doorImages[animFrame], doorCol * cellWidth - 14 , doorRow * cellHeight - 4, Graphics.TOP | Graphics.LEFT);
				animFrame--;
			}
			if (animFrame == 0)
			{
				grid[doorRow][doorCol]	 = 1;			
			}
		}				
	}
	
	
	/**
	 * Nulls every slot. The matching counters are reset separately in resetLevel.
	 */
	final void clearWanderers()
	{
			for (int i = 0; i < maxWanderers; i++)
			{
				if (wanderers[i] != null)
				{
				wanderers[i] = null;
				}
			}
	}
	private void clearBlocks()
	{
		{
			for (int i = 0; i < maxBlocks; i++)
			{
				if (blocks[i] != null)
				{
				blocks[i] = null;
				}
			}
		}
	}
	private void clearRollers()
	{
		{
			for (int i = 0; i < maxRollers; i++)
			{
				if (rollers[i] != null)
				{
				rollers[i] = null;
				}
			}
		}
	}
	
	private void clearSliders()
	{
		{
			for (int i = 0; i < maxSliders; i++)
			{
				if (sliders[i] != null)
				{
				sliders[i] = null;
				}
			}
		}
	}
	
	private void drawPlayer(Graphics g)
	{
		if (player != null)
		{
		player.draw(g); 
		}
	}
	
	/**
	 * Scans every slot up to the capacity rather than the count, skipping nulls.
	 */
	private void drawBlocks(Graphics g)
	{
		{
			for (int i = 0; i < maxBlocks; i++)
			{
				if (blocks[i] != null)
				{
				blocks[i].draw(g);
				}
			}
		}
	}
	
	
	private   void drawRollers(Graphics g)
	{
		{
			for (int i = 0; i < maxRollers; i++)
			{
				if (rollers[i] != null)
				{
				rollers[i].draw(g);
				}
			}
		}
	}
	
	private   void drawSliders(Graphics g)
	{
		{
			for (int i = 0; i < maxSliders; i++)
			{
				if (sliders[i] != null)
				{
				sliders[i].draw(g);
				}
			}
		}
	}
	
	private   void drawWanderers(Graphics g)
	{
		{
			for (int i = 0; i < maxWanderers; i++)
			{
				if (wanderers[i] != null)
				{
				wanderers[i].draw(g);
				}
			}
		}
	}
	
	/**
	 * Takes column first, then row, and ignores the call while a popup already exists.
	 */
	final void showPopup(int col, int row) {
	    if (popup == null) 
	  	  popup = new TileSprite(col, row);
	  }
	private void drawPopup(Graphics g){
		if (popup != null) {
	       popup.drawFrame(g);
	       popup.frame++;
	       
	       // After the last frame, if the player is gone the try-again box is enabled and the
	       // ticks stop until a key restarts them.
	       if (popup.frame == 6)
	       {
	    	   popup = null;
	    	   if (player == null)
	    	   {
	    		   tryAgainShow = true;
	    		   stopTimer();
	    	   }
	       }
		 
	     }
	}
	
	/**
	 * Levels 1 to 5 start with the door open and levels 6 to 20 with it closed. setLevelTime then
	 * sets timeLeft and throws for a level outside 1..20.
	 */
	final void startLevel()
	{		
		if (level == 1)
		{
			doorOpen = true;
			loadLevel(LevelData.level1);
			
		}
		if (level == 2)
		{
			doorOpen = true;
			loadLevel(LevelData.level2);
		}
		if (level == 3)
		{
			doorOpen = true;
		loadLevel(LevelData.level3);
		}
		if (level == 4)
		{
			doorOpen = true; 
		   loadLevel(LevelData.level4);
		}
		
		if (level == 5)
		{
			doorOpen = true;
		loadLevel(LevelData.level5);
		}
		if (level == 6)
		{
			doorOpen = false;
		loadLevel(LevelData.level6);
		}
		if (level == 7)
		{
			doorOpen = false;
		loadLevel(LevelData.level7);
		}
		if (level == 8)
		{
			doorOpen = false;
		loadLevel(LevelData.level8);
		}
		if (level == 9)
		{
			doorOpen = false;
		loadLevel(LevelData.level9);
		}
		if (level == 10)
		{
			doorOpen = false;
		loadLevel(LevelData.level10);
		}
		if (level == 11)
		{
			doorOpen = false;
		loadLevel(LevelData.level11);
		}
		if (level == 12)
		{
			doorOpen = false;
		loadLevel(LevelData.level12);
		}
		if (level == 13)
		{
			doorOpen = false;
		loadLevel(LevelData.level13);
		}
		if (level == 14)
		{
			doorOpen = false;
		loadLevel(LevelData.level14);
		}
		if (level == 15)
		{
			doorOpen = false;
			loadLevel(LevelData.level15);
			
		}
		if (level == 16)
		{
			doorOpen = false;
		loadLevel(LevelData.level16);
		}
		if (level == 17)
		{
			doorOpen = false;
		loadLevel(LevelData.level17);
		}
		if (level == 18)
		{
			doorOpen = false;
		loadLevel(LevelData.level18);
		}
		if (level == 19)
		{
			doorOpen = false;
		loadLevel(LevelData.level19);
		}
		if (level == 20)
		{
			doorOpen = false;
		loadLevel(LevelData.level20);
		}
		setLevelTime();
	}

	
	  /**
	   * An anchor of 17 is TOP|HCENTER. frameCounter starts at 0, so the first decrement happens
	   * on the very first paint, then at counts 10, 20 and so on.
	   */
	  private void drawHud(Graphics g) {
	 
	    g.setColor(255,255,255);
		g.setFont(Font.getFont(32, 0, 8));
	    
	     // labels
	     g.drawString("T :" + timeLeft, 30, 2, 17);
	     g.drawString("L :" + level, 100, 2, 17);
	   
	     // count the time down every 10 frames
	     if (frameCounter % 10 == 0)
	     {
	      if (timeLeft > 0 && levelFinished != true)
	      {
	      timeLeft--;
	      }
	     }
	     frameCounter++;
	     
	     // The lives count is drawn in black over tile image 11.
	     g.drawImage(GameImages.tileImages[11], screenWidth/2 + 1,8, Graphics.HCENTER | Graphics.VCENTER);
	     g.setColor(0,0,0);
	     g.drawString(""+ lives, screenWidth/2, 4, 17);
	  }
	  
	  /**
	   * The left button shows pause or resume following MenuState; the right one shows quit once a
	   * first right-soft press has set quitPending.
	   */
	  private void drawButtons(Graphics g) {
		    	g.setFont(Font.getFont(32, 0, 8));
		    	if (MenuState == 0)
		    	{
		    	g.drawImage(GameImages.pauseImage,5,screenHeight - 1, Graphics.BOTTOM|Graphics.LEFT);
		    	}
		    	else if (MenuState == 1)
		    	{
		    		g.drawImage(GameImages.resumeImage,5,screenHeight - 1, Graphics.BOTTOM|Graphics.LEFT);
		    	}
		    	if (quitPending == false)
		    	{
		    	g.drawImage(GameImages.backImage,screenWidth - 5,screenHeight - 1, Graphics.BOTTOM|Graphics.RIGHT);
		    	}
		    	else
		    	{
		    	g.drawImage(GameImages.quitImage,screenWidth - 5, screenHeight - 1, Graphics.BOTTOM|Graphics.RIGHT);
		    	}
	  }

	
	/**
	 * The clip set here stays in force for the rest of paint, so entities and overlays are also
	 * limited to the 109 by 120 area at (10, 20).
	 */
	private void drawBoard(Graphics g)
	{
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());
				
		g.drawImage(GameImages.innerImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		drawHud(g);
		drawButtons(g);
		g.setClip(10,20,109,120);
		for (int r = 0; r < 14; r++)
		{
			for (int c = 0; c < 13; c++)
			{
				if (grid[r][c] != 0)
				{	
				g.drawImage(GameImages.tileImages[grid[r][c]], c * cellWidth - 14, r * cellHeight - 4, Graphics.TOP | Graphics.LEFT);
				}				
			}
			
		}
	}
	
	/**
	 * Releasing any key clears the player's pending input.
	 */
	public final void keyReleased(int keyCode)
	{
	  if (player !=null)	player.clearPending();
	}
	/**
	 * stopTimer repaints before the midlet switches screens.
	 */
	private void returnToMenu()
	{
		resetLevel();
		midlet.menuScreen.screenState = 0;
		stopTimer();
		
		midlet.showMenuScreen();
	}
	public final void keyPressed(int keyCode)
	{
		switch(keyCode)
		{
		case -7: //RIGHT SOFT KEY
		{
			// With no overlay, the first press pauses and sets quitPending, which switches the
			// right button to the quit image. A second press returns to the menu.
			if (!menuShow)
			{
				if (quitPending)
				{
					returnToMenu();
					MenuState = 0;
					return;
				}
				quitPending = true;
				MenuState = 1;
				stopTimer();
				return;
			}
			if (MenuState == 1)
			{
				MenuState = 0;
			}
			returnToMenu();
			return;
		}
			
		// Any left press cancels a pending quit. With a player present, it pauses and stops ticks,
		// or resumes and restarts them.
		case -6: //LEFT SOFT KEY
		{
			quitPending = false;
			if (player != null)
			{
			if (MenuState == 0)
			{
				MenuState = 1;
				
				stopTimer();
				return;
			}
			else if (MenuState == 1)
			{
				startTimer();
				MenuState = 0;
			}
			}
		}
			break;
			
		case -5: // select key
		case Canvas.KEY_NUM5:
		{
			if (gameOver)
	        {
				resetLevel();
				stopTimer();
				midlet.menuScreen.showNameEntry();
				return;
	     	}
			
			if (!gameOver)
			{
				tryAgainShow = false;
				
			// resetLevel clears levelFinished here, so the level-1 and retry branches below see it
			// as false and do not also run for this press.
			if (levelFinished && level != 1)
			{
						startTimer();
					MenuState = 0;
				
				resetLevel();
				startLevel();
			}
			     if (levelFinished && level == 1)
			     {
			    	 level = 1;
					MenuState = 0;
			    	 resetLevel();
				midlet.menuScreen.optionsIndex = 0;
				midlet.started = true;
				stopTimer();
				midlet.menuScreen.showNameEntry();
				     }
			
			// Retry: the player is gone and the level is not finished, so the same level is loaded
			// again with a fresh timer.
			if (levelFinished != true && player == null)
			{
			
						startTimer();
					MenuState = 0;
				resetLevel();
				startLevel();
				return;
			}
		}

		}
			break;

		// arrow keys and 2/4/6/8 move the player
		case -4:
		// Key codes -1 to -4 are the common handset arrow codes; they are passed to the player
		// unchanged.
		case -3:
		case -2:
		case -1:
		case Canvas.KEY_NUM2:
		case Canvas.KEY_NUM4:
		case Canvas.KEY_NUM6:
		case Canvas.KEY_NUM8:
			  { 
				  	if(player != null)
			    	{
			    	 if (MenuState == 0)
						 {
					 player.handleKey(keyCode);
					 return;
						 }
			    	}
			    }
			break;

		default:
			break;
		}
		
	}

	/**
	 * Stops the player before starting it again, so each call replays the sound from the start.
	 */
	final void playBridgeSound()
	{
		SoundManager.stopPlayer(midlet.sound.bridgeSound);
		midlet.sound.playLooped(1, midlet.sound.bridgeSound);
	} 
	
	  final void playLevelCompleteSound() {
		    SoundManager.stopPlayer(midlet.sound.levelCompleteSound);
		    midlet.sound.playLooped(1, midlet.sound.levelCompleteSound);
		  }
	
	 /**
	  * Only one timer runs at a time. A cancelled java.util.Timer cannot be reused, so each start
	  * builds a new Timer and task. The first tick comes after 10 ms, then one every 100 ms.
	  */
	 final void startTimer()
	{
		if (timer == null)
		{
		timer = new Timer();
		ticker = new GameTickTask(this);
		timer.schedule(ticker, 10, 100);
		
		}
	}
	
	/**
	 * Repaints right away, so the pause or overlay state shows even though no more ticks will
	 * come.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		refresh();
	}
	
	
	final void refresh() { // repaint immediately
		repaint();


		// Blocks until the queued paint has finished.
		serviceRepaints();
	}

}
