/*
 * A timer task that, on each tick, posts a progress report for its PlayerView to the view's queue,
 * so the report runs on the UI thread and not on the timer's thread.
 */
package ssp.common.player;

import com.norvabex.sspsdk.player.PlayerView;

import java.util.TimerTask;

public class PositionPollTask extends TimerTask {
    public final PlayerView owner;

    public PositionPollTask(PlayerView playerView) {
        this.owner = playerView;
    }

    @Override
    public void run() {
        owner.post(new Runnable() {
            @Override
            public void run() {
                PlayerView.reportProgress(PositionPollTask.this.owner);
            }
        });
    }
}
