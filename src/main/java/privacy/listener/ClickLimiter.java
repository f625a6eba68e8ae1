/*
 * Wraps an OnLimitClickListener as a View click listener and forwards a click only when more than
 * 800 ms have passed since the last forwarded one.
 */
package privacy.listener;

import android.view.View;

import com.galdetix.permissionsdk.listener.OnLimitClickListener;

/**
 * 防连点，放在点击外层
 */
public class ClickLimiter implements View.OnClickListener {
        //间隔需要大于800ms
        public static final int DELAY_MS = 800;
        //时间戳
        private long lastClickTime = 0;
        private OnLimitClickListener listener = null;

        public ClickLimiter(OnLimitClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            long time = System.currentTimeMillis();
            // The first click passes because the stamp starts at 0. A click exactly 800 ms later
            // is dropped, and dropped clicks leave the stamp unchanged.
            if (time - lastClickTime > DELAY_MS) {
                lastClickTime = time;
                if (null != listener) {
                    listener.onClick(v);
                }
            }
        }
    }
