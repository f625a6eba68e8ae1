/*
 * Timer task that refreshes the player's progress. Each run hands updateProgress to the view's
 * post method, so it runs on the view's thread rather than the Timer's own thread.
 */
package player;

import com.norvabex.sspsdk.banner.player.VideoPlayerView;

import java.util.TimerTask;

public class ProgressTask extends TimerTask {

    public final VideoPlayerView owner;

    public ProgressTask(VideoPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.post(new Runnable() {
            @Override
            public void run() {
                owner.updateProgress();
            }
        });
    }
}
