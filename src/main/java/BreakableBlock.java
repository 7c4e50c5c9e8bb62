import javax.microedition.lcdui.Graphics;

final class BreakableBlock
{

    int row;
    int col;
    int cellSize = 12;
    int slot;
    int screenX;
    int screenY;
    int offsetX = 20;
    int offsetY = 10;
    GameCanvas world;
    boolean active = true;

    public BreakableBlock(GameCanvas world1, int row1, int col1, int i)
    {
        world = world1;
        row = row1;
        col = col1;
        slot = i;
        // Grid to pixels, for example col 3 gives 3*12 + 10 - 24 = 22. Columns 0 and 1 give
        // negative x.
        screenX = col * cellSize + offsetY - 2 * cellSize;
        screenY = row * cellSize + offsetX - 2 * cellSize;
    }

    /**
     * The block breaks only after the player leaves it. Stepping on marks it inactive, and
     * stepping off clears its grid cell and its blocks slot.
     */
    final void update()
    {
        if(world.player != null)
        {
            if(row == world.player.row && col == world.player.col)
            {
                active = false;
                
            }
            if(!active && (row != world.player.row || col != world.player.col))
            {
                world.splashRow = row;
                world.splashCol = col;
                world.grid[row][col] = 0;
                world.blocks[slot] = null;
            }
        }
    }

    final void draw(Graphics g)
    {
        g.drawImage(GameImages.tileImages[8], screenX, screenY, g.TOP | g.LEFT);
         // This runs after drawing, so removal can also happen during paint.
         update();
    }
}
