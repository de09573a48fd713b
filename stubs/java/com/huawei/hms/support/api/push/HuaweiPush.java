// Stand-in for Huawei HMS push's HuaweiPush API entry: no HMS Core here, requests go nowhere.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;

public class HuaweiPush {
    public static final Object PUSH_API = new Object();
    public static final HuaweiPushApi HuaweiPushApi = new HuaweiPushApi();

    public static class HuaweiPushApi {
        public void getToken(HuaweiApiClient client) {
        }

        public void enableReceiveNormalMsg(HuaweiApiClient client, boolean enable) {
        }
    }
}
