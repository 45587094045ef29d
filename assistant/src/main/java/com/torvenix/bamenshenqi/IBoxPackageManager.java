/*
 * Binder IPC contract for a remote package service that lists package info, installs an app from a
 * path and opens a package by name. Stub is the service side: onTransact checks the interface
 * token and maps codes 1, 2 and 3 to getPackageInfos, openPackage and installApp. Proxy is the
 * client side: each call writes the token and arguments, sends the same code, then reads the
 * exception header and any result. If transact returns false and setDefaultImpl has stored an
 * implementation, the call goes to that instead. asInterface returns the in-process object when
 * one is attached, otherwise a Proxy.
 */
package com.torvenix.bamenshenqi;

import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract interface IBoxPackageManager
  extends IInterface
{
  /**
   * Called through Proxy, this and the methods below throw RemoteException when the transaction
   * fails or the service side threw an exception that is sent back.
   */
  public abstract List<PackageInfo> getPackageInfos()
    throws RemoteException;
  
  public abstract void installApp(String path)
    throws RemoteException;
  
  public abstract void openPackage(String packageName)
    throws RemoteException;
  
  /**
   *  IBoxPackageManager接口实现类
   */
  public static abstract class Stub
    extends Binder
    implements IBoxPackageManager
  {
    /**
     *  接口描述符
     */
    private static final String DESCRIPTOR = "com.torvenix.bamenshenqi.IBoxPackageManager";
    /**
     *  该接口第1个方法，存根
     */
    static final int TRANSACTION_getPackageInfos = 1;
    /**
     *  该接口第2个方法，存根
     */
    static final int TRANSACTION_openPackage = 2;
    /**
     *  该接口第3个方法，存根
     */
    static final int TRANSACTION_installApp = 3;
    
    /**
     *  Stub构造方法
     */
    public Stub()
    {
      //  将本地实现与接口描述绑定
      attachInterface(this, "com.torvenix.bamenshenqi.IBoxPackageManager");
    }
    
    /**
     *  接口Proxy，通过接口描述获取本地实现接口
     */
    public static IBoxPackageManager asInterface(IBinder binder){
    // A null binder gives null, so callers must check the result before use.
    if (binder == null) {
        return null;
      }
      // queryLocalInterface returns the object attached in the Stub constructor when the binder
      // lives in this process, so such callers skip parceling entirely.
      IInterface iInterface = binder.queryLocalInterface("com.torvenix.bamenshenqi.IBoxPackageManager");
      if (iInterface != null)
      {
        if ((iInterface instanceof IBoxPackageManager)){
          return (IBoxPackageManager)iInterface;
        }
        return new IBoxPackageManager.Stub.Proxy(binder);
      }
      return new IBoxPackageManager.Stub.Proxy(binder);
    }
    
    /**
     *  Binder 实现接口。其中第一个参数是定义的一个整型的变量，它标志着我们要调用接口中的哪个方法，第二个参数是方法的参数，类型为Parcel,
     *   第三个 参数是方法的返回值，类型也是Parcel。第四个参数表示是否是一次IPC调用。
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException 
    {
      // Codes 1 to 3 match the constants used by Proxy; other unknown codes go to Binder's default
      // handling.
      if (code != 1)
      {
        if (code != 2)
        {
          if (code != 3)
          {
            // This value is IBinder.INTERFACE_TRANSACTION; the reply is just the descriptor, with
            // no token check.
            if (code != 1598968902) {
              return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.torvenix.bamenshenqi.IBoxPackageManager");
            return true;
          }
          // enforceInterface reads the token written by Proxy's writeInterfaceToken and throws
          // SecurityException if it differs, before any argument is read.
          data.enforceInterface("com.torvenix.bamenshenqi.IBoxPackageManager");
          installApp(data.readString());
          // The no-exception header must come first, because Proxy calls readException before
          // reading anything else.
          reply.writeNoException();
          return true;
        }
        data.enforceInterface("com.torvenix.bamenshenqi.IBoxPackageManager");
        openPackage(data.readString());
        reply.writeNoException();
        return true;
      }
      data.enforceInterface("com.torvenix.bamenshenqi.IBoxPackageManager");
      List<PackageInfo> packageInfos = getPackageInfos();
      reply.writeNoException();
      // Written as a typed list so Proxy can rebuild it with PackageInfo.CREATOR; a null list is
      // read back as null.
      reply.writeTypedList(packageInfos);
      return true;
    }
    
    /**
     *  设置默认实现
     */
    public static boolean setDefaultImpl(IBoxPackageManager impl){
      // Only the first non-null implementation is kept; any later call returns false and leaves it
      // unchanged.
      if ((IBoxPackageManager.Stub.Proxy.sDefaultImpl == null) && (impl != null))
      {
        IBoxPackageManager.Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    
    /**
     *  获取默认实现
     */
    public static IBoxPackageManager getDefaultImpl()
    {
      return IBoxPackageManager.Stub.Proxy.sDefaultImpl;
    }
    
    /**
     *  返回当前Binder
     */
    public IBinder asBinder()
    {
      return this;
    }
    
    /**
     *  接口Proxy实类
     */
    private static class Proxy
      implements IBoxPackageManager
    {
      /**
       *  默认实现
       */
      public static IBoxPackageManager sDefaultImpl;
      /**
       * 远程Binder
       */
      private IBinder mRemote;
      
      /**
       * Wraps a binder from another process; every call is sent to it as a transaction.
       */
      Proxy(IBinder remote)
      {
        mRemote = remote;
      }
      
      /**
       *  方法：返回远程Binder
       */
      public IBinder asBinder()
      {
        return mRemote;
      }
      
      /**
       *  方法：获取Java接口描述 = IBoxPackageManager
       */
      public String getInterfaceDescriptor()
      {
        return "com.torvenix.bamenshenqi.IBoxPackageManager";
      }
      
      /**
       * IBoxPackageManager接口：获取手机apk包信息
       */
      public List<PackageInfo> getPackageInfos()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.torvenix.bamenshenqi.IBoxPackageManager");
          // The default implementation is used only when transact returns false and one was set.
          // Otherwise readException rethrows any exception the service sent back before the list
          // is read.
          if ((!mRemote.transact(1, data, reply, 0)) && (IBoxPackageManager.Stub.getDefaultImpl() != null))
          {
            List<PackageInfo> result = IBoxPackageManager.Stub.getDefaultImpl().getPackageInfos();
            return result;
          }
          reply.readException();
          List<PackageInfo> result = reply.createTypedArrayList(PackageInfo.CREATOR);
          return result;
        }
        finally
        {
          // Recycling in finally returns both pooled parcels even when the call throws or takes
          // the default-implementation return.
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * IBoxPackageManager接口：启动应用程序
       */
      public void openPackage(String packageName)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.torvenix.bamenshenqi.IBoxPackageManager");
          // The argument follows the token, in the same order onTransact reads them.
          data.writeString(packageName);
          if ((!mRemote.transact(2, data, reply, 0)) && (IBoxPackageManager.Stub.getDefaultImpl() != null))
          {
            IBoxPackageManager.Stub.getDefaultImpl().openPackage(packageName);
            return;
          }
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * IBoxPackageManager接口：安装应用程序
       */
      public void installApp(String path)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.torvenix.bamenshenqi.IBoxPackageManager");
          data.writeString(path);
          // Same fallback rule as getPackageInfos; there is no reply payload beyond the exception
          // header.
          if ((!mRemote.transact(3, data, reply, 0)) && (IBoxPackageManager.Stub.getDefaultImpl() != null))
          {
            IBoxPackageManager.Stub.getDefaultImpl().installApp(path);
            return;
          }
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
  
  /**
   * 默认空实现
   */
  class Default
    implements IBoxPackageManager
  {
    
    /**
     * A no-op implementation with no binder: lists come back null and install or open requests do
     * nothing.
     */
    public IBinder asBinder()
    {
      return null;
    }
    
    public List<PackageInfo> getPackageInfos()
      throws RemoteException
    {
      return null;
    }
    
    public void openPackage(String packageName)
      throws RemoteException
    {}
    
    public void installApp(String path)
      throws RemoteException
    {}
  }
}
