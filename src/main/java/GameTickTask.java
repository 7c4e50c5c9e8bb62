import java.util.TimerTask;

/**
 * Each tick moves everything, then checks goals, then moves the player, then repaints.
 */
final class GameTickTask extends TimerTask
{

    GameCanvas world;

    public GameTickTask(GameCanvas world1)
    {
        world = world1;
    }

    public final void run()
    {
        // The enemies and gates arrays need at least maxEnemies slots. Only crates 0 and 1 move in
        // this loop.
        for(int i = 0; i < world.maxEnemies; i++)
        {
            if(world.enemies[i] != null)
            {
                world.enemies[i].update();
            }
            if(world.gates[i] != null)
            {
                world.gates[i].update();
            }
            if(i < 2 && world.crates[i] != null)
            {
                world.crates[i].update();
            }
        }
        for(int j = 0; j < world.maxItems; j++)
        {
            if(world.items[j] != null)
            {
                world.items[j].update();
            }
        }
        if(world.startRow > 0 || world.goalRow > 0)
        {
            world.playerMoving = false;
        }
        // Goal checks run after all updates so they see this tick's final positions.
        for(int j = 0; j < world.maxEnemies; j++)
        {
            if(world.enemies[j] != null)
            {
                world.enemies[j].checkGoal();
            }
        }
        for(int j = 0; j < world.maxCrates; j++)
        {
            if(world.crates[j] != null)
            {
                world.crates[j].checkGoal();
            }
        }
        if(world.player != null)
        {
            world.player.update();
        }
        world.refresh();
    }
}
