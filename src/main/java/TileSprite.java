/*
 * Converts a grid cell to pixel coordinates once, then draws a three-image blast animation chosen
 * by its frame counter.
 */
import javax.microedition.lcdui.Graphics;

final class TileSprite {

    int pixelX;
    int pixelY;
    int cellSize = 12;
    public int frame = 0;

    public TileSprite(int cellX, int cellY) {
        // Cell 2 maps to pixel 10 across and 18 down; for example, cellX 5 gives (5-2)*12+10 = 46.
        pixelX = ((cellX - 2) * cellSize) + 10;
        pixelY = ((cellY - 2) * cellSize) + 18;
    }

    final void drawFrame(Graphics g) {
        // Each image covers two frame values (0-1, 2-3, 4-5); from frame 6 on, nothing is drawn.
        if (frame < 2) {
            g.drawImage(GameImages.blastImages[0], pixelX, pixelY, 20);
        } else if (frame < 4) {
            g.drawImage(GameImages.blastImages[1], pixelX, pixelY, 20);
        } else if (frame < 6) {
            g.drawImage(GameImages.blastImages[2], pixelX, pixelY, 20);
        }
    }
}
