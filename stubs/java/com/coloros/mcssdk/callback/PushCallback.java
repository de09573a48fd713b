// Stand-in for the OPPO (ColorOS) push SDK's PushCallback: the registration result only.
package com.coloros.mcssdk.callback;

public interface PushCallback {
    void onRegister(int responseCode, String registerId);
}
