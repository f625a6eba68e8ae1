/*
 * Wraps an ICloudDraw and guards each call against a null source. Void calls are skipped,
 * getDrawView and getSettlementPrice return null, and isAvailable returns false.
 */
package app.shell.core.draw;

import android.content.Context;
import android.view.View;

import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudDraw;

public class DrawWrapper {
    private ICloudDraw drawSource;

    /**
     * A null source is accepted, and the field is never reassigned, so such a wrapper never
     * reaches a source.
     */
    public DrawWrapper(ICloudDraw source){
        drawSource = source;
    }

    public void destroy() {
        if (drawSource != null) {
            drawSource.destroy();
        }
    }

    public View getDrawView(Context context) {
        return drawSource != null ?drawSource.getDrawView(context):null;
    }

    public String getSettlementPrice() {
        return drawSource != null?drawSource.getSettlementPrice():null;
    }

    public boolean isAvailable() {
        // Always passes 0L to the source's isAvailable; the wrapper offers no way to choose
        // another value.
        return drawSource != null?drawSource.isAvailable(0L):false;
    }

    public void setDrawInteractionListener(ICloudDraw.CloudDrawInteractionListener listener) {
        if (drawSource != null) {
            drawSource.setDrawInteractionListener(listener);
        }
    }

    public void render() {
        if (drawSource != null) {
            drawSource.render();
        }
    }

    public void setVideoListener(CloudVideoListener listener) {
        if (drawSource != null) {
            drawSource.setVideoListener(listener);
        }
    }
}
