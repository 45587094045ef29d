// Stand-in for the MOD plugin's AIDL interface IMainAppService (outside code, not served by a
// registry), written as the AIDL tool writes it: what the plugin asks of the host app.
package com.modifier.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMainAppService extends IInterface {

    String onClickCallback(String action) throws RemoteException;

    void getNetData(String request, IResultListener back) throws RemoteException;

    String queryWork(int i, String s) throws RemoteException;

    void sendStartSuccess(String s) throws RemoteException;

    abstract class Stub extends Binder implements IMainAppService {
        private static final String DESCRIPTOR = "com.modifier.aidl.IMainAppService";
        static final int TRANSACTION_onClickCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getNetData = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_queryWork = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_sendStartSuccess = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMainAppService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IMainAppService ? (IMainAppService) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onClickCallback:
                    data.enforceInterface(DESCRIPTOR);
                    String result = onClickCallback(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case TRANSACTION_getNetData:
                    data.enforceInterface(DESCRIPTOR);
                    getNetData(data.readString(), IResultListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_queryWork:
                    data.enforceInterface(DESCRIPTOR);
                    String work = queryWork(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeString(work);
                    return true;
                case TRANSACTION_sendStartSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    sendStartSuccess(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMainAppService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            private static Parcel request() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public String onClickCallback(String action) throws RemoteException {
                Parcel data = request();
                data.writeString(action);
                Parcel reply = call(TRANSACTION_onClickCallback, data);
                String result = reply.readString();
                reply.recycle();
                return result;
            }

            @Override
            public void getNetData(String request, IResultListener back) throws RemoteException {
                Parcel data = request();
                data.writeString(request);
                data.writeStrongBinder(back == null ? null : back.asBinder());
                call(TRANSACTION_getNetData, data).recycle();
            }

            @Override
            public String queryWork(int i, String s) throws RemoteException {
                Parcel data = request();
                data.writeInt(i);
                data.writeString(s);
                Parcel reply = call(TRANSACTION_queryWork, data);
                String result = reply.readString();
                reply.recycle();
                return result;
            }

            @Override
            public void sendStartSuccess(String s) throws RemoteException {
                Parcel data = request();
                data.writeString(s);
                call(TRANSACTION_sendStartSuccess, data).recycle();
            }
        }
    }
}
