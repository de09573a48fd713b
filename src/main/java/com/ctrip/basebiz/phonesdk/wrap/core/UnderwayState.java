/*
 * A call state that adds nothing to its base class except marking itself with the CLIENT_UNDERWAY
 * state value.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;

public class UnderwayState extends BaseCallState {
    public UnderwayState(PhoneClient mPhoneClient, PhoneSDK phoneSDK){
        super(mPhoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_UNDERWAY;
    }

}
