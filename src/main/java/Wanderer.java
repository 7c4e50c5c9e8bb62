/*
 * Moves an enemy back and forth on one grid line at 6 pixels per update, crossing a 12-pixel tile
 * in two updates. direction 9 moves it on pixelY and 10 on pixelX, with movingForward choosing the
 * sign. Each time it lands exactly on a tile, updateCell recomputes col and row. reverseIfBlocked
 * then flips movingForward when the next cell is a wall (2) or a pit (0).
 */
import javax.microedition.lcdui.Graphics;

final class Wanderer 
{
	int pixelY, offsetY = 20, pixelX, offsetX = 10, col, row, tileSize = 12;
	/**
	 * Starts false, so a new wanderer first moves up or left.
	 */
	boolean movingForward;
	GameCanvas gameScreen;
  int direction;

	public Wanderer(GameCanvas gameScreen,int col, int row, int direction, int movement) 
	{
		this.gameScreen = gameScreen;
		// getCell reports the wanderer's cell as this value, and pushObject counts 9 and 10 as
		// walkable.
		this.direction = movement;
	    this.col = col;
		this.row = row;
		// col is the first grid index and drives pixelY: col=4,row=3 gives pixelX=3*12+10-24=22
		// and pixelY=4*12+20-24=44.
		this.pixelX = (this.row * this.tileSize + this.offsetX ) -(2 * this.tileSize);
		this.pixelY = (this.col * this.tileSize + this.offsetY ) -(2 * this.tileSize);
	}
	final void draw(Graphics g) 
	{
		g.drawImage(GameImages.tileImages[9], this.pixelX, this.pixelY, g.TOP | g.LEFT);
	}
	private void moveVertical() {
		if (this.movingForward) {
			this.pixelY+=6;
		} else {
			this.pixelY-=6;
		}
	}
	private void moveHorizontal() {
		if (this.movingForward) {
			this.pixelX+=6;
		} else {
			this.pixelX-=6;
		}
	}
	final void update() 
	{
		if (this.direction == 9) 
		{
			this.moveVertical();
		} 
		else if (this.direction == 10) 
		{
			this.moveHorizontal();
		}
		this.updateCell();
	}
	private void updateCell() 
	{
		if ((this.pixelX - this.offsetX) % this.tileSize == 0 && (this.pixelY - this.offsetY) % this.tileSize == 0) {
			this.col = ((this.pixelY - this.offsetY) / this.tileSize) + 2;
			this.row = ((this.pixelX - this.offsetX) / this.tileSize) + 2;
			this.reverseIfBlocked();
		}
	}
	private void reverseIfBlocked() 
	{
        
		// Lookups go through player.getCell, so with no player the wanderer does not turn.
		if (this.gameScreen.player != null) {
			if (this.direction == 9 && !this.movingForward) {
				if (this.gameScreen.player.getCell(this.col - 1, this.row) == 2 ||
                    this.gameScreen.player.getCell(this.col - 1, this.row) == 0) {
					this.movingForward = true;
				}
			} else if (this.direction == 9
					&& this.movingForward) 
            {
				if (this.gameScreen.player.getCell(this.col + 1, this.row) == 2 ||
                    this.gameScreen.player.getCell(this.col + 1, this.row) == 0) {
					
					this.movingForward = false;
				}
			} else if (this.direction == 10
					&& this.movingForward) {
				if (this.gameScreen.player.getCell(this.col,this.row + 1) == 2 ||
                    this.gameScreen.player.getCell(this.col,this.row + 1) == 0) {
					this.movingForward = false;
				}
			} else if (this.direction == 10
					&& !this.movingForward) {
				if (this.gameScreen.player.getCell(this.col,this.row - 1) == 2 ||
                    this.gameScreen.player.getCell(this.col,this.row - 1) == 0) {
					this.movingForward = true;
				}
			}
		}
	}
}
