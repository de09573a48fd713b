/*
 * Service environments that IMSDKOptions.envType can select.
 */
package ctrip.android.imlib.sdk.constant;

public enum EnvType {
    PRD, UAT, FAT
}
