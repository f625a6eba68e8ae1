/*
 * Stand-in for the 2345 big-data log SDK's AIDL interface ILog2345Service
 * (com.statistic2345.bigdatalog), which no package registry serves: the binder interface through
 * which a process hands serialized events to the log service, with the usual Stub/Proxy pair.
 */
package com.statistic2345.bigdatalog;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILog2345Service extends IInterface {

    void addEvent(String event) throws RemoteException;

    abstract class Stub extends Binder implements ILog2345Service {
        private static final String DESCRIPTOR = "com.statistic2345.bigdatalog.ILog2345Service";
        static final int TRANSACTION_addEvent = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILog2345Service asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILog2345Service) {
                return (ILog2345Service) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_addEvent) {
                data.enforceInterface(DESCRIPTOR);
                addEvent(data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILog2345Service {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void addEvent(String event) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(event);
                    remote.transact(TRANSACTION_addEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
