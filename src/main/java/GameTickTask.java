/*
 * Advances the game by one step each time a java.util.Timer fires this task, then asks the canvas
 * to refresh. Within a step, rollers, wanderers and sliders move first, then breakable blocks
 * update, then the door flag and goal checks run, and the player updates last. Because of that
 * order, blocks compare their cell with the player's position from before this step's move.
 */
import java.util.TimerTask;

final class GameTickTask extends TimerTask
{

    GameCanvas world;

    public GameTickTask(GameCanvas world1)
    {
        world = world1;
    }

    public final void run()
    {
        // The rollers and wanderers arrays need at least maxRollers slots. Only sliders 0 and 1 move in
        // this loop.
        for(int i = 0; i < world.maxRollers; i++)
        {
            if(world.rollers[i] != null)
            {
                world.rollers[i].update();
            }
            if(world.wanderers[i] != null)
            {
                world.wanderers[i].update();
            }
            if(i < world.maxSliders && world.sliders[i] != null)
            {
                world.sliders[i].update();
            }
        }
        for(int j = 0; j < world.maxBlocks; j++)
        {
            if(world.blocks[j] != null)
            {
                world.blocks[j].update();
            }
        }
        // A plate row of 0 or below leaves doorOpen unchanged; this task only ever clears the
        // flag, never sets it.
        if(world.rollerPlateRow > 0 || world.sliderPlateRow > 0)
        {
            world.doorOpen = false;
        }
        for(int j = 0; j < world.maxRollers; j++)
        {
            if(world.rollers[j] != null)
            {
                world.rollers[j].checkGoal();
            }
        }
        for(int j = 0; j < world.maxSliders; j++)
        {
            if(world.sliders[j] != null)
            {
                world.sliders[j].checkGoal();
            }
        }
        if(world.player != null)
        {
            world.player.update();
        }
        world.refresh();
    }
}
