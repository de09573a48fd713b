/*
 * Static configuration holder: isTestEnv and isMemberLogin always return true, and the Application
 * stays null until setApplication is called; init has an empty body.
 */
package ctrip.android.imkit;

import android.app.Application;
import android.content.Context;

public class CtripConfig {
    public static final String isInChat = "isInChat";

    public static boolean isTestEnv() {
        return true;
    }
    public static boolean isMemberLogin() {
        return true;
    }

    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        CtripConfig.application = application;
    }

    public static void init(Context appContext){
    }

}
