package asus.push.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;
import cn.asus.push.IAIDLCallback;

/**
 * Binder side of cn.asus.push.IAIDLCallback; the counterpart of AidlCallbackProxy.
 */
public abstract class AidlCallbackStub extends Binder implements IAIDLCallback {
  private static final String DESCRIPTOR = "cn.asus.push.IAIDLCallback";
  /**
   * Resolves to 1, the literal code sent by AidlCallbackProxy.
   */
  public static final int TRANSACTION_call = Binder.FIRST_CALL_TRANSACTION;

  public AidlCallbackStub() {
    this.attachInterface(this, DESCRIPTOR);
  }

  public static IAIDLCallback asInterface(IBinder obj) {
    if (obj == null) {
      return null;
    }
    IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
    // Same-process callers get the stub itself; other binders are wrapped in a proxy.
    return iin instanceof IAIDLCallback ? (IAIDLCallback) iin : new AidlCallbackProxy(obj);
  }

  public static IAIDLCallback getDefaultImpl() {
    return AidlCallbackProxy.defaultImpl;
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    switch (code) {
      case TRANSACTION_call:
        data.enforceInterface(DESCRIPTOR);
        DataBuffer buf = data.readInt() != 0 ? DataBuffer.CREATOR.createFromParcel(data) : null;
        this.call(buf);
        // One-way call: nothing is written to reply.
        return true;
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      default:
        return super.onTransact(code, data, reply, flags);
    }
  }
}
