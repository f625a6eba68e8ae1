/*
 * Server-side base for the invoke interface: subclasses supply syncCall and asyncCall, and
 * onTransact decodes incoming parcels into those calls. The constructor attaches the object under
 * the descriptor, so within the same process asInterface returns the local object rather than
 * wrapping it in AidlInvokeProxy.
 */
package asus.push.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;
import cn.asus.push.IAIDLCallback;
import cn.asus.push.IAIDLInvoke;

public abstract class AidlInvokeStub extends Binder implements IAIDLInvoke {
  private static final String DESCRIPTOR = "cn.asus.push.IAIDLInvoke";
  public static final int TRANSACTION_syncCall = Binder.FIRST_CALL_TRANSACTION + 0;
  public static final int TRANSACTION_asyncCall = Binder.FIRST_CALL_TRANSACTION + 1;

  public AidlInvokeStub() {
    this.attachInterface(this,DESCRIPTOR);
  }

  public static IAIDLInvoke asInterface(IBinder obj){
    if(obj==null){
      return null;
    }else{
      IInterface iin=obj.queryLocalInterface(DESCRIPTOR);
      return iin!=null && iin instanceof IAIDLInvoke?(IAIDLInvoke)iin:new AidlInvokeProxy(obj);
    }
  }

  public static IAIDLInvoke getDefaultImpl(){
    return AidlInvokeProxy.defaultImpl;
  }

  /**
   * Only the first non-null implementation is kept; later calls, or a null argument, return false
   * and leave it unchanged.
   */
  public static boolean setDefaultImpl(IAIDLInvoke impl){
    if(AidlInvokeProxy.defaultImpl==null&&impl!=null){
      AidlInvokeProxy.defaultImpl=impl;
      return true;
    }else{
      return false;
    }
  }
  public IBinder asBinder(){
    return this;
  }
  public boolean onTransact(int code,Parcel data,Parcel reply,int flags) throws RemoteException{
    switch(code){
      case TRANSACTION_asyncCall:
        data.enforceInterface(DESCRIPTOR);
        DataBuffer _arg0;
        // A flag of 0 means the sender passed a null buffer, and the buffer bytes are then absent.
        if(data.readInt()!=0){
          _arg0=DataBuffer.CREATOR.createFromParcel(data);
        }else{
          _arg0=null;
        }

        IAIDLCallback _arg1=AidlCallbackStub.asInterface(data.readStrongBinder());
        this.asyncCall(_arg0,_arg1);
        return true;
      case TRANSACTION_syncCall:
        data.enforceInterface(DESCRIPTOR);
        DataBuffer _arg=null;
        if(data.readInt()!=0){
          _arg=DataBuffer.CREATOR.createFromParcel(data);
        }
        this.syncCall(_arg);
        // Written only after syncCall returns, so the caller's readException sees success; the
        // asyncCall branch writes nothing into reply.
        reply.writeNoException();
        return true;
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      default:
        return super.onTransact(code,data,reply,flags);
    }
  }
}
