package ctrip.foundation.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {
    /** The app's folder on external storage, ending with a separator. */
    public static final String FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "garsafen" + File.separator;
}
