/*
 * Stand-in for the vendor push SDK's AIDL invoke interface (cn.asus.push), which no package
 * registry serves: the calls the app makes on the push service.
 */
package cn.asus.push;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAIDLInvoke extends IInterface {
    void syncCall(DataBuffer buf) throws RemoteException;

    void asyncCall(DataBuffer buf, IAIDLCallback cb) throws RemoteException;
}
