package com.lanberix.assistant;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with one call. Both sides must use the same descriptor and transaction code.
 */
public interface ILewan2ShaheAidlInterface extends IInterface
{
    /** Default implementation for ILewan2ShaheAidlInterface. */
    class Default implements ILewan2ShaheAidlInterface {
        /**
         * No-op fallback. Its asBinder returns null, so it has no binder behind it.
         */
        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws RemoteException
        {
        }
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements ILewan2ShaheAidlInterface {
        private static final java.lang.String DESCRIPTOR = "com.lanberix.assistant.ILewan2ShaheAidlInterface";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it within the
            // same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ILewan2ShaheAidlInterface interface,
         * generating a proxy if needed.
         */
        public static ILewan2ShaheAidlInterface asInterface(android.os.IBinder obj) {
            if ((obj==null)) {
                return null;
            }
            // Callers in the same process get the object itself; callers in other processes get a
            // Proxy that marshals each call.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof ILewan2ShaheAidlInterface))) {
                return ((ILewan2ShaheAidlInterface)iin);
            }
            return new Proxy(obj);
        }

        @Override public android.os.IBinder asBinder() {
            return this;
        }

        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Descriptor queries are answered before the method switch.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            switch (code) {
                case TRANSACTION_basicTypes: {
                    // Reads must follow the Proxy's write order exactly: int, long, boolean as
                    // int, float, double, string. Any non-zero int means true.
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    long _arg1;
                    _arg1 = data.readLong();
                    boolean _arg2;
                    _arg2 = (0!=data.readInt());
                    float _arg3;
                    _arg3 = data.readFloat();
                    double _arg4;
                    _arg4 = data.readDouble();
                    java.lang.String _arg5;
                    _arg5 = data.readString();
                    this.basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder, which handles the standard
                    // transactions.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        private static class Proxy implements ILewan2ShaheAidlInterface {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }
            @Override public android.os.IBinder asBinder() {
                return mRemote;
            }
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
            @Override public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(anInt);
                    _data.writeLong(aLong);
                    _data.writeInt(((aBoolean)?(1):(0)));
                    _data.writeFloat(aFloat);
                    _data.writeDouble(aDouble);
                    _data.writeString(aString);
                    // transact returns false when the remote does not handle the code. In that
                    // case a registered default implementation serves the call.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_basicTypes, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().basicTypes(anInt, aLong, aBoolean, aFloat, aDouble, aString);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    // Both parcels go back to the pool even if the call throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public static ILewan2ShaheAidlInterface sDefaultImpl;
        }
        /**
         * Both sides must number this call the same way, starting from FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_basicTypes = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * Only the first non-null implementation is kept. Later calls and null arguments return
         * false.
         */
        public static boolean setDefaultImpl(ILewan2ShaheAidlInterface impl) {
            if (Proxy.sDefaultImpl != null) {
                return false;
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        public static ILewan2ShaheAidlInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
    void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws RemoteException;
}
