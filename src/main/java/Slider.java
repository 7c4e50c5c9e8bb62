import javax.microedition.lcdui.Graphics;

final class Slider {
	int pixelY, pixelX, row, col, direction = 0, index, tileSize = 12,  offsetY = 20, offsetX = 10;
	GameCanvas gameScreen;
	
	/**
	 * As in Player2, row is the first grid index.
	 */
	public Slider(GameCanvas gameScreen, int row, int col, int index) {
		this.gameScreen = gameScreen;
		this.row = row;
		this.col = col;
		this.index = index;
		this.pixelX = (this.col * this.tileSize + this.offsetX ) -(2 * this.tileSize);
		this.pixelY = (this.row * this.tileSize + this.offsetY ) -(2 * this.tileSize);
	}
	final void draw(Graphics g)
	{
		g.drawImage(GameImages.tileImages[7], this.pixelX, this.pixelY, g.TOP | g.LEFT);
	}
	/**
	 * 13 is in pushObject's walkable list, so the filled hole can then be walked on. The slider's
	 * slot is emptied.
	 */
	private void dropInHole() 
	{
		this.gameScreen.grid[this.row][this.col]=13;
        this.gameScreen.playBridgeSound();
		this.gameScreen.sliders[this.index] = null;
	}
	/**
	 * Stops the slider before a wall (2), roller (6) or slider (7). It goes through player.getCell,
	 * so it needs a live player and overwrites that player's sliderIndex or rollerIndex.
	 */
	private void checkBlocked() {
		if (this.gameScreen.player != null) {
			if (this.direction == 1) {
				if (this.gameScreen.player.getCell(this.row - 1, this.col) == 2
						|| this.gameScreen.player.getCell(this.row - 1, this.col) == 6
					|| this.gameScreen.player.getCell(this.row - 1, this.col) == 7) {
					this.direction = 0;
				}
			} else if (this.direction == 2) 
            {
				if (this.gameScreen.player.getCell(this.row + 1, this.col) == 2
						|| this.gameScreen.player.getCell(this.row + 1, this.col) == 6
					|| this.gameScreen.player.getCell(this.row + 1, this.col) == 7) 
                {
					this.direction = 0;
				}
			} 
            else if (this.direction == 3) 
            {
				if (this.gameScreen.player.getCell(this.row , this.col + 1) == 2
						|| this.gameScreen.player.getCell(this.row , this.col + 1) == 6
					|| this.gameScreen.player.getCell(this.row , this.col + 1) == 7) {
					this.direction = 0;
				}
			} 
            else if (this.direction == 4) 
            {
				if (this.gameScreen.player.getCell(this.row , this.col - 1) == 2
						|| this.gameScreen.player.getCell(this.row , this.col - 1) == 6
					|| this.gameScreen.player.getCell(this.row , this.col - 1) == 7) 
                {
					this.direction = 0;
				}
			}
		}
	}
	final void update() 
	{
		if (this.direction != 0) {
			if (this.direction == 1) 
			{
            
                   this.pixelY-=6 ;
			} 
			else if ( this.direction == 2) 
			{
                  this.pixelY+=6 ;
            
			} 
			else if (this.direction == 3) 
			{
                    this.pixelX+=6 ;
                
			} 
			else if (this.direction == 4) 
			{
                    this.pixelX-=6 ;
            }
		}
		// The cell is updated only on a tile. The block check runs before the hole test, so a
		// slider that falls in is already stopped.
		if ((this.pixelX - this.offsetX) % this.tileSize == 0 
				&& (this.pixelY - this.offsetY) % this.tileSize == 0) 
        {
			this.row = ((this.pixelY - this.offsetY)  / this.tileSize) + 2;
			this.col = ((this.pixelX - this.offsetX) / this.tileSize)+  2;
			this.checkBlocked();
			if (this.gameScreen.grid[this.row][this.col] == 0) 
            {
				this.dropInHole();
			}
		}
		this.collide();
	}
	/**
	 * Hitting a wanderer removes both the slider and the wanderer.
	 */
	private void collide() {
        for (int i = 0; i < this.gameScreen.maxWanderers; i++) {
            if (this.gameScreen.wanderers[i] != null) {
                if (this.row == this.gameScreen.wanderers[i].col
                        && this.col == this.gameScreen.wanderers[i].row) {
                        this.gameScreen.showPopup(this.col, this.row);
                        this.gameScreen.sliders[this.index] = null;
                        this.gameScreen.wanderers[i] = null;
                }
            }
        }       
	}
	/**
	 * Sets the doorOpen flag that checkExit requires before a level can end.
	 */
	final void checkGoal()
	{
            if (this.gameScreen.sliderPlateRow == this.row&&this.gameScreen.sliderPlateCol == this.col) 
            {
	            this.gameScreen.doorOpen=true;	
            }
        
	}
}
