/*
 * A no-op callback whose asBinder returns null, so AidlInvokeProxy.asyncCall sends it as a null
 * binder.
 */
package asus.push.aidl;

import android.os.IBinder;

import cn.asus.push.DataBuffer;
import cn.asus.push.IAIDLCallback;

public class DefaultAidlCallback implements IAIDLCallback {
  @Override
  public IBinder asBinder() {
    return null;
  }

  @Override
  public void call(DataBuffer buf) {

  }
}
