import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class Player2 {
	/**
	 * state 0 is idle. 1 lowers pixelY, 2 raises it, 3 raises pixelX and 4 lowers it. sliderIndex and
	 * rollerIndex hold -1 until getCell meets a slider or a roller.
	 */
	int pixelY, pixelX, row, col, state = 0, nextState, sliderIndex= -1, rollerIndex= -1, animFrame=0, tileSize = 12, offsetY = 20, offsetX = 10, cellAhead, cellBeyond;
	GameCanvas gameScreen;
	/**
	 * row=5,col=3 gives pixelX=3*12+10-24=22, pixelY=5*12+20-24=56.
	 */
	public Player2(GameCanvas gameScreen, int row, int col) {
		this.gameScreen = gameScreen;
		this.row = row;
		this.col = col;
		this.pixelX = (this.col * this.tileSize + this.offsetX ) -(2 * this.tileSize);
		this.pixelY = (this.row * this.tileSize + this.offsetY ) -(2 * this.tileSize);
    }
	final void clearPending() {
        this.nextState = 0;
	}
	/**
	 * A key starts a move only while the player sits exactly on a tile; mid-step presses change
	 * nothing. nextState is copied from state even for unlisted keys, so the current direction
	 * carries on.
	 */
	final void handleKey(int keyCode) {
		switch (keyCode) {
			case -1: // UP
			case Canvas.KEY_NUM2:
				if (((this.pixelY - this.offsetY) % this.tileSize == 0) && ((this.pixelX - this.offsetX) % this.tileSize == 0) ) {
					if (this.tryUp()) {
						this.state = 1;
					}
				}
				break;
			case -2: // Down
			case Canvas.KEY_NUM8:
				if (((this.pixelY - this.offsetY) % this.tileSize == 0) && ((this.pixelX - this.offsetX) % this.tileSize == 0)) {
					if (this.tryDown()) {
						this.state = 2;
					}
				}
				break;
			case -4: // Right
			case Canvas.KEY_NUM6:
				if (((this.pixelX - this.offsetX) % this.tileSize == 0) && ((this.pixelY - this.offsetY) % this.tileSize == 0) ) {
					if (this.tryRight()) {
						this.state = 3;
					}
				}
				break;
			case -3: // Left
			case Canvas.KEY_NUM4:
				if (((this.pixelX - this.offsetX) % this.tileSize == 0) && ((this.pixelY - this.offsetY) % this.tileSize == 0)) {
					if (this.tryLeft()) {
						this.state = 4;
					}
				}
				break;
			default:
                 break;
		}
		this.nextState = this.state;
	}
	/**
	 * Images 11 and 16 swap on every draw call, so the animation speed follows the repaint rate.
	 */
	final void draw(Graphics g) 
	{
		if (this.animFrame==0) 
        {
		g.drawImage(GameImages.tileImages[11], this.pixelX, this.pixelY,g.TOP | g.LEFT);
	        this.animFrame = 1;
                return;
        }
        if (this.animFrame==1) 
        {
		g.drawImage(GameImages.tileImages[16], this.pixelX, this.pixelY,g.TOP | g.LEFT);
	        this.animFrame = 0;
                return;
        }
	}
	/**
	 * Uses the cellAhead and cellBeyond set by the try method just before. 2 always blocks, and
	 * the listed codes are walkable. A slider (7) or roller (6) is pushed only if the cell beyond it
	 * is walkable. The lookup of cellBeyond can overwrite sliderIndex or rollerIndex only when that cell
	 * holds the same kind of object, and then it is not walkable. So the index used is always that
	 * of the object ahead.
	 */
	private boolean pushObject(int direction) {
        boolean result = false;
        if (this.cellAhead == 2) {
                result = false;
        } else if((this.cellAhead == 1)||(this.cellAhead == 0)
                ||(this.cellAhead == 8)||(this.cellAhead == 4)
                ||(this.cellAhead == 5)||(this.cellAhead == 3)
                ||(this.cellAhead == 9)|| (this.cellAhead == 10)
				||(this.cellAhead == 12)||(this.cellAhead == 13)) {
			result = true;
		} else if(this.cellAhead == 7) {
			if ((this.cellBeyond == 1)||(this.cellBeyond == 0)
					||(this.cellBeyond == 8)||(this.cellBeyond == 4)
					||(this.cellBeyond == 5)||(this.cellBeyond == 3)
					||(this.cellBeyond == 9)|| (this.cellBeyond == 10)
					||(this.cellBeyond == 12)||(this.cellBeyond == 13)) {
				result = true;
                if (this.gameScreen.sliders[this.sliderIndex] != null) {
					this.gameScreen.sliders[this.sliderIndex].direction = direction;
				}
            }
		} else if(this.cellAhead == 6) {
			if ((this.cellBeyond == 1)||(this.cellBeyond == 0)
					||(this.cellBeyond == 8)||(this.cellBeyond == 4)
					||(this.cellBeyond == 5)||(this.cellBeyond == 3)
					||(this.cellBeyond == 9)|| (this.cellBeyond == 10)
					||(this.cellBeyond == 12)||(this.cellBeyond == 13)) {
				result = true;
                if (this.gameScreen.rollers[this.rollerIndex] != null) {
					this.gameScreen.rollers[this.rollerIndex].direction = direction;
				}
			}
		}
        return result;
    }
	private boolean tryUp() 
    {
	    // getCell takes (row, col). State 1 lowers pixelY and so lowers row, which is why row-1
	    // and row-2 are checked.
	    this.cellAhead = this.getCell(this.row - 1, this.col);
	    this.cellBeyond = this.getCell(this.row - 2, this.col);
	    boolean result = false;
	    result = this.pushObject(1);
	    return result;
    }
	private boolean tryDown() 
    {
	    this.cellAhead = this.getCell(this.row + 1, this.col);
	    this.cellBeyond = this.getCell(this.row + 2, this.col);
	    boolean result = false;
	    result = this.pushObject(2);
	    return result;
    }
	private boolean tryRight() 
    {
	    this.cellAhead = this.getCell(this.row, this.col + 1);
	    this.cellBeyond = this.getCell(this.row, this.col + 2);
	    boolean result = false;
	    result = this.pushObject(3);
	    return result;
    }
	private boolean tryLeft() 
    {
	    this.cellAhead = this.getCell(this.row, this.col - 1);
	    this.cellBeyond = this.getCell(this.row, this.col - 2);
	    boolean result = false;
	    result = this.pushObject(4);
	    return result;
    }
	/**
	 * Moves 6 px per call, which is half a tile, so crossing one cell takes two calls.
	 */
	final void update() 
	{
		if (this.state != 0) 
		{
			if (this.state == 1) 
			{
            
                this.pixelY-=6 ;
			} 
			else if ( this.state == 2) 
			{
                  this.pixelY+=6 ;
            
			} 
			else if (this.state == 3) 
			{
                    this.pixelX+=6 ;
                
			} 
			else if (this.state == 4) 
			{
                    this.pixelX-=6 ;
            }
		}
		// On a tile the grid cell is recomputed from pixels before checkExit compares it.
		if ((this.pixelX - this.offsetX) % this.tileSize == 0 && (this.pixelY - this.offsetY) % this.tileSize == 0) 
		{
			this.row = ((this.pixelY - this.offsetY) / this.tileSize) + 2;
			this.col = ((this.pixelX - this.offsetX) / this.tileSize) + 2;
            this.checkExit();
		}
		// Reached once per vertical cell. Taking nextState lets a key pressed mid-step turn the
		// player here.
		if ((this.pixelY - this.offsetY) % this.tileSize == 0 && (this.state == 1 || this.state == 2)) 
		{
            
            this.state = this.nextState;
			// cellAhead still holds the cell just entered, from the previous try call; 0 there
			// means a pit. loseLife nulls gameScreen.player, but this method keeps running.
			if (this.cellAhead == 0) // Fall into pit
			{
				this.gameScreen.popupRow = this.row;
                                this.gameScreen.popupCol = this.col;
				 this.loseLife();
			}
			if (this.state == 1) 
			{
				boolean canGo = false;
                                canGo = this.tryUp();
				if (canGo) 
				{
					this.state = 1;
				} else 
                {
					// nextState is cleared as well, or the blocked move would be tried again at
					// the next cell.
					this.state = 0;
					this.nextState = 0;
				}
			} 
			else if (this.state == 2) 
			{
				boolean canGo = this.tryDown();
				if(canGo) 
				{
					this.state = 2;
				} 
				else 
				{
					this.state = 0;
					this.nextState = 0;
				}
			}
                    
		}
        
		// The horizontal twin of the block above. It checks only pixelX, because vertical states
		// keep pixelX aligned.
		if ((this.pixelX - this.offsetX) % this.tileSize == 0
                    && (this.state == 3 || this.state == 4)) {
      
			state = this.nextState;
			if (this.cellAhead == 0) { // Fall into pit
				this.gameScreen.popupRow = this.row;
                                this.gameScreen.popupCol = this.col;
                                this.loseLife();
			}
			if (state == 3) {
				boolean canGo = this.tryRight();
				if(canGo) {
					state = 3;
				} else {
					state = 0;
					this.nextState = 0;
				}
			} else if (state == 4) {
				boolean canGo = this.tryLeft();
				if(canGo) {
					state = 4;
				} else {
					state = 0;
                                       this.nextState = 0;
				}
			}
		}
        this.collide();
	}
	/**
	 * Moving objects sit on top of grid: roller gives 6, slider gives 7, and a wanderer gives its own
	 * direction. The order within each slot decides overlaps. rollers and wanderers need at least 10
	 * slots and sliders at least 2. The call also sets rollerIndex or sliderIndex.
	 */
	final int getCell(int row, int col) {    
      for(int i=0;i<10;i++) {
		if (this.gameScreen.rollers[i] != null && this.gameScreen.rollers[i].col == row
				&& this.gameScreen.rollers[i].row == col) {
			this.rollerIndex = i;
			return 6;
		} 
        if (i < this.gameScreen.maxSliders && this.gameScreen.sliders[i] != null
                        && this.gameScreen.sliders[i].row == row
                        && this.gameScreen.sliders[i].col == col) {
                        this.sliderIndex = i;
                        return 7;
        }
	if(this.gameScreen.wanderers[i]!=null&&this.gameScreen.wanderers[i].col == row&&this.gameScreen.wanderers[i].row == col)
        {
                return this.gameScreen.wanderers[i].direction;
        }
      }
	// Empty cells fall back to the static grid, whose indices must be in range.
	return this.gameScreen.grid[row][col];
	}
    /**
     * Costs a life and removes the player. The caller must not rely on gameScreen.player
     * afterwards.
     */
    final void loseLife(){
        this.gameScreen.lives--;
        this.gameScreen.player = null;
	this.gameScreen.midlet.sound.playLooped(1,this.gameScreen.midlet.sound.dieSound);
    }
    /**
     * Touching any wanderer kills the player and removes that wanderer. wanderer.col is compared
     * with the player's row, following the swapped layout.
     */
    private void collide(){
        for(int i = 0; i < this.gameScreen.maxWanderers; i++){
            if(this.gameScreen.wanderers[i] != null) {
                if(this.row == this.gameScreen.wanderers[i].col &&this.col== this.gameScreen.wanderers[i].row ) {
                        this.gameScreen.showPopup(this.col,this.row);
                        this.loseLife();
						this.gameScreen.wanderers[i] = null;
                }
            }
        }
    }
    /**
     * Counts only after doorOpen has been set by checkGoal. Finishing level 20 wraps back to
     * level 1.
     */
    private void checkExit(){
	  if(this.gameScreen.doorOpen && this.gameScreen.doorCol == this.col && this.gameScreen.doorRow == this.row){
		this.gameScreen.levelFinished = true;
		this.gameScreen.playLevelCompleteSound();
		this.gameScreen.addScore();
		this.gameScreen.clearWanderers();
		if(this.gameScreen.level == 20){
			this.gameScreen.level = 1;
		}
		else {
			this.gameScreen.level++;
		}
		this.gameScreen.player = null;
          }
    }
}
