/*
 * Shows a splash screen with a logo and a progress bar, then hands over to the menu. A timer task
 * advances the bar once per second. The constructor starts the Timer, and each ProgressTickTask
 * run bumps elapsedTicks and progress and forces a synchronous repaint. From elapsedTicks, paint
 * decides when to draw the background image and when to stop the timer and call
 * midlet.showMenuScreen.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * LoadingCanvas.java Purpose: Canvas for Showing game logos.
 */
public final class LoadingCanvas extends Canvas {

    int screenHeight;
    int screenWidth;
    Timer timer;
    MyMidlet midlet;
    Image logoImage;
    Image backgroundImage;
    /**
     * Number of filled bar segments, from 0 to 10. Each is 10 pixels wide, so 10 fills the
     * 100-pixel outline.
     */
    int progress = 0;
    int elapsedTicks;

    public LoadingCanvas(MyMidlet midlet) {
        setFullScreenMode(true);
        try {
            logoImage = Image.createImage("/logo.png");
            backgroundImage=Image.createImage("/MainCanvas/main.png");
        } catch (Exception e) {
            System.out.println("Problem in Image loding in loding " + e);
        }
        this.midlet = midlet;
        // Fixed sizes are used instead of getWidth/getHeight, and all layout in paint is based on
        // them.
        screenHeight = 160;
        screenWidth = 128;
        startTimer();
    }

    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            // The first tick comes after 500 ms, then one every 1000 ms, so tick 10 lands near 9.5
            // s and tick 15 near 14.5 s.
            timer.schedule(new ProgressTickTask(this), 500, 1000);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(255, 0, 0);
        // The bar starts at x 14, y 110 on the 128x160 layout; progress 4 gives a 40-pixel fill.
        g.fillRect((screenWidth / 2) - 50, screenHeight - 50, (progress) * 10, 8);
        g.setColor(0, 0, 0);
        g.drawRect((screenWidth / 2) - 50, screenHeight - 50, 100, 8);
        g.drawImage(logoImage, screenWidth / 2 + 5, screenHeight / 3, Graphics.BOTTOM | Graphics.HCENTER);
        g.setColor(255, 0, 0);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("http://www.gamestudio.example", screenWidth / 2, screenHeight - 35, Graphics.TOP | Graphics.HCENTER);

        // The timer is stopped before switching so that no further ticks repaint this canvas once
        // the menu is shown.
        if (elapsedTicks >= 15) {
            stopTimer();
            midlet.showMenuScreen();
        }
         if (elapsedTicks >= 10) {
             // Anchor 20 is TOP|LEFT. Drawn last, the image covers the whole splash from tick 10
             // onward.
             g.drawImage(backgroundImage,0,0,20);
        }

    }

    public final void refreshScreen() {
        repaint();
        // serviceRepaints blocks until paint has run, so each timer run finishes its paint before
        // the next tick changes the counters.
        serviceRepaints();
    }
}
