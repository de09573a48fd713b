package ctrip.android.imlib.sdk.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Constants {

    /** Read-state events (c2c read, group read, receipts): stored, but never shown or counted. */
    public static final List<String> unReadMsgType = Arrays.asList("1021", "1022", "1023");

    /** Audio URL -> local file, filled while a chat page preloads received audio. */
    public static Map<String, String> preLoadAudios;
}
