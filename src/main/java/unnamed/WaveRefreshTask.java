/*
 * Each run reschedules itself on the view every 30 ms, so it repeats until removed from the view's
 * queue.
 */
package unnamed;

import com.sd.wifilocating.view.WaveView;

/** Moves WaveView's waves: base line from the progress, new paths, redraw, then again. */
public class WaveRefreshTask implements Runnable {
    private static final long FRAME_DELAY = 30;
    private final WaveView view;

    public WaveRefreshTask(WaveView view, Object unused) {
        this.view = view;
    }

    @Override
    public void run() {
        // Progress 100 puts the base line at the top and 0 at the bottom; e.g. height 200 and
        // progress 25 give 150.
        WaveView.setBaseY(view, view.getHeight() * (100 - WaveView.getProgress(view)) / 100);
        WaveView.updateWaves(view);
        view.invalidate();
        view.postDelayed(this, FRAME_DELAY);
    }
}
