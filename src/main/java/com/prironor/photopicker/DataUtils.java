/*
 * Shares one static list of selected strings: the setter stores the given reference, even null,
 * and the getter returns it uncopied.
 */
package com.prironor.photopicker;

import java.util.ArrayList;

public class DataUtils {
    private static ArrayList<String> mSelectList = new ArrayList<String>();

    public static void setmSelectList(ArrayList<String> SelectList) {
        mSelectList = SelectList;
    }

    public static ArrayList<String> getmSelectList() {
        return mSelectList;
    }
}
