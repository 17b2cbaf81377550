/*
 * Tracks one download's path, progress, pause flag and idle or active state.
 */
package app.model2;

public class DownloadTask {
    private static int STATE_IDLE = 1;
    private static int STATE_ACTIVE = 2;
    int progress;// download tiến trình
    int state;// trạng thái download
    public boolean paused;
    private String path;

    public DownloadTask(String path) {
        this.path = path;
        // Every new task starts active, so isIdle stays false until state is set to the idle
        // value.
        state = STATE_ACTIVE;
    }

    public String getPath() {
        return path;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public boolean isPaused() {
        return paused;
    }
}
