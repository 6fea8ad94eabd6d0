/*
 * Stores UTF-8 strings as files named by key in a folder under the app cache directory; get builds
 * the folder, and each call reads or writes one whole file.
 */
package com.velvemex.shiyong.utilss;

import android.content.Context;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Strings kept on disk, one file per key, in the app's cache dir.
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // Called on every get, so a folder removed since the last call is made again.
        dir.mkdirs();
        return new ACache(dir);
    }

    public void put(String key, String value) {
        if (value == null) {
            // A null value deletes the key, so getAsString then returns null.
            remove(key);
            return;
        }
        try (OutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            // Write errors are only logged; the caller sees no failure.
            Log.e("ACache", key, e);
        }
    }

    public String getAsString(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        // Reads the whole file into one buffer sized by its length.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            Log.e("ACache", key, e);
            // Null here means a read failure, the same result as a missing key.
            return null;
        }
    }

    public void remove(String key) {
        new File(dir, key).delete();
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

}
