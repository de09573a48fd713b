/*
 * Defines a cross-process Binder interface through which a client configures the push service:
 * server address, app registration, logging, environment, a location report and notification
 * content. Stub is the service side, and its asInterface returns the local object when caller and
 * service share a process, otherwise wrapping the IBinder in Proxy. Each Proxy method writes the
 * interface token and its arguments into a Parcel in a fixed order and makes a blocking transact
 * call with one of six codes. Stub.onTransact switches on that code, checks the token and reads
 * the arguments back in the same order before calling the implementation.
 */
package ctrip.android.pushsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL接口
 *
 */
public interface PushInterface extends IInterface {

    /**
     * 设置Push的IP，Port
     * @param serverIP Push的IP
     * @param serverPort Push的Port
     * @throws RemoteException
     */
    void setServerConfig(String serverIP, int serverPort) throws RemoteException;

    /**
     * 注册APP
     * @param clientID 设备ID
     * @throws RemoteException
     */
    void registerApp(String clientID) throws RemoteException;

    /**
     * Log开关
     * @param isOpen True表示打开Log输出，False表示关闭Log输出
     * @throws RemoteException
     */
    void enableLog(boolean isOpen) throws RemoteException;

    /**
     * 配置参数
     * @param env 运行环境
     * @param versionID APP的版本号
     * @param sourceID APP的渠道ID
     * @param auth 鉴权信息
     * @throws RemoteException
     */
    void setEnv(int env,String versionID,String sourceID,String auth)throws RemoteException;

    /**
     * APP上报经纬度
     * @param longitude 经度
     * @param latitude 纬度
     * @throws RemoteException
     */
    void reportApp(String longitude,String latitude)throws RemoteException;

    /**
     * 注册通知
     * @param iconName ICON的名称
     * @param contentTitle 通知的标题
     * @param contentText 通知的内容
     * @throws RemoteException
     */
    void registerNotification(String iconName,String contentTitle,String contentText)throws RemoteException;

    /**
     * Abstract service-side base; a subclass supplies the six operations and inherits the
     * unmarshalling in onTransact.
     */
    abstract class Stub extends Binder implements PushInterface {
        private static final String DESCRIPTOR = "ctrip.android.pushsdk.PushInterface";

        public Stub(){
            // Registering under DESCRIPTOR lets queryLocalInterface find this object when the
            // caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Codes shared by Stub and Proxy; changing one side without the other would dispatch a
         * call to the wrong method, and codes outside 1 to 6 fall through to Binder's default
         * handling.
         */
        static final int TRANSACTION_setServerConfig = 1;
        static final int TRANSACTION_registerApp = 2;
        static final int TRANSACTION_enableLog = 3;
        static final int TRANSACTION_setEnv = 4;
        static final int TRANSACTION_reportApp = 5;
        static final int TRANSACTION_registerNotification = 6;

        /**
         * A null binder gives null; a local object registered under DESCRIPTOR is returned
         * directly with no marshalling, while a remote binder gets a new Proxy on every call.
         */
        public static PushInterface asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof PushInterface)?(PushInterface)iin:new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                // Binder's built-in descriptor query, answered without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setServerConfig:
                    // enforceInterface throws SecurityException when the incoming token is not
                    // DESCRIPTOR, which Proxy writes first in every call.
                    data.enforceInterface(DESCRIPTOR);
                    String serverIP =data.readString();
                    int serverPort =data.readInt();
                    this.setServerConfig(serverIP, serverPort);
                    // Marks the reply as successful, so Proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerApp:
                    data.enforceInterface(DESCRIPTOR);
                    String clientID = data.readString();
                    this.registerApp(clientID);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_enableLog:
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints; Proxy writes 1 or 0, and any non-zero value reads
                    // as true.
                    boolean isOpen = data.readInt() != 0;
                    this.enableLog(isOpen);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setEnv:
                    data.enforceInterface(DESCRIPTOR);
                    // Read order must match Proxy.setEnv exactly: the int first, then versionID,
                    // sourceID and auth.
                    int env =data.readInt();
                    String versionID = data.readString();
                    String sourceID = data.readString();
                    String auth = data.readString();
                    this.setEnv(env, versionID,sourceID,auth);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_reportApp:
                    data.enforceInterface(DESCRIPTOR);
                    String longitude = data.readString();
                    String latitude = data.readString();
                    this.reportApp(longitude,latitude);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerNotification:{
                    data.enforceInterface(DESCRIPTOR);
                    String iconName = data.readString();
                    String contentTitle = data.readString();
                    String contentText = data.readString();
                    this.registerNotification(iconName,contentTitle,contentText);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder, which handles its own reserved codes and returns false
            // for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side that turns each call into a transaction on mRemote; it holds no state
         * besides the remote binder.
         */
        private static class Proxy implements PushInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Not part of PushInterface; returns the same token written at the start of each call.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
            
            public void setServerConfig(String serverIP, int serverPort) throws RemoteException {
                // Both parcels come from the shared pool and go back in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serverIP);
                    _data.writeInt(serverPort);
                    // Flag 0 makes this a two-way call that blocks until the service's onTransact
                    // returns; readException then rethrows any exception recorded in the reply.
                    mRemote.transact(TRANSACTION_setServerConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerApp(String clientID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(clientID);
                    mRemote.transact(TRANSACTION_registerApp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            
            @Override
            public void enableLog(boolean isOpen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0 to match the non-zero test in onTransact.
                    _data.writeInt(isOpen ? 1 : 0);
                    mRemote.transact(TRANSACTION_enableLog, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setEnv(int env, String versionID, String sourceID, String auth)throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written in the order onTransact reads them back; reordering here alone would
                    // hand fields to the wrong parameters.
                    _data.writeInt(env);
                    _data.writeString(versionID);
                    _data.writeString(sourceID);
                    _data.writeString(auth);
                    mRemote.transact(TRANSACTION_setEnv, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            
            @Override
            public void reportApp(String longitude, String latitude)throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(longitude);
                    _data.writeString(latitude);
                    mRemote.transact(TRANSACTION_reportApp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerNotification(String iconName, String contentTitle, String contentText)throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Parcel carries null strings, and the service side's readString then returns
                    // null for them.
                    _data.writeString(iconName);
                    _data.writeString(contentTitle);
                    _data.writeString(contentText);
                    mRemote.transact(TRANSACTION_registerNotification, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
