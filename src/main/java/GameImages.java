/*
 * Loads the game's pictures from bundled resources into public static fields, so other classes
 * read them directly without holding a GameImages reference; BreakableBlock, for example, draws
 * tileImages[8]. The fields are filled only when the constructor runs, so it must run before any
 * drawing, and until then every field is null. The loads run in one fixed sequence inside a single
 * try block, so where a resource sits in that sequence decides what is already loaded if a load
 * fails. Constructing again reloads every field and replaces the earlier images.
 */
import javax.microedition.lcdui.Image;

public final class GameImages {
    /**
     * Twenty slots, but the constructor fills only indices 0 through 16; indices 17 to 19 stay
     * null.
     */
    public static Image[] tileImages = new Image[20];

    public static Image[] doorImages = new Image[6];

    /**
     * Three blast frames, at indices 0 to 2, filled in the order of their file numbers.
     */
    public static Image[] blastImages = new Image[3];

    public static Image innerImage;
    public static Image breakable1Image;
    public static Image pausedImage;
    public static Image backImage;
    public static Image pauseImage;
    public static Image infoImage;
    public static Image resumeImage;
    public static Image quitImage;
    public static Image aboutImage;

    /**
     * Has an effect only through the static fields; the instance carries no state of its own, so
     * creating one simply triggers the loading.
     */
    public GameImages() {

        try 
        {
            
            innerImage = Image.createImage("/GameCanvas/inner.png");
            tileImages[0] = Image.createImage("/GameCanvas/water.png");
            tileImages[1] = Image.createImage("/GameCanvas/basetile.png");
            tileImages[2] = Image.createImage("/GameCanvas/dumcell.png");
            tileImages[3] = Image.createImage("/GameCanvas/desti55.png");
            tileImages[4] = Image.createImage("/GameCanvas/opener.png");
            tileImages[5] = Image.createImage("/GameCanvas/opener2.png");
            tileImages[6] = Image.createImage("/GameCanvas/box.png");
            tileImages[7] = Image.createImage("/GameCanvas/Slider.png");
            // Index 8 is the picture BreakableBlock draws at its precomputed screen position each
            // time it is drawn.
            tileImages[8] = Image.createImage("/GameCanvas/breakable2.png");
            tileImages[9] = Image.createImage("/GameCanvas/enemy.png");
            tileImages[10] = Image.createImage("/GameCanvas/enemy.png");
            tileImages[11] = Image.createImage("/GameCanvas/user.png");
            tileImages[12] = Image.createImage("/GameCanvas/5.png");
            tileImages[13] = Image.createImage("/GameCanvas/6.png");
            tileImages[14] = Image.createImage("/GameCanvas/PathmakeOnopener2.png");

            tileImages[15] = Image.createImage("/GameCanvas/SliderOnOpener.png");
            tileImages[16] = Image.createImage("/GameCanvas/user2.png");

            breakable1Image = Image.createImage("/GameCanvas/breakable1.png");
            Image.createImage("/gameover1.png");
            
            infoImage = Image.createImage("/info.png");
            
            doorImages[0] = Image.createImage("/Door/desti1.png");
            doorImages[1] = Image.createImage("/Door/desti2.png");
            doorImages[2] = Image.createImage("/Door/desti3.png");
            doorImages[3] = Image.createImage("/Door/desti4.png");
            doorImages[4] = Image.createImage("/Door/desti5.png");
            doorImages[5] = Image.createImage("/Door/desti55.png");
            
            blastImages[0] = Image.createImage("/Blast/blast1.png");
            blastImages[1] = Image.createImage("/Blast/blast2.png");
            blastImages[2] = Image.createImage("/Blast/blast3.png");
            

            backImage = Image.createImage("/BACK.png");
            
            Image.createImage("/Pause/pause_scrn.png");
            pausedImage= Image.createImage("/Pause/paused.png");
            resumeImage = Image.createImage("/RESUME.png");
            pauseImage = Image.createImage("/PAUSE.png");
            Image.createImage("/Pause/timeup.png");
            quitImage = Image.createImage("/Quit.png");
            aboutImage = Image.createImage("/AboutBack.png");
            

        } catch (Exception exc) {
            // a missing resource leaves the remaining images unloaded
        }
    }
}
