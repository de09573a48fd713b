package ctrip.android.imlib.sdk.config;

import ctrip.android.imlib.sdk.constant.EnvType;

/**
 * How the hosting app runs the chat SDK; handed to IMSDK.init.
 */
public class IMSDKOptions {
    public EnvType envType = EnvType.PRD;
    public boolean enableLog = false;
    /** The hosting app's id and version as the chat services know it. */
    public String appId = "";
    public String appVersion = "";
    /** Source id sent in every service head. */
    public String sourceId = "";
    /** True only inside the service's own main app; embedded apps (like this one) are "open IM". */
    public boolean isMainApp = false;
}
