/*
 * Stores strings and byte arrays as one file per key in an ACache folder inside the app's cache
 * directory. get builds a new instance on each call and creates the folder. put writes the whole
 * value, and getAsBinary reads it back in full. Strings pass through UTF-8 bytes, so a key written
 * with either put can be read with either getter.
 */
package com.sollavia.nblock.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 简单的文件缓存：每个 key 一个文件（在 cacheDir/ACache 下），字符串和字节数组共用同一条
 */
public class ACache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    private File file(String key) {
        // The file name is the decimal String of key.hashCode(), so a null key throws
        // NullPointerException here.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        put(key, value.getBytes(UTF_8));
    }

    public void put(String key, byte[] value) {
        FileOutputStream out = null;
        try {
            // FileOutputStream without append truncates, so each put fully replaces the previous
            // value; a write error is only printed.
            out = new FileOutputStream(file(key));
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    public String getAsString(String key) {
        byte[] data = getAsBinary(key);
        return data == null ? null : new String(data, UTF_8);
    }

    /**
     * 读取缓存，没有时返回 null
     */
    public byte[] getAsBinary(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            // The buffer is sized to the file; the loop keeps reading because a single read call
            // may return fewer bytes than asked.
            byte[] data = new byte[(int) f.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Closes quietly, so an IOException from close in a finally block cannot replace the value
     * being returned.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
