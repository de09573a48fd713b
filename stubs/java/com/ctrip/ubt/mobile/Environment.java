// Plain stand-in for the UBT analytics SDK (com.ctrip.ubt.mobile): its environments.
package com.ctrip.ubt.mobile;

public enum Environment {
    DEV, PRD
}
