import javax.microedition.lcdui.Graphics;

final class Roller 
{
	int pixelY, pixelX,row,col,direction=0,index, tileSize = 12, offsetY = 20, offsetX = 10;
	GameCanvas gameScreen;
	
	/**
	 * Unlike Slider, col is the first grid index and drives pixelY.
	 */
	public Roller(GameCanvas gameScreen, int col, int row, int index) 
    {
		this.gameScreen = gameScreen;
		this.col = col;
		this.row = row;
        this.index =index;
		this.pixelX = (this.row * this.tileSize + this.offsetX) -(2 * this.tileSize);
		this.pixelY = (this.col * this.tileSize + this.offsetY) -(2 * this.tileSize);
    }
	final void draw(Graphics g)
	{
			g.drawImage(GameImages.tileImages[6], this.pixelX, this.pixelY, g.TOP | g.LEFT);
	}
	
	/**
	 * 12 is in pushObject's walkable list, so the filled hole becomes floor. The roller's slot is
	 * emptied.
	 */
	private void dropInHole() 
	{
		this.gameScreen.grid[this.col][this.row]=12;
                this.gameScreen.playBridgeSound();
		this.gameScreen.rollers[this.index] = null;
	}
	/**
	 * direction drops to 0 at every aligned tile, so one push moves the roller exactly one cell,
	 * which takes two updates of 6 px.
	 */
	final void update() 
	{				
            if (this.direction != 0) {
                  if ( this.direction == 1) 
			    {
            
                   this.pixelY-=6 ;
			} 
			else if (this.direction == 2) 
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
		if ((this.pixelX - this.offsetX) % this.tileSize == 0 && ( this.pixelY - this.offsetY) % this.tileSize == 0)
        {
			this.col = ((this.pixelY - this.offsetY) / this.tileSize)+  2;	
			this.row = ((this.pixelX - this.offsetX)/ this.tileSize) + 2;
			this.direction=0;
			if (this.gameScreen.grid[this.col][this.row] == 0) 
            {
				this.dropInHole();
			}
		}
		this.collide();
	}
	/**
	 * The roller is tested against rollerPlateRow and rollerPlateCol, whereas Slider uses
	 * sliderPlateRow and sliderPlateCol.
	 */
	final void checkGoal()
	{
            if (this.gameScreen.rollerPlateRow == this.col &&this.gameScreen.rollerPlateCol == this.row) 
            { 
            	this.gameScreen.doorOpen=true;	
            } 	
	}
	 /**
	  * Hitting a wanderer removes both the roller and the wanderer.
	  */
	 private void collide() {
        for (int i = 0; i < this.gameScreen.maxWanderers; i++) {
            if (this.gameScreen.wanderers[i] != null) {
                if (this.col == this.gameScreen.wanderers[i].col && this.row == this.gameScreen.wanderers[i].row) {
                	  this.gameScreen.showPopup(this.row, this.col);
                	this.gameScreen.rollers[this.index] = null;
                	this.gameScreen.wanderers[i] = null;
                    
                }
            }
        }
    }
}
