package com.garsafen.driver.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the last order lists (Serializable beans) in files under the app's files folder, one per
 * name, so lists can be shown before the server answers.
 */
public class ObjectCacheUtil {
    private final File dir;

    public ObjectCacheUtil(Context context) {
        dir = new File(context.getFilesDir(), "beans");
    }

    public void writeBean2File(Object bean, String name) {
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, name)))) {
            out.writeObject(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bean last written under name, or null when there is none or it can't be read.
     */
    public Object readFile2Bean(String name) {
        File file = new File(dir, name);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void clear(String name) {
        new File(dir, name).delete();
    }
}
