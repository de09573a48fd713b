/*
 * Logged-out state whose only action is login. When the account already names a proxy, the SDK is
 * initialised once with it. Otherwise a server list is fetched over HTTP and each server is tried
 * in order until initialisation succeeds. Success moves the client to the logged state; any other
 * outcome restores the current state.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.text.TextUtils;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.PhoneInfo;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.model.SBCServerInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;

import java.util.ArrayList;
import java.util.List;

public class NoLoginState extends BaseCallState {


    public NoLoginState(PhoneClient mPhoneClient, PhoneSDK phoneSDK) {
        super(mPhoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_NOLOGIN;
    }

    @Override
    public ErrorCodeType login(PhoneInfo phoneInfo) {
        synchronized (lock) {
            ErrorCodeType errorCodeType = null;
            // The underway state is set before the HTTP fetch, so the lock stays held across that
            // network call.
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            if (!TextUtils.isEmpty(phoneInfo.getSipAccountInfo().getProxy())){
                LogWriter.i("action login start proxy is not empty");
                errorCodeType = phoneSDK.init(phoneInfo);
                LogWriter.i("action login proxy is not empty errorCodeType = " + errorCodeType);
            }else {
                try {
                    // A null or empty server list is reported as a timeout, and the method returns
                    // early after restoring the state.
                    List<SBCServerInfo>  ipLists = HttpHandler.getSBCServerInfo(phoneInfo.getSipAccountInfo().getAccount(),phoneInfo.getSipAccountInfo().getRegistrar(),"LOGIN");
                    if(ipLists == null || ipLists.size() ==0){
                        updateCallStateToCurrent();
                        errorCodeType = ErrorCodeType.RSN_FUNCTION_TIMEOUT;
                        return errorCodeType;
                    }
                    // The full list is stored on the client before any attempt. mIpList, set after
                    // the loop, holds only the addresses actually tried.
                    mPhoneClient.mSbcServerInfos = ipLists;
                    List<String>ipList = new ArrayList<>();
                    // try each server in turn until one login succeeds
                    for(int i=0;i<ipLists.size();i++){
                        String ipsAddress = ipLists.get(i).getPublicIp();
                        ipList.add(ipsAddress);
                        int registerExpire = ipLists.get(i).getSdkTimeConfig().getRegisterExpire();
                        int tcpKeepAliveInterval = ipLists.get(i).getSdkTimeConfig().getTcpKeepAliveInterval();
                        int registerExpireTimeout = ipLists.get(i).getSdkTimeConfig().getRegisterSignalTimeout();
                        // phoneInfo is changed in place, so after the loop its proxy and timings
                        // are those of the last server tried.
                        phoneInfo.getSipAccountInfo().setProxy(ipsAddress);
                        phoneInfo.setKeepAliveSend(tcpKeepAliveInterval);
                        phoneInfo.setRegisterSignalTimeout(registerExpireTimeout);
                        phoneInfo.setRegisterTime(registerExpire);

                        mPhoneClient.setKeepAliveSend(tcpKeepAliveInterval);
                        mPhoneClient.setRegisterSignalTimeout(registerExpireTimeout);
                        LogWriter.i("action login start");
                        errorCodeType = phoneSDK.init(phoneInfo);
                        LogWriter.i("action login errorCodeType = " + errorCodeType);
                        if (errorCodeType == ErrorCodeType.SUCCESS) {
                            break;
                        }
                    }
                    // Example: with three servers where the second succeeds, mIpList holds the
                    // first two addresses. When every attempt fails, the code from the last init
                    // is returned.
                    mPhoneClient.mIpList = ipList;
                } catch (Exception ex) {
                    // Any exception, such as a server entry with a null time config, yields this
                    // code and leaves mIpList unchanged.
                    errorCodeType = ErrorCodeType.RSN_ERROR_FUNCTION_CODE;
                }
            }


            if (errorCodeType == ErrorCodeType.SUCCESS) {
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_LOGGED));
            } else {
                updateCallStateToCurrent();
            }

            return errorCodeType;
        }
    }

}
