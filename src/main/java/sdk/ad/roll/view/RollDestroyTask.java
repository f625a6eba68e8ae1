/*
 * Runnable that releases the controller's video player, if it still has one, and then clears the
 * controller's reference, so running it again does nothing.
 */
package sdk.ad.roll.view;

/**
 * Internal class, task for destroying roll ad.
 *
 */
public class RollDestroyTask implements Runnable {

    public final RollAdController controller;

    public RollDestroyTask(RollAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (RollAdController.getAdPresenter(controller) != null) {
            RollAdController.getAdPresenter(controller).release();
            RollAdController.clearAdPresenter(controller, null);
        }
    }
}
