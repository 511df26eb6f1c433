/*
 * Copies streams and bundled assets into files and prepares per-plugin directories under the app's
 * files directory. The stream helpers print I/O errors instead of throwing, while the directory
 * helpers throw a RuntimeException when a directory cannot be made. getPluginOptDexDir builds
 * plugin/<pluginId>/odex one level at a time, because each step uses mkdir, which needs its parent
 * to exist.
 */
package com.dalnezo.common.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {
    /**
     * Copies in 8 KB chunks and closes both streams, including the caller's input. If an error
     * occurs, the target may hold a partial copy.
     */
    public static void inputStreamToFile(InputStream ins, File file) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int bytesRead = 0;
            byte[] buffer = new byte[8192];
            while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (null != ins) {
                    ins.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false when the asset could not be read or written in full.
     */
    public static boolean extractAssets(final Context context, final String assetsName) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            AssetManager am = context.getAssets();
            is = am.open("dalnezo/plugin1/" + assetsName);
            // Reads from the asset folder dalnezo/plugin1/ and writes a file of the same name in
            // the app's private files directory, replacing any earlier copy.
            File outFile = context.getFileStreamPath(assetsName);
            fos = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeSilently(is);
            closeSilently(fos);
        }
    }

    private static void closeSilently(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Throwable t) {
            // do nothing
        }
    }

    /**
     * Set from whichever context arrives first and reused for every later call.
     */
    private static File sBaseDir;

    public static File getPluginOptDexDir(Context context, String pluginId) {
        return enforceDirExists(new File(getPluginBaseDir(context, pluginId), "odex"));
    }

    private static File getPluginBaseDir(Context context, String pluginId) {
        if (sBaseDir == null) {
            sBaseDir = context.getFileStreamPath("plugin");
            enforceDirExists(sBaseDir);
        }
        return enforceDirExists(new File(sBaseDir, pluginId));
    }

    /**
     * Uses mkdir rather than mkdirs, so the parent must already exist. The method is synchronized
     * on the class so that concurrent callers do not race on the same directory.
     */
    private static synchronized File enforceDirExists(File dir) {
        if (!dir.exists()) {
            if (!dir.mkdir()) {
                throw new RuntimeException("create dir " + dir + "failed");
            }
        }
        return dir;
    }
}
