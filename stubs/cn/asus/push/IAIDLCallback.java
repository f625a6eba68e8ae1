/*
 * Stand-in for the vendor push SDK's AIDL callback interface (cn.asus.push), which no package
 * registry serves: the push service answers an asynchronous call through it.
 */
package cn.asus.push;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAIDLCallback extends IInterface {
    void call(DataBuffer buf) throws RemoteException;
}
