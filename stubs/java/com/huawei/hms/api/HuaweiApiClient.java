// Stand-in for Huawei HMS's HuaweiApiClient: no HMS Core here, so it never connects.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiClient {
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient();
        }
    }

    public void connect() {
    }
}
