/*
 * Runnable that passes an order's tunnel data to Cupid.saveGlobalData, logging and swallowing any
 * Throwable so a failure never escapes the executing thread.
 */
package ad.event.tracking;

import ad.order.AdOrder;
import com.norvabex.cupid.Cupid;
import sdk.support.util.Logger;

public final class GlobalDataSaver implements Runnable {
  public final AdOrder adModel;

  public GlobalDataSaver(AdOrder orderModel) {
    this.adModel = orderModel;
  }

  @Override
  public void run() {
    try {
      Cupid.saveGlobalData(1, adModel.getTunnelData());
    } catch (Throwable t) {
      Logger.logError("ssp_sdk", "saveGlobalData: ", t);
    }
  }
}
