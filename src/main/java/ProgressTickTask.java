/*
 * A timer task that drives the splash screen: each run counts a tick, grows the progress bar up to
 * its cap of 10, and repaints.
 */
import java.util.TimerTask;

/**
 * ProgressTickTask.java Purpose: Fills the Progress bar.
 */
final class ProgressTickTask extends TimerTask {

    LoadingCanvas loadingCanvas;

    public ProgressTickTask(LoadingCanvas loadingCanvas) {
        this.loadingCanvas = loadingCanvas;
    }

    public final void run() {
        loadingCanvas.elapsedTicks++;
        if (loadingCanvas.progress < 10) {
            loadingCanvas.progress++;
        }
        loadingCanvas.refreshScreen();
    }
}
