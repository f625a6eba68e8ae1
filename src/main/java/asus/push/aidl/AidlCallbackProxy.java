/*
 * Client side of the callback binder. call() writes the interface token, then a flag of 1 followed
 * by the buffer, or a flag of 0 for null. It sends transaction code 1 with no reply parcel. When
 * transact returns false and AidlCallbackStub reports a default implementation, the same buffer is
 * handed to that implementation instead.
 */
package asus.push.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;
import cn.asus.push.IAIDLCallback;

public final class AidlCallbackProxy implements IAIDLCallback{
  private IBinder remote;
  public static IAIDLCallback defaultImpl;

  public AidlCallbackProxy(IBinder remote){this.remote=remote;}

  public final IBinder asBinder(){
    return this.remote;
  }

  public final void call(DataBuffer buf) throws RemoteException{
    Parcel _data=Parcel.obtain();
    // stays true only if the block below throws, so the parcel is recycled exactly once
    boolean unfinished=false;

    try{
      unfinished=true;
      _data.writeInterfaceToken("cn.asus.push.IAIDLCallback");
      if(buf!=null){
        _data.writeInt(1);
        buf.writeToParcel(_data,0);
      }else{
        _data.writeInt(0);
      }

      boolean _status=this.remote.transact(1,_data,(Parcel)null,1);
      if(!_status&&AidlCallbackStub.getDefaultImpl()!=null){
        AidlCallbackStub.getDefaultImpl().call(buf);
        unfinished=false;
      }else{
        unfinished=false;
      }
    }finally{
      if(unfinished){
        _data.recycle();
      }
    }
    // On normal exit the parcel is recycled here, once.
    _data.recycle();
  }

}
