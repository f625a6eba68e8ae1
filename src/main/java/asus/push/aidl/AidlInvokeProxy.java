/*
 * Client side of the invoke binder, writing parcels in the order AidlInvokeStub.onTransact reads
 * them. asyncCall sends code 2, the stub's asyncCall transaction, without a reply parcel; syncCall
 * sends code 1 and reads a reply. Each writes the interface token and a 1/0 presence flag before
 * the optional buffer. Each falls back to the default implementation from AidlInvokeStub when
 * transact returns false.
 */
package asus.push.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;
import cn.asus.push.IAIDLCallback;
import cn.asus.push.IAIDLInvoke;

public final class AidlInvokeProxy implements IAIDLInvoke{
  private IBinder remote;
  /**
   * The fallback is read through AidlInvokeStub.getDefaultImpl, and setDefaultImpl fills it only
   * while it is still null.
   */
  public static IAIDLInvoke defaultImpl;

  public AidlInvokeProxy(IBinder remote){this.remote=remote;}

  public final IBinder asBinder(){

    return this.remote;
  }

  public final void asyncCall(DataBuffer buf,IAIDLCallback cb) throws RemoteException{
    Parcel _data=Parcel.obtain();
    // stays true only if the block below throws, so the parcel is recycled exactly once
    boolean unfinished=false;

    try{
      unfinished=true;
      _data.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
      if(buf!=null){
        _data.writeInt(1);
        buf.writeToParcel(_data,0);
      }else{
        _data.writeInt(0);
      }

      // The callback binder follows the buffer, matching the stub's readStrongBinder after it; a
      // null cb, or one whose asBinder gives null, sends a null binder.
      _data.writeStrongBinder(cb!=null?cb.asBinder():null);
      boolean _status=this.remote.transact(2,_data,(Parcel)null,1);
      if(!_status&&AidlInvokeStub.getDefaultImpl()!=null){
        AidlInvokeStub.getDefaultImpl().asyncCall(buf,cb);
        unfinished=false;
      }else{
        unfinished=false;
      }
    }finally{
      if(unfinished){
        _data.recycle();
      }
    }
    _data.recycle();
  }

  public final void syncCall(DataBuffer buf) throws RemoteException{
    Parcel _data=Parcel.obtain();
    Parcel _reply=Parcel.obtain();
    // stays true only if the block below throws, so the parcels are recycled exactly once
    boolean unfinished=false;

    try{
      unfinished=true;
      _data.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
      if(buf!=null){
        _data.writeInt(1);
        buf.writeToParcel(_data,0);
      }else{
        _data.writeInt(0);
      }

      boolean _status=this.remote.transact(1,_data,_reply,0);
      if(_status||AidlInvokeStub.getDefaultImpl()==null){
        // Rethrows an exception that the remote side recorded in the reply; after the stub's
        // writeNoException it returns normally.
        _reply.readException();
        unfinished=false;
        _reply.recycle();
        _data.recycle();
        return;
      }
      AidlInvokeStub.getDefaultImpl().syncCall(buf);
      unfinished=false;
    }finally{
      if(unfinished){
        _reply.recycle();
        _data.recycle();
      }
    }
    _reply.recycle();
    _data.recycle();
  }
}
