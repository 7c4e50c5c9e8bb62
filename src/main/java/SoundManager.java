/*
 * Holds the MIDI players for the bridge, level-complete and death sounds, each created by its own
 * load method. playLooped plays a sound only while soundEnabled is 1, and the options screen
 * writes that value whenever it paints. A player must be loaded before it is passed to playLooped,
 * since until then its field is null.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * SoundManager loads and plays the game's sounds.
 *
 */
final class SoundManager {

    Player bridgeSound;
    Player levelCompleteSound;
    Player dieSound;
    /**
     * 1 lets playLooped play and 0 silences it; stopPlayer does not check it.
     */
    public int soundEnabled = 1;

    public SoundManager(MyMidlet midlet) {
    }

    /**
     * playLooped Restarts the player from the beginning when sound is enabled.
     *
     * @param l loop count for the player.
     * @param player sound player
     */
    public final void playLooped(int l, Player player) {

        if (soundEnabled == 1) {
            try {
                // The player is stopped first because MMAPI rejects setLoopCount on a started
                // player. Rewinding to time 0 makes each call replay the sound from the start.
                player.stop();
                player.setMediaTime(0L);
                player.setLoopCount(l);
                player.start();
            } catch (Exception exception) {
                System.out.println("play ex ==> " + exception);
            }
        }
    }

    /**
     * stopPlayer Used to Stop the sound .
     *
     * @param player sound player
     */
    public static void stopPlayer(Player player) {
        try {
            player.stop();
        } catch (Exception Exception) {
            System.out.println("stop ex==> " + Exception);
        }
    }

    final void loadLevelCompleteSound() {
        try {
            levelCompleteSound = Manager.createPlayer(this.getClass().getResourceAsStream("/Sound/LevelComplete.mid"), "audio/midi");
            levelCompleteSound.setLoopCount(1);
            // realize and prefetch acquire the media resources up front so a later start does not
            // wait for loading. Any failure is only printed, leaving the field null or not
            // prefetched.
            levelCompleteSound.realize();
            levelCompleteSound.prefetch();
        } catch (Exception me) {
            me.printStackTrace();
            System.out.println("MediaException in my sound ==>" + me);
        }
    }

    final void loadDieSound() {
        try {
            dieSound = Manager.createPlayer(this.getClass().getResourceAsStream("/Sound/die.mid"), "audio/midi");
            dieSound.setLoopCount(1);
            dieSound.realize();
            dieSound.prefetch();
        } catch (Exception me) {
            me.printStackTrace();
            System.out.println("MediaException in my sound ==>" + me);
        }
    }

    final void loadBridgeSound() {
        try {
            bridgeSound = Manager.createPlayer(this.getClass().getResourceAsStream("/Sound/bridge.mid"), "audio/midi");
            bridgeSound.setLoopCount(1);
            bridgeSound.realize();
            bridgeSound.prefetch();
        } catch (Exception me) {
            me.printStackTrace();
            System.out.println("MediaException in my sound ==>" + me);
        }
    }
}
