/*
 * Inflates the express ad item layout and keeps its root view and its ad container for the caller
 * to place and fill.
 */
package holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalrevio.R;
import com.zalrevio.midware.ad.express.view.BaseExpressAdContainerView;

public class ExpressAdHolder {

    public View itemView;
    public BaseExpressAdContainerView adContainer;

    public ExpressAdHolder(Context context) {
        // Any inflation failure is only printed, leaving itemView and adContainer null, so callers
        // must check both. Inflating with a null parent also drops the root's own layout
        // parameters.
        try {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_express_ad, null);
            if (itemView != null) {
                adContainer = itemView.findViewById(R.id.cv_express_ad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
