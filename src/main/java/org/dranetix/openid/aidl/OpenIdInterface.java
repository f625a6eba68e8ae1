/*
 * Client side of a Binder interface with one call that sends a package name, signature and app key
 * and returns a string read from the reply. asInterface hands back the object itself when the
 * binder is local to this process, and otherwise wraps it in OpenIdProxy, which marshals the
 * arguments into a Parcel and sends them with transaction code 1.
 */
package org.dranetix.openid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface OpenIdInterface extends IInterface {

    abstract class OpenIdStub extends Binder implements OpenIdInterface {

        public static OpenIdInterface asInterface(IBinder obj) {
            // A null binder yields null, so callers must check before use.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iin != null && iin instanceof OpenIdInterface) {
                return (OpenIdInterface) iin;
            }
            return new OpenIdProxy(obj);
        }

        public static class OpenIdProxy implements OpenIdInterface {

            public IBinder mRemote;

            public OpenIdProxy(IBinder binder) {
                mRemote = binder;
            }

            public String getOpenId(String packageName, String signature, String appKey) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    String result = "";

                    try {
                        // Same descriptor as in asInterface; the three strings follow in a fixed
                        // order.
                        data.writeInterfaceToken("com.heytap.openid.IOpenID");

                        data.writeString(packageName);
                        data.writeString(signature);
                        data.writeString(appKey);

                        mRemote.transact(1, data, reply, 0);
                        // Rethrows an exception the remote side wrote into the reply, before the
                        // string is read.
                        reply.readException();
                        result = reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return result;
                } catch (Throwable e) {
                    // A RemoteException from transact reaches the caller unchanged, although
                    // getOpenId declares no checked exception.
                    throw sneakyThrow(e);
                }
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            // Rethrows any throwable, including checked ones, without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
